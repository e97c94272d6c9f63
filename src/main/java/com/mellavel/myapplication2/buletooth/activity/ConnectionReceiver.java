/*
 * Reacts to two broadcasts for QuitActivity. On a connectivity change it reads the Wi-Fi and
 * mobile states and, when a usable network is present, uploads locally stored breakdowns. On the
 * upgrade-result action it closes the progress dialog and shows a failure or success dialog. The
 * failure dialog's button disconnects, and the success dialog's button runs ReleaseAppTask after a
 * delay. The two checks are independent, so each intent is tested against both.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

class ConnectionReceiver extends BroadcastReceiver {
    final QuitActivity activity;

    ConnectionReceiver(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the connectivity-change action enters this block.
        if (!"android.intent.action.SCREEN_ON".equals(action) && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Type 1 is Wi-Fi and type 0 is mobile. A missing network info object yields a
            // null state, which the checks below handle.
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(1);
            android.net.NetworkInfo.State wifiWorkState = wifiNetInfo != null ? wifiNetInfo.getState() : null;
            NetworkInfo threeNetInfo = connectivityManager.getNetworkInfo(0);
            android.net.NetworkInfo.State threeWorkState = threeNetInfo != null ? threeNetInfo.getState() : null;
            // Traced out, an upload runs in two cases: Wi-Fi is connected, or both infos exist
            // with Wi-Fi not connected and mobile connected. For example, Wi-Fi DISCONNECTED with
            // mobile CONNECTED takes this first branch.
            if (!(wifiWorkState == null || threeWorkState == null || State.CONNECTED == wifiWorkState || State.CONNECTED != threeWorkState)) {
                this.activity.uploadLocalBreakdowns();
            } else if ((wifiWorkState == null || threeWorkState == null || State.CONNECTED == wifiWorkState || State.CONNECTED == threeWorkState)
                    && wifiWorkState != null && State.CONNECTED == wifiWorkState) {
                this.activity.uploadLocalBreakdowns();
            }
        }
        if (BroadcastActions.ACTION_UPDATE_DIALOG.equals(intent.getAction())) {
            // A missing "state" extra reads as 0, so only 1 counts as failure; every other value,
            // including a missing one, shows the success dialog.
            int state2 = intent.getIntExtra("state", 0);
            System.out.println("升级state" + state2);
            this.activity.progressDialog.cancel();
            if (state2 == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("温馨提示");
                builder.setMessage("升级失败，请重试");
                builder.setPositiveButton("知道了", new AcknowledgeClickListener(this));
                builder.show();
            } else {
                AlertDialog.Builder pairdDialog = new AlertDialog.Builder(this.activity);
                pairdDialog.setTitle("温馨提示");
                pairdDialog.setMessage("升级成功，请重新连接");
                pairdDialog.setPositiveButton("知道了", new UpgradeSuccessClickListener(this));
                pairdDialog.show();
            }
        }
    }
}
