/*
 * Handles the reply to a nickname edit. On result "1" it shows a success toast, reloads the
 * members and closes the popup. Any other result shows the server's message, and a failed request
 * shows a network-error toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import com.valrerel.common.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EditNickResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ContactsActivity activity;

    EditNickResponseHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rspLine) {
        super.onSuccess(rspLine);
        Log.i("ContactsActivity", "测试接口geteditNick:" + rspLine);
        try {
            JSONObject o = new JSONObject(rspLine);
            if (o.getString("result").equals("1")) {
                ToastHelper.show(this.activity.appContext, "修改成功");
                this.activity.loadMembers();
                // The popup is dismissed only on success, so after an error message it stays open
                // with the typed name.
                this.activity.popupWindow.dismiss();
            } else {
                ToastHelper.show(this.activity.appContext, o.getString("message"));
            }
        } catch (JSONException e) {
            // A body that is not JSON, or that has a missing key, only prints a trace here, and
            // the popup stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable err, String cause) {
        super.onFailure(err, cause);
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

}
