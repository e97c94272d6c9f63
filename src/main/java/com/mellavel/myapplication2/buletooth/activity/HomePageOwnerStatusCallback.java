/*
 * Handles the owner-status response and adjusts the home page to the user's role. A "result" of
 * "1" marks the owner, stores vehicleId under "chezhu" and may show a permissions dialog. "2"
 * marks a car user, hides the owner-only views, clears "chezhu" and may schedule SendMessageTask.
 * "0" and any other value only hide the views. A failure shows a network toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查车主状态回调
 */
class HomePageOwnerStatusCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageOwnerStatusCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("测试接口:" + response);
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");

            if (result.equals("0")) {
                activity.carInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.GONE);
                activity.timeButton.setVisibility(View.GONE);
            } else if (result.equals("1")) {
                // 绑定的车主
                LayoutInflater inflater = LayoutInflater.from(activity);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alertdialog_succed, null);
                activity.ownerText.setText("您是该车车主");

                PreferenceHelper.getInstance().putString("chezhu", activity.vehicleId);

                // Both flags default to 1 when unset. On first run the dialog shows, and its
                // button writes AlertDialog=0, so later "1" results skip the dialog.
                int mPopupWindow = PreferenceHelper.getInstance().getInt("mPopupWindow", 1);
                int alertDialog = PreferenceHelper.getInstance().getInt("AlertDialog", 1);
                System.out.println("AlertDialogi   " + mPopupWindow + "a" + "  " + alertDialog);

                if (alertDialog != 0) {
                    // The dialog cannot be closed with Back or an outside tap, so closing it
                    // always goes through OwnerDialogClickListener.
                    new AlertDialog.Builder(activity)
                            .setTitle("恭喜您成为本车车主，您将有如下权限。")
                            .setView(layout)
                            .setNegativeButton("知道了", new OwnerDialogClickListener(this, mPopupWindow))
                            .setCancelable(false)
                            .show();
                }
            } else if (result.equals("2")) {
                // 使用车人
                activity.ownerText.setText("您是该车用车人");
                activity.carInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.GONE);
                activity.timeButton.setVisibility(View.GONE);

                PreferenceHelper.getInstance().putString("chezhu", "");
                // For a car user, mPopupWindow alone decides whether SendMessageTask runs, once,
                // after 100 ms on a new Timer thread.
                if (PreferenceHelper.getInstance().getInt("mPopupWindow", 1) != 0) {
                    new Timer().schedule(new SendMessageTask(activity), 100);
                }
            } else {
                activity.carInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.GONE);
                activity.timeButton.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
