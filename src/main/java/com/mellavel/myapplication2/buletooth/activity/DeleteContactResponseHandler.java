/*
 * Handles the reply to a delete-contact request. When the JSON result is "1" it shows a success
 * toast and reloads the member list, and any other result shows the server's message. A failed
 * request shows a network-error toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import com.valrerel.common.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteContactResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ContactsActivity activity;

    DeleteContactResponseHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rspLine) {
        super.onSuccess(rspLine);
        Log.i("ContactsActivity", "测试接口delect" + rspLine);
        try {
            JSONObject o = new JSONObject(rspLine);
            // A body that is not JSON, or that is missing "result" or "message", lands in the
            // catch block. That block only prints the trace, and no toast appears.
            if (o.getString("result").equals("1")) {
                ToastHelper.show(this.activity.appContext, "删除成功");
                // The list is rebuilt through loadMembers rather than by removing the row here, so
                // the displayed contacts follow whatever that method loads.
                this.activity.loadMembers();
            } else {
                ToastHelper.show(this.activity.appContext, o.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable err, String cause) {
        super.onFailure(err, cause);
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
