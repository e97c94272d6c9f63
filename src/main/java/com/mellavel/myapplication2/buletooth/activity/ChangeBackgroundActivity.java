/*
 * Lets the user choose the home background. The day and night buttons call saveMode with 0 or 1. A
 * picture instead goes through showPicturePopup and then onActivityResult with request code 3,
 * where it is scaled down, turned into a Base64 PNG and saved with mode 2. saveMode writes the
 * preferences first, then posts the mode to the server and closes the screen.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 更换主页背景：白天、夜间或自选图片。选择存入 loginInfo 的 "mode"（0 白天、1 夜间、2 图片）
 * 和 "background"（图片的 Base64 PNG），主页在 onResume 时读取。
 */
public class ChangeBackgroundActivity extends BaseActivity implements View.OnClickListener {

    PopupWindow popupWindow;
    /**
     * Once this is true, showPicturePopup returns at once. This class only ever sets it to true.
     */
    boolean isSaving;
    /**
     * The paths the picker returned under select_result. Only the first one is used.
     */
    ArrayList<String> selectedPaths;
    private View rootView;

    /**
     * 弹出选择图片的窗口
     */
    void showPicturePopup() {
        if (isSaving) {
            return;
        }
        isSaving = true;
        View popupView = getLayoutInflater().inflate(R.layout.popup_change_background, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new BackgroundPopupDismissListener(this));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, together with outside-touchable, lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The whole window is dimmed to 40% opacity while the popup is showing.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupView.findViewById(R.id.background_pick_image).setOnClickListener(new BackgroundPickImageClickListener(this));
        popupView.findViewById(R.id.background_cancel).setOnClickListener(new BackgroundDismissListener(this));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null background leaves the stored picture as it was, so choosing day or night keeps the
     * last image. commit writes synchronously before the same preferences are read for the
     * request. finish is called right after the post, without waiting for the reply.
     */
    private void saveMode(int mode, String background) {
        SharedPreferences.Editor editor = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        editor.putInt("mode", mode);
        if (background != null) {
            editor.putString("background", background);
        }
        editor.commit();

        // MEMBER_ID and VEHICLE_ID default to empty strings. The server receives only MODE, never
        // the picture.
        SharedPreferences prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", prefs.getString("memberId", ""));
        params.put("VEHICLE_ID", prefs.getString("VEHICLE_ID", ""));
        params.put("MODE", String.valueOf(mode));
        new AsyncHttpClient().post(ApiUrls.saveFreeSettingUrl, params, new BackgroundSaveResponseHandler(this));
        finish();
    }

    /**
     * The first decode reads only the bounds. inSampleSize then doubles while the halved width
     * would still be at least the screen width. Example: a 4000 px image on a 1080 px screen gives
     * 4000/2 = 2000 ≥ 1080, so the size becomes 2; then 4000/4 = 1000 < 1080, so it stops at 2 and
     * the image decodes 2000 px wide. Returns null when the second decode fails.
     */
    private String encodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the image is stored without loss. Base64 makes the
        // stored text about a third larger than the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daymode:
                saveMode(0, null);
                break;
            case R.id.nightmode:
                saveMode(1, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3 with an OK result is handled. The popup is dismissed before encoding. If
        // no path came back or decoding failed, nothing is saved and the screen stays open.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            selectedPaths = data.getStringArrayListExtra("select_result");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (selectedPaths != null && selectedPaths.size() > 0) {
                String background = encodeImage(selectedPaths.get(0));
                if (background != null) {
                    saveMode(2, background);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is set only from KitKat on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_change_background);
        rootView = findViewById(R.id.background_root);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("更换背景");
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(new BackgroundBackClickListener(this));
        findViewById(R.id.daymode).setOnClickListener(this);
        findViewById(R.id.nightmode).setOnClickListener(this);
        findViewById(R.id.add_mode_button).setOnClickListener(new AddPictureClickListener(this));
    }
}
