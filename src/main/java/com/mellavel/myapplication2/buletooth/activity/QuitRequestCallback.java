/*
 * HTTP response handler for a QuitActivity request whose reply is only logged. On success the
 * progress dialog is cancelled too, so the dialog closes however the request ends.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

class QuitRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final QuitActivity activity;

    QuitRequestCallback(QuitActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String responseString) {
        super.onSuccess(responseString);
        Log.e("QuitActivity", "postgetdisconnect" + responseString);
        activity.progressDialog.cancel();
    }

    /**
     * On failure a log line is written and the progress dialog closed.
     */
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.e("QuitActivity", "检查网络");
        activity.progressDialog.cancel();
    }
}
