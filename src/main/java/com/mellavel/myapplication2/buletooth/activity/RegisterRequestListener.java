/*
 * Receives a LoginCallback outcome for RegisterActivity and moves each case onto the UI thread.
 * Errors and server messages are logged and only close the progress dialog, while success runs
 * RegisterSuccessRunnable.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.mellavel.myapplication2.buletooth.utils.LoginCallback;

class RegisterRequestListener implements LoginCallback {
    final RegisterActivity activity;
    
    RegisterRequestListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(VolleyError volleyError) {
        Log.e(activity.tag, "onNetError() - " + volleyError.getMessage());
        activity.runOnUiThread(new HideProgressOnErrorRunnable(this));
    }
    
    @Override
    public void onSuccess(String response) {
        activity.runOnUiThread(new RegisterSuccessRunnable(this));
    }
    
    @Override
    public void onMessage(String message) {
        // Concatenating with "" means a null message is logged as "null" instead of being passed
        // to Log as null.
        Log.e(activity.tag, "" + message);
        activity.runOnUiThread(new HideProgressOnMessageRunnable(this));
    }
}
