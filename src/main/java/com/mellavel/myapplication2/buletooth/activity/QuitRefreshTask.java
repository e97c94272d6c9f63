/*
 * Toggles QuitActivity's BLE scan after the device list is released. The background step stops any
 * scan, waits 500 ms, and replaces heartbeatTimer with a new Timer that runs a StopScanTask after
 * 10 s. Back on the UI thread, onPostExecute stops scanning again and then branches on the
 * searching flag. If a search was running it just ends it; otherwise it clears the device lists,
 * starts a fresh scan and reschedules StopScanTask. Because AsyncTask is used raw, doInBackground
 * and onPostExecute only cast and delegate.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;

import java.util.Timer;

class QuitRefreshTask extends AsyncTask {
    final QuitRefreshCallback refreshListener;

    QuitRefreshTask(QuitRefreshCallback quitRefreshCallback) {
        refreshListener = quitRefreshCallback;
    }

    protected Void scanInBackground(Void avoid[])
    {
        try
        {
            MyApp.getBluetoothAdapter().stopLeScan(refreshListener.activity.scanCallback);
            try {
            // The 500 ms sleep runs on the background thread, so it does not block the UI.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
            // The old timer must be cancelled before it is replaced, because a Timer that is only
            // dropped still runs its scheduled task.
            if (refreshListener.activity.heartbeatTimer != null) {
            refreshListener.activity.heartbeatTimer.cancel();
            refreshListener.activity.heartbeatTimer = null;
        }

            refreshListener.activity.heartbeatTimer = new Timer();
            refreshListener.activity.heartbeatTimer.schedule(new StopScanTask(refreshListener.activity), 10000L);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected void handleScanResult(Void avoid)
    {
        MyApp.getBluetoothAdapter().stopLeScan(refreshListener.activity.scanCallback);
        // When searching is true the scan stays stopped, and the timer scheduled in the background
        // step is left to fire later.
        if(refreshListener.activity.searching)
        {
            refreshListener.activity.searching = false;
            Log.e("QuitActivity", "onPostExecute()");
            refreshListener.activity.deviceList.refreshDone();
        } else
        {
            // Both collections are emptied so the previous scan's results do not remain; a null
            // one is skipped.
            if(refreshListener.activity.mDevices != null)
                refreshListener.activity.mDevices.clear();
            if(refreshListener.activity.mDeviceAdapter != null)
                refreshListener.activity.mDeviceAdapter.clear();
            MyApp.getBluetoothAdapter().startLeScan(refreshListener.activity.scanCallback);
            refreshListener.activity.searching = true;
            refreshListener.activity.deviceList.refreshDone();
            // This replaces the background step's timer, so the 10 s countdown restarts from the
            // moment the new scan begins.
            if(refreshListener.activity.heartbeatTimer != null)
            {
                refreshListener.activity.heartbeatTimer.cancel();
                refreshListener.activity.heartbeatTimer = null;
            }
            refreshListener.activity.heartbeatTimer = new Timer();
            refreshListener.activity.heartbeatTimer.schedule(new StopScanTask(refreshListener.activity), 10000L);
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        return scanInBackground((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        handleScanResult((Void)obj);
    }
}
