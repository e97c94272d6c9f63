/*
 * Reports whether the active network is connected. Returns false when there is no connectivity
 * service or no active network.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or active network yields false rather than an exception.
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }
}
