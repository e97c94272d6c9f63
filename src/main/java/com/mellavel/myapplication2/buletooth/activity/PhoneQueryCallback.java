/*
 * HTTP response handler for a device query made from QuitActivity. The reply is parsed as JSON. A
 * result of "0" stores the PHONE value in deviceAddress2 and posts handler message 2333. Any other
 * result closes the progress dialog and posts message 6666 with the device id in an ID bundle. On
 * network failure the dialog is closed and a toast asks the user to check the network.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneQueryCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final QuitActivity activity;
    final String deviceId;

    PhoneQueryCallback(QuitActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    public void onSuccess(String responseString) {
        super.onSuccess(responseString);
        Log.i("QuitActivity", "测试接口:" + responseString);
        try {
            JSONObject responseJson = new JSONObject(responseString);
            String result = responseJson.getString("result");
            // Only the exact string "0" counts as success; any other value, such as "1", takes the
            // 6666 path.
            if (result.equals("0")) {
                String value = responseJson.getString("PHONE");
                activity.deviceAddress2 = value;
                activity.handler.obtainMessage(2333)
                        .sendToTarget();
            } else {
                activity.progressDialog.cancel();
                Message message = activity.handler.obtainMessage(6666);
                Bundle bundle = new Bundle();
                bundle.putString("ID", deviceId);
                message.setData(bundle);
                message.sendToTarget();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing result or PHONE key ends here: only a stack trace is
            // printed, no message is sent and this handler leaves the dialog open.
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.progressDialog.cancel();
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

}
