package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

class QuitRequestCallback extends com.a.a.a.f {

    final QuitActivity activity;

    QuitRequestCallback(QuitActivity activity) {
        this.activity = activity;
    }

    /**
     * Success path: the response is only logged and the progress dialog closed, whatever the body
     * contains.
     */
    public void a(String responseString) {
        super.a(responseString);
        Log.e("QuitActivity", "postgetdisconnect" + responseString);
        activity.progressDialog.cancel();
    }

    /**
     * On failure the progress dialog stays open; only a log line is written.
     */
    public void a(Throwable error, String content) {
        super.a(error, content);
        Log.e("QuitActivity", "检查网络");
    }
}
