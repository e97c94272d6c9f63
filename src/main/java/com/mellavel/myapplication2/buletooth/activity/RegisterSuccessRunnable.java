/*
 * Runs on the UI thread after a successful login. It closes the progress dialog, shows the success
 * toast, opens HomePageActivity and finishes RegisterActivity, so back doesn't return to it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import com.mellavel.myapplication2.R;

class RegisterSuccessRunnable implements Runnable {
    final RegisterRequestListener listener;
    
    RegisterSuccessRunnable(RegisterRequestListener requestlistener) {
        listener = requestlistener;
    }
    
    @Override
    public void run() {
        listener.activity.progressDialog.dismissProgressDialog();
        listener.activity.showToast(R.string.login_success);
        Intent intent = new Intent(listener.activity, HomePageActivity.class);
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
