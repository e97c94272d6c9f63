/*
 * Handles the server reply to an unbind request. On result "1" it clears the stored vehicle id and
 * user setting and starts QuitActivity in a fresh task. It then resets the shared AppUtils flags,
 * blanks the saved address and owner preferences, disconnects the BLE service and finishes the
 * host activity. Any other result shows a toast with the server's message.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.valrerel.common.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindResponseHandler extends AsyncHttpResponseHandler {
    final MenuLeftFragment fragment;

    UnbindResponseHandler(MenuLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        System.out.println("解除绑定：" + arg0);
        try {
            JSONObject jo = new JSONObject(arg0);
            // If result or message is missing, getString throws JSONException; the catch only
            // prints the trace, so nothing changes and no toast appears.
            String result = jo.getString("result");

            if (result.equals("1")) {
                // Each getActivity call here needs the fragment to still be attached, because a
                // detached fragment returns null.
                SharedPreferences loginInfo = this.fragment.getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                Editor info = loginInfo.edit();
                info.putString("VEHICLE_IDTest", "");
                info.putString("UserSetting", "0");
                // commit writes at once, so the cleared values are stored before QuitActivity
                // starts.
                info.commit();
                Intent intent = new Intent(fragment.getActivity(),QuitActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // QuitActivity becomes the only entry in it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                AppUtils.isConnected = true;
                AppUtils.isScanning = false;
                AppUtils.isWriting = false;
                AppUtils.isReceiving = true;
                AppUtils.isScanning = false;
                AppUtils.isDebug = false;
                AppUtils.putStringPref(fragment.getActivity(), "address", "");
                PreferenceHelper.getInstance().putString("chezhu", "");
                MyApp.getBleService().disconnect2();
                fragment.getActivity().finish();

            } else if (jo.getString("message").equals("改用户不是车主，不具有取消绑定权限")) {
                ToastHelper.show(fragment.getActivity(), "该用户不是车主，不具有取消绑定权限");
            } else {
                // This branch is also reached for result "0" or any value other than "1".
                ToastHelper.show(fragment.getActivity(), jo.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        // Network or HTTP failures leave the binding and every stored preference unchanged.
        Toast.makeText(this.fragment.getActivity(), "操作失败，请检查网络后重试。", Toast.LENGTH_SHORT).show();
    }
}
