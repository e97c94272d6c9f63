/*
 * Runs the splash screen. In onCreate it reads the stored member and vehicle ids from the
 * loginInfo preferences, decodes a cached logo and schedules LogoDisplayRunnable after three
 * seconds. When both ids are present, it also posts them to the version-check endpoint with
 * VehicleCheckHandler. navigateNext picks the next screen from memberId, vehicleId, showGuide,
 * vehicleStatus and navigationEnabled. The two popup methods build and show a centered privacy
 * dialog, and they and navigateNext rely on onCreate's main branch having filled memberId,
 * vehicleId and rootLayout.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.SkipAdCountDownTimer;

import java.io.ByteArrayInputStream;

public class StartActivity extends Activity
{
	/**
	 * Decoded once in onCreate; it is null when the stored data is not a decodable image.
	 */
	Bitmap logoBitmap;
	ImageView splashImage;
	boolean showGuide;
	ImageView splashLogo;
	Button enterButton;
	private SharedPreferences loginPrefs;
	private View popupView;
	private LinearLayout rootLayout;
	PopupWindow popupWindow;
	SkipAdCountDownTimer sessionHelper;
	/**
	 * Gates the QuitActivity, install-guide and LoginActivity starts in navigateNext; it is
	 * package-visible.
	 */
	boolean navigationEnabled=true;

	private String memberId;
	private String vehicleId;
	String extraInfo = "";
	/**
	 * Starts empty, and navigateNext reaches HomePageActivity only when this equals "0". With the
	 * initial value, a logged-in member without the guide is routed toward QuitActivity.
	 */
	String vehicleStatus = "";

	/**
	 * Returns true only when both arguments are non-null, checkString is non-empty, and the stored
	 * "guide" value is anything other than "false" in any letter case. For example, nothing stored
	 * gives "", which is not "false", so the guide shows.
	 */
	private boolean shouldShowGuide(Context activityClassName, String checkString)
	{
		if (activityClassName != null && checkString != null)
		{
			if (!"".equalsIgnoreCase(checkString))
			{
				SharedPreferences settingsPrefs = activityClassName.getSharedPreferences("loginInfo" , MODE_PRIVATE);
				String navigationShown = settingsPrefs.getString("guide","");
				if (!navigationShown.equalsIgnoreCase("false"))
				{
					return true;
				}
			}
		}
			return false;
	}

	/**
	 * Starts the chosen screen and finishes this one. With a member, it goes to the guide, or to
	 * QuitActivity when the vehicle id is empty or vehicleStatus is not "0", or else to
	 * HomePageActivity. Without a member, it goes to the guide or to LoginActivity.
	 */
	final void navigateNext()
	{
		if(!memberId.equals("")){

			if (showGuide) {
				Intent intent = new Intent();
				intent.setClass(this, GuideActivity.class);
				Bundle bundle = new Bundle();
				// The whereActivity extra is "update" here and "install" in the no-member branch.
				bundle.putString("whereActivity", "update");
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				if(vehicleId.equals("") || !vehicleStatus.equals("0")){
					if(navigationEnabled){
						Intent intent = new Intent();
						intent.setClass(this, QuitActivity.class);
						startActivity(intent);
						finish();
					}

				} else {
					// Like the update-guide branch, this start ignores navigationEnabled.
					Intent intent = new Intent();
					intent.setClass(this, HomePageActivity.class);
					startActivity(intent);
					finish();

				}
			}
		}else{
			if (showGuide) {
				if(navigationEnabled){
					Intent intent = new Intent();
					intent.setClass(this, GuideActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("whereActivity", "install");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			} else {

				if(navigationEnabled){
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * Posts the member and vehicle ids to ApiUrls.checkVersionUrl asynchronously;
	 * VehicleCheckHandler receives the reply with this activity.
	 */
	private void requestMemberInfo(){
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = buildRequestParams();
		httpClient.post(ApiUrls.checkVersionUrl, params, new VehicleCheckHandler(this));
	}

	/**
	 * Decodes the Base64 string stored under LOGO_URL_BITMAP into a Bitmap. Malformed Base64 makes
	 * Base64.decode throw IllegalArgumentException, which is not caught here.
	 */
	private Bitmap loadLogoBitmap(){
		SharedPreferences localLoginPrefs = getSharedPreferences("loginInfo", 0);
		String bitmapStr = localLoginPrefs.getString("LOGO_URL_BITMAP", "");
		byte[] bitmapArray;
		bitmapArray = Base64.decode(bitmapStr, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapArray));
		return bitmap;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		// When the launch only brought an existing task to the front, the splash finishes at once
		// and none of the fields below are set.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 ) {
			finish();
		} else {

			rootLayout = (LinearLayout) findViewById(R.id.container);
			// A class name is never empty, so the result depends only on the stored "guide" value.
			showGuide=shouldShowGuide(this, this.getClass().getName());
			splashLogo = (ImageView) findViewById(R.id.splash_logo);
			splashImage = (ImageView) findViewById(R.id.splash_image);
			enterButton = (Button) findViewById(R.id.enterButton);
			loginPrefs	= getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			memberId = loginPrefs.getString("memberId","");
			vehicleId = loginPrefs.getString("VEHICLE_IDTest","");
			logoBitmap = loadLogoBitmap();
			Handler handler = new Handler();
			// The Handler is created on the main thread, so the runnable runs there three seconds
			// later.
			handler.postDelayed(new LogoDisplayRunnable(this),3000);

			if(!memberId.equals("") && !vehicleId.equals("")){
				requestMemberInfo();
			}

			enterButton.setOnClickListener(new SkipClickListener(this));
		}
	}

	public com.loopj.android.http.RequestParams buildRequestParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("MEMBER_ID",memberId);
		params.put("VEHICLE_ID",vehicleId);
		return params;
	}


	/**
	 * Builds the privacy popup and then hands off to showPopupContent, which fills and shows it.
	 */
	void showPrivacyPopup() {
		popupView = getLayoutInflater().inflate(R.layout.activity_login_privacy, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupDismissListener4(this));
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int pixWidth = windowManager.getDefaultDisplay().getWidth();
		// The multiplication comes first in integer math: on a 1080-pixel display, 1080 * 8 = 8640
		// and 8640 / 10 = 864. Writing 8/10 first would give 0.
		popupWindow.setWidth(pixWidth * 8/10);
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框

		popupWindow.setFocusable(true);
		// Touches outside the popup do not dismiss it.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		showPopupContent();
	}

	/**
	 * Requires showPrivacyPopup to have created popupView and popupWindow. It makes the activity
	 * window 40% opaque, wires the policy link and both buttons, then shows the popup centered
	 * over rootLayout.
	 */
	void showPopupContent() {
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindow.setBackgroundDrawable(cd);

		// 设置背景色
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// lp.alpha fades the whole activity window, not just a dim layer behind the popup.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		TextView popularizeContentTextView = (TextView) popupView.findViewById(R.id.privacy_statement_text);

		//设置文字的点击事件
		SpannableString spannableString = new SpannableString("为了向你提供APP控制车辆服务，获取定位服务，拍照和录像服务，开启蓝牙服务，拨打电话服务读取应用列表服务，获取手机识别码服务，我们需要获取您的设备信息。请仔细阅读并充分理解《隐私政策》的各项条款如您同意，请点击同意开始接受我们的服务。");
		// The span covers characters from index 87 up to, but not including, 91. Editing the
		// sentence shifts these offsets.
		spannableString.setSpan(new PrivacyLinkSpan(this,this), 87, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		popularizeContentTextView.setText(spannableString);
		// LinkMovementMethod delivers taps to clickable spans; without it, the link text does not
		// react.
		popularizeContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		popularizeContentTextView.setHighlightColor(Color.TRANSPARENT ); //设置点击后背景颜色

		Button exitButton = (Button) popupView.findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(new ExitClickListener(this));

		Button agreeButton = (Button) popupView.findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener(new PrivacyAgreeClickListener(this));

		// 设置好参数之后再show
		popupWindow.setAnimationStyle(R.style.popup_window_anim);  // 动画效果
		// Below Android N the popup is shown and then updated; from N on it is only shown.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			int location[] = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity lifecycle to the JPush SDK on pause and on resume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}


}
