/*
 * Handles the reply to a change-owner request from the contacts screen. When the JSON result is
 * "1" it shows a success toast, clears the stored "chezhu" string, sets the "AlertDialog" value to
 * 1 and finishes the screen. Any other result shows the server's message instead. A failed request
 * shows a network-error toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.valrerel.common.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeOwnerResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ContactsActivity activity;

    ChangeOwnerResponseHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rspLine) {
        super.onSuccess(rspLine);
        Log.i("ContactsActivity", "测试接口yield" + rspLine);
        try {
            JSONObject o = new JSONObject(rspLine);
            // A body that is not JSON, or that lacks "result" or "message", throws JSONException.
            // That exception is only printed, so the user sees no toast at all.
            if (o.getString("result").equals("1")) {
                ToastHelper.show(this.activity.appContext, "替换车主成功");
                // Both preference writes happen before finish, so they are stored whether or not
                // the screen's own teardown runs other code.
                PreferenceHelper.getInstance().putString("chezhu", "");
                PreferenceHelper.getInstance().putInt("AlertDialog", 1);
                this.activity.finish();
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
