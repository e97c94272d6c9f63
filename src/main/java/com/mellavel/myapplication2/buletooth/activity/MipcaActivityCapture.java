/*
 * Runs a camera barcode scan and returns the decoded text to the calling activity. The camera is
 * opened only once the preview surface exists. onResume opens it at once if the surface is already
 * there; otherwise it waits for surfaceCreated. After the driver opens, initCamera builds a
 * CaptureActivityHandler, and a decoded Result comes back through handleDecode, which beeps and
 * vibrates, sets the result and finishes. onPause stops the handler and closes the camera driver,
 * and onResume starts the sequence again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mellavel.myapplication2.R;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	/**
	 * Non-null only between a successful initCamera and the next onPause; other classes reach it
	 * through getHandler.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Tracks whether the preview surface exists, so that onResume and surfaceCreated do not both
	 * open the camera.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed as-is to the CaptureActivityHandler constructor,
	 * together with characterSet.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * True only when the ringer mode was normal at the last resume.
	 */
	private boolean playBeep;
	private boolean vibrate;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


		setContentView(2130968605);


		// CameraManager is a process-wide singleton. It must be initialised here before onResume
		// and initCamera call CameraManager.get().
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		ImageView mButtonBack = (ImageView) this.findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new MipcaCloseClickListener(this));
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}


	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler is stopped and dropped before the camera driver is closed. Nulling it
			// lets initCamera build a fresh one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// With no surface yet, the camera opens later in surfaceCreated. The push-buffers type
			// is deprecated and ignored on newer platform versions, which is why the method
			// suppresses deprecation warnings.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off. Vibration is still switched on below
		// whatever the ringer mode.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			// The flag is set before initCamera, so a second surfaceCreated call does not open the
			// driver again.
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag cleared, the next onResume registers the callback and waits instead of
		// opening the camera on a dead surface.
		hasSurface = false;

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// On an IOException or RuntimeException from openDriver the method returns without a
			// handler, so no decoding starts and nothing is shown to the user.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is created only once per open/close cycle; onPause nulls it so the next
		// cycle gets a new one.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = obj.getText();
		// An empty result shows a toast and finishes without calling setResult. The caller then
		// receives the default RESULT_CANCELED with no data. Any other text is returned under the
		// "result" extra with RESULT_OK.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		MipcaActivityCapture.this.finish();
	}


	private void initBeepSound() {
		// The player is built and prepared only once and reused for every beep. The volume keys
		// are bound to the music stream so they adjust the beep's volume.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					2131230723);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If preparation fails, the player is dropped, so playBeepSoundAndVibrate skips
				// the sound and still vibrates.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * The field initialiser runs when the activity is constructed, before onCreate, so the
	 * listener already exists when initBeepSound attaches it.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

}
