/*
 * Runs RegisterActivity's UI reactions to message codes posted by the register listeners. A code
 * of -1 shows a server message and cancels pending requests, 0 cancels them and shows a no-network
 * notice, 1 logs in with the registered phone and password, and 2 starts the verification-code
 * countdown. Other codes are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.UserStore;

class RegisterHandler extends Handler {
    final RegisterActivity activity;
    
    RegisterHandler(RegisterActivity registeractivity) {
        activity = registeractivity;
    }
    
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                // obj must be the message String; the response listeners post -1 only when that
                // text is non-empty.
                String s = (String)message.obj;
                activity.showToast(s);
                activity.progressDialog.cancelRequests(activity.requestTag);
                break;
                
            case 0:
                activity.progressDialog.cancelRequests(activity.requestTag);
                activity.showToast(R.string.login_no_net);
                break;
                
            case 1:
                activity.showToast(R.string.register_success);
                // The credentials come from the bundle that RegisterResponseListener builds under
                // "phone" and "password".
                Bundle data = message.getData();
                String phone = data.getString("phone");
                String password = data.getString("password");
                activity.progressDialog
                  .setMessage(activity.getString(R.string.login_logining));
                // The same progress dialog is reused with a new message, and the login result goes
                // to activity.requestCallback.
                UserStore.login(activity.progressDialog, phone, 
                        password, activity.requestCallback);
                break;
                
            case 2:
                // Verification code sent: lock the button and start the countdown
                activity.getCaptchaText.setEnabled(false);
                activity.codeTimer.start();
                break;
        }
    }
}
