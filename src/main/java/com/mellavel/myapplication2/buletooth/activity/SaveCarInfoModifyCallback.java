/*
 * Handles the server reply to saving edits from CarSettingModifyActivity. Result "1" shows a
 * success toast and finishes the screen; any other result shows the server's message and keeps the
 * screen open.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.valrerel.common.util.ToastHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveCarInfoModifyCallback extends AsyncHttpResponseHandler {
    SaveCarInfoModifyCallback(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    final CarSettingModifyActivity activity;

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("修改车辆信息接口" + response);

        try {
            // The dialog is cancelled first, so it closes even when the reply cannot be parsed.
            this.activity.loadingDialog.cancel();
            JSONObject json = new JSONObject(response);
            if(json.getString("result").equals("1")) {
                ToastHelper.show(this.activity.appContext, "修改车辆信息成功");
                this.activity.finish();
            } else {
                ToastHelper.show(this.activity.appContext, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        Toast.makeText(this.activity.appContext, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        this.activity.loadingDialog.cancel();
        // A network failure also finishes the activity after the toast, so the edits on screen are
        // discarded without being saved.
        this.activity.finish();
    }
}
