/*
 * Runs the phone-number sign-up screen: initViews binds the fields and buttons, requestSmsCode
 * asks the server to send a captcha to the entered number, and register checks all four fields
 * locally before posting them. Both requests go through the one NetworkRequestHelper built in
 * initViews, so initViews must run before any click can trigger a request, and onDestroy releases
 * the helper. Replies are handled by separate listener objects that are given this activity. The
 * base address for both endpoints comes from the app.register system property, with a fixed
 * fallback.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.utils.ActivityStackUtil;
import com.mellavel.myapplication2.buletooth.utils.LoginCallback;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;
import com.mellavel.myapplication2.buletooth.utils.ValidationUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    private EditText phoneEdit;

    private EditText passwordEdit;

    private EditText confirmPasswordEdit;

    private EditText captchaEdit;

    private Button backButton;

    private Button nextButton;

    private TextView titleText;

    private Button registerButton;

    final LoginCallback requestCallback = new RegisterRequestListener(this);
    /**
     * Passed as the tag of the register request made through progressDialog.
     */
    Object requestTag = new Object();

    String tag = RegisterActivity.class.getSimpleName();

    TextView getCaptchaText;

    CountDownTimer codeTimer;
    NetworkRequestHelper progressDialog;


    Handler handler = new RegisterHandler(this);

    View.OnClickListener clickListener3 = new RegisterClickListener(this);

    /**
     * Checks the fields in a fixed order and stops at the first problem, showing one toast for it:
     * mobile present, mobile well formed, password present, confirmation present, both passwords
     * equal, captcha present. Returns true only when every check passes. For example, a valid
     * mobile with passwords abc and abd gets the mismatch toast, has its confirmation field
     * cleared and returns false.
     */
    private boolean validateInput(String mobile, String password,
                                  String confirmPassword, String captcha) {
        boolean result = false;

        if (mobile != null && mobile.length() != 0) {
            if (!ValidationUtils.isValidPhone(mobile)) {
                showToast(R.string.mobile_error);
            } else if (password != null && password.length() != 0) {
                if (confirmPassword != null && confirmPassword.length() != 0) {
                    if (!password.equals(confirmPassword)) {
                        showToast(R.string.confirm_password_error);
                        confirmPasswordEdit.setText("");
                    } else {
                        if (captcha != null && captcha.length() != 0) {
                            result = true;
                        } else {
                            showToast(R.string.captcha_caption);
                        }
                    }
                } else {
                    showToast(R.string.password_repeat);
                }
            } else {
                showToast(R.string.password_caption);
            }
        } else {
            showToast(R.string.mobile_caption);
        }

        return result;
    }

    private void initViews() {
        // Built first because both register and requestSmsCode send through it.
        progressDialog = new NetworkRequestHelper(this);

        backButton = (Button) this.findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleText.setText(R.string.register_title);

        phoneEdit = (EditText) this.findViewById(R.id.et_phone);
        passwordEdit = (EditText) this.findViewById(R.id.et_password);
        confirmPasswordEdit = (EditText) this.findViewById(R.id.et_confirmPassword);

        nextButton = (Button) this.findViewById(R.id.btn_next);
        // The shared title bar has a next button that this screen hides; registration uses
        // btn_register instead.
        nextButton.setVisibility(View.GONE);

        registerButton = (Button) this.findViewById(R.id.btn_register);
        // The register button and the get-captcha text share one listener object.
        registerButton.setOnClickListener(clickListener3);

        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        getCaptchaText = (TextView) this.findViewById(R.id.tv_get_captcha);
        getCaptchaText.setOnClickListener(clickListener3);

        // Counts down 30000 ms with a tick every 1000 ms, which gives 30 ticks.
        codeTimer = new CodeCountdownTimer(this, 30000L, 1000L);
    }

    final void register() {
        // The saved profile is read before validation and handed to the response listener together
        // with the mobile number and password.
        DeviceProfile profile = UserStore.getUser2(this);
        ActivityStackUtil.track(this);

        String mobile = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText()
                .toString().trim();
        String captcha = captchaEdit.getText().toString().trim();

        boolean validation = validateInput(mobile, password, confirmPassword,
                captcha);

        if (validation) {
            ActivityStackUtil.track(this);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("product_key", "YOUR_PRODUCT_KEY");
            map.put("mobile", mobile);
            map.put("member_pass", password);
            map.put("captcha", captcha);
            // The mobile number also serves as the member name.
            map.put("member_name", mobile);

            progressDialog.setMessage(getString(R.string.register_msg));
            // Shows the helper's dialog with the register_msg text while the map is sent to the
            // Register action; success and error go to separate listeners.
            progressDialog.requestWithDialog(requestTag,
                    System.getProperty("app.register", "http://app.example") + "/index.php?g=Api&m=User&a=Register&",
                    new RegisterResponseListener(this, mobile, password,
                            profile),
                    new RegisterErrorListener(this), map);
        }
    }

    /**
     * Validates only the mobile field, with the same toasts as validateInput, and on success sends
     * a GET request for captcha type 1.
     */
    final void requestSmsCode() {
        String mobile = phoneEdit.getText().toString().trim();
        if (mobile == null || mobile.length() == 0) {
            showToast(R.string.mobile_caption);
        } else if (!ValidationUtils.isValidPhone(mobile)) {
            showToast(R.string.mobile_error);
        } else {
            // The base already ends with an ampersand, so the result reads
            // base...&product_key=<key>&mobile=<number>&captcha_type=1.
            String url = String.format("%sproduct_key=%s&mobile=%s&captcha_type=1",
                    System.getProperty("app.register", "http://app.example") + "/index.php?g=Api&m=User&a=Captcha&",
                    "YOUR_PRODUCT_KEY", mobile);
            progressDialog.getRequest(url, new SendCodeResponseListener(this), new SendCodeErrorListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_register);
        initViews();

    }

    @Override
    protected void onDestroy() {
        Log.e(tag, "onDestroy()");
        // Drops this activity from the tracked stack and frees the request helper; the null check
        // covers a destroy that happens before initViews ran.
        ActivityStackUtil.remove(this);
        if (progressDialog != null) {
            progressDialog.release();
        }
        super.onDestroy();
    }

}
