/*
 * Handles login outcomes for LoginActivity by message.what: -1 shows the string in obj, 0 shows
 * the no-network text, and 1 shows success, opens HomePageActivity and finishes the login screen;
 * each case first dismisses the wait dialog, and other codes are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.mellavel.myapplication2.R;

class LoginResultHandler
        extends Handler
{
    LoginResultHandler(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case -1:
                activity.waitDialog.dismissProgressDialog();
                // Case -1 casts obj to String, so senders must attach a String, as
                // VolleyResultListener.onMessage does.
                activity.showToast((String)message.obj);
                break;

            case 0:
                activity.waitDialog.dismissProgressDialog();
                activity.showToast(R.string.login_no_net);
                break;

            case 1:
                activity.waitDialog.dismissProgressDialog();
                activity.showToast(R.string.login_success);
                // -1 is the value of Activity.RESULT_OK.
                activity.setResult(-1);
                Intent intent = new Intent(activity,
                        com.mellavel.myapplication2.buletooth.activity.HomePageActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }

    final LoginActivity activity;
}
