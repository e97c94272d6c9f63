/*
 * Handles the reply to saving a failure report. The loading indicator is cancelled first. The
 * "result" field then picks what happens: the screen stays, a blocking dialog opens, or the screen
 * closes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class FailureBreakSaveCallback extends AsyncHttpResponseHandler {
    final FailureReportingActivity activity;

    FailureBreakSaveCallback(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("url_saveBreak:" + s);
        try {
            activity.loadingHelper.cancel();
            JSONObject json = new JSONObject(s);
            String result = json.getString("result");
            // "0" shows the server's message and keeps the form open, so the user can correct and
            // resend it.
            if (result.equals("0")) {
                Toast.makeText(activity.getApplicationContext(),
                        json.getString("message"), Toast.LENGTH_SHORT).show();
            } else if (result.equals("-1")) {
                activity.showBlockedDialog();
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        json.getString("message"), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // On a network failure only a toast is shown, and the activity stays open.
        Toast.makeText(activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
