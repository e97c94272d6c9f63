/*
 * Routes clicks on three login-screen views by id: the get-code button checks the phone input and
 * starts the countdown and code request, the login button checks the code and stores fixed
 * defaults plus the phone number, and the third view shows a loading dialog, stores the number and
 * calls postSaveMember.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.Toast;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class LoginClickListener
        implements android.view.View.OnClickListener
{

    LoginClickListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.getbutton:
                String s = activity.phoneInput.getText().toString().trim();
                // Mainland phone numbers have 11 digits.
                if(s.length() == 11)
                {
                    System.out.println("\u624B\u673A\u53F7\uFF1A" + s);
                    activity.codeCountDown.start();
                    activity.requestVerifyCode();
                } else
                {
                    Toast.makeText(activity.getApplicationContext(), "\u624B\u673A\u53F7\u8F93\u5165\u6709\u8BEF", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_login_login:
                activity.checkCodeIfValid();
                // These three writes run right after checkCodeIfValid returns, whatever it
                // decided; for example a wrong code still leaves Voltage 60 and batteryCapacity 20
                // stored.
                PreferenceHelper.getInstance().put("Voltage", 60);
                PreferenceHelper.getInstance().put("batteryCapacity", 20);
                PreferenceHelper.getInstance().put("activityindex", activity.phoneInput.getText().toString().trim());
                break;

            case R.id.text_login_unbind:
                // Unlike the login button, this path skips checkCodeIfValid and goes straight to
                // postSaveMember.
                activity.loadingHelper.show(activity, "\u767B\u5F55\u4E2D...", true, null);
                PreferenceHelper.getInstance().put("activityindex", activity.phoneInput.getText().toString().trim());
                System.out.println("\u624B\u673A\u53F7" + activity.phoneInput.getText().toString().trim());
                activity.postSaveMember();
                break;

            default:
                return;
        }
    }

    final LoginActivity activity;
}
