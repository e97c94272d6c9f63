/*
 * Handles the server's reply to a news detail request and reports the outcome to
 * NewsDetailActivity. A successful HTTP reply is parsed as JSON. Result "0" shows the server's
 * message in a toast, result "1" sets the activity's resultCode to 1, and any other value changes
 * nothing. A failed request shows a fixed toast instead.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class NewsDetailHttpCallback extends AsyncHttpResponseHandler {
    final NewsDetailActivity activity;

    NewsDetailHttpCallback(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println((new StringBuilder()).append("url_updState:")
                .append(response).toString());
        try {
            JSONObject jsonobject = new JSONObject(response);
            // getString throws JSONException when a key is missing, and the catch below only logs
            // it, so neither a toast nor a resultCode change happens then.
            String result = jsonobject.getString("result");
            if (result.equals("0")) {
                String msg = jsonobject.getString("message");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                        .show();
            } else if (result.equals("1")) {
                // NewsDetailWebViewClient resets resultCode to 0 whenever a page starts loading,
                // so this value lasts only until the next page load begins.
                activity.resultCode = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // The literal 0 duration equals Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(),
                "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", 0)
                .show();
    }
}
