/*
 * Runs login by phone number and SMS code. The send-code button requests a code; the login button
 * goes through checkCodeIfValid, which validates input, shows a loading dialog, arms a 10-second
 * timer and posts the phone and code. handleLoginResult parses a server reply. On a non-"0" result
 * it stores memberId in the "loginInfo" preferences, which the message list and side menu read,
 * records the phone, sets a push alias and moves to QuitActivity. The screen also hides the
 * keyboard on touches outside the focused field and exits on a second back press within two
 * seconds.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ActivityStackUtil;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.LoginCallback;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.valrerel.common.utils.ButtonCountDownTimer;
import com.valrerel.common.util.ToastHelper;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Static so other classes can check, without an instance, whether this screen is between
     * onResume and onPause.
     */
    public static boolean isResumed = false;
    /**
     * exitApp finishes each Activity held in this static list.
     */
    private static ArrayList activityStack = new ArrayList();
    private final String TAG4 = LoginActivity.class.getSimpleName();
    private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * hint.
     */
    private long lastBackPressTime = 0L;
    LoadingDialog loadingHelper;
    private Button loginButton;
    private Button sendCodeButton;
    EditText phoneInput;
    private EditText codeInput;
    private TextView helpText;
    private String phoneNumber;
    View.OnClickListener clickListener2 = new LoginClickListener(this);
    private LoginCallback apiListener = new VolleyResultListener(this);
    LoadingDialog sessionHelper;
    Handler handler = new LoginResultHandler(this);
    NetworkRequestHelper waitDialog;
    ButtonCountDownTimer codeCountDown;
    Timer timeoutTimer;

    //点击到系统的软键盘以外的区域隐藏软键盘
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 2);
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its window
     * rectangle; a null or non-EditText view gives false. The bounds are strict, so with left 100
     * and width 200 a touch at x = 100 or x = 300 counts as outside.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        boolean inside = false;
        if ((view != null) && ((view instanceof EditText))) {
            int[] location = {
                    0, 0
            };
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            inside = (event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom);
            if (inside)
                return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Result "0" shows the server message; any other code is treated as success. A missing
     * memberId throws into the catch, which only logs, so the screen stays open.
     */
    void handleLoginResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String msgCode = resultJson.getString("result");
            String message;
            if (msgCode.equals("0")) {
                message = resultJson.getString("message");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                String memberId = resultJson.getString("memberId");
                System.out.println("result=" + msgCode + " memberId=" + memberId);
                // The callback only reports whether setting the alias succeeded; login continues
                // regardless.
                JPushInterface.setAlias(this, memberId, new TagAliasResultCallback(this));//这个只是返回一个是否设置成功的回调。
                SharedPreferences prefs = getSharedPreferences("loginInfo", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("memberId", memberId);
                phoneNumber = phoneInput.getText().toString().trim();
                PreferenceHelper.getInstance().putString("phone", phoneNumber);
                System.out.println("phone" + phoneNumber);
                // commit writes synchronously, so memberId is stored before QuitActivity starts
                // and reads "loginInfo".
                editor.commit();
                PreferenceHelper.getInstance().putString("loginactivity", "1");
                startActivity(new Intent(this, QuitActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void postSaveMember() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.saveMemberUrl, buildSaveMemberParams(), new LoginResponseCallback(this));
    }

    /**
     * One click listener serves the login button, the help text and the send-code button. The
     * countdown on sendCodeButton runs 60 s in 1 s ticks.
     */
    private void initViews() {
        sessionHelper = new LoadingDialog(appContext);
        waitDialog = new NetworkRequestHelper(this, getString(R.string.please_wait));
        loginButton = (Button) findViewById(R.id.btn_login_login);
        loginButton.setOnClickListener(clickListener2);
        phoneInput = (EditText) findViewById(R.id.activity_login_phone_input);
        codeInput = (EditText) findViewById(R.id.activity_lgoin_code_input);
        helpText = (TextView) findViewById(R.id.text_login_unbind);
        helpText.setOnClickListener(clickListener2);
        sendCodeButton = (Button) findViewById(R.id.getbutton);
        sendCodeButton.setOnClickListener(clickListener2);
        codeCountDown = new ButtonCountDownTimer(60000L, 1000L, sendCodeButton);
    }

    final void requestVerifyCode() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.sendSmsUrl, buildSendSmsParams(), new VerifyCodeCallback(this));
    }

    private void requestLogin() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.checkSmsUrl, buildCheckSmsParams(), new LoginVerifyCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN. A null focus view makes isOutsideEditText return
        // false, so getWindowToken is never called on null. The event is always passed on to
        // super.
        if (event.getAction() == 0) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Parameter builder for the save-member request.
     */
    public RequestParams buildSaveMemberParams() {
        // Sends the trimmed phone, the device brand and a fixed SOFTWARE_TYPE value.
        RequestParams params = new RequestParams();
        params.put("PHONE", phoneInput.getText().toString().trim());
        params.put("PHONE_TYPE", android.os.Build.BRAND);
        params.put("SOFTWARE_TYPE", "b6151b83c9cf4393917c619363db5d0f");
        return params;
    }

    public RequestParams buildSendSmsParams() {
        RequestParams params = new RequestParams();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("type", "bodyguard");
        return params;
    }

    /**
     * The length check uses the raw text while the request sends the trimmed text, so an
     * 11-character entry with spaces passes here but sends fewer digits. Any earlier timer is
     * cancelled, so only one 10 s timeout task is pending per attempt.
     */
    void checkCodeIfValid() {
        int length = phoneInput.getText().toString().length();
        if (length != 11)
            ToastHelper.show(appContext, "手机号输入有误");
        else if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastHelper.show(appContext, "请输入验证码");
        } else {
            loadingHelper.show(appContext, "", true, null);
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new LoginTimeoutTask(this), 10000L);
            requestLogin();
        }
    }

    public RequestParams buildCheckSmsParams() {
        RequestParams params = new RequestParams();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("check", codeInput.getText().toString().trim());
        return params;
    }

    /**
     * Finishes every listed activity, then ends the process with status 0.
     */
    public void exitApp() {
        if ((activityStack != null) && (activityStack.size() > 0)) {
            for (Activity activity : (ArrayList<Activity>) activityStack) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -1 is Activity.RESULT_OK; for request code 1 this screen closes as well.
        if ((requestCode == 1) && (resultCode == -1)) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_login);
        // Resets the stored "chezhu" entry to empty each time the screen is created.
        PreferenceHelper.getInstance().putString("chezhu", "");
        initViews();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("com.tuner168.mellavel.utils.LoginUtils.ACTION_LOGIN_SUCCESS"));
        // loadingHelper is created here after initViews; checkCodeIfValid relies on it being
        // non-null.
        this.loadingHelper = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG4, "onDestroy()");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        ActivityStackUtil.remove(this);
        if (waitDialog != null) {
            waitDialog.dismissProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;

        // Example: a press followed by another 1500 ms later ends the app; one 2500 ms later only
        // shows the hint again and resets the timer. Any other key goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == 0)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(appContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the process with status 1.
                System.exit(1);
                exitApp();
            }
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag already reads false while pausing.
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }
}
