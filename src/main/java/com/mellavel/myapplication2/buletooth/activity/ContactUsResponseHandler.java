/*
 * Handles the reply to the contact-info request. It cancels the loading dialog, parses the JSON
 * body and acts on its result code, or it shows a network-error toast if the request fails.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ContactUsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ContactUsActivity activity;

    ContactUsResponseHandler(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rspLine) {
        super.onSuccess(rspLine);
        System.out.println("url_getContact:" + rspLine);
        try {
            // Cancelled before parsing, so the dialog closes even when the body is not valid JSON.
            activity.loadingDialog.cancel();

            JSONObject o = new JSONObject(rspLine);
            String result = o.getString("result");
            // "0" shows the server's message, "1" loads the page from "URL", and "-1" says the
            // owner removed this user from the vehicle; any other value does nothing.
            if (result.equals("0")) {
                Toast.makeText(activity.getApplicationContext(),
                        o.getString("message"), Toast.LENGTH_SHORT).show();
            } else if (result.equals("1")) {
                // A result of "1" with no "URL" key throws here, which leaves the web view
                // unloaded and only prints the trace.
                String url = o.getString("URL");
                activity.webView.loadUrl(url);
            } else if (result.equals("-1")) {
                activity.showBlockedDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable err, String cause) {
        // The loading dialog is not cancelled on this path, so only other code can close it after
        // a failed request.
        super.onFailure(err, cause);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试",
                Toast.LENGTH_SHORT).show();
    }
}
