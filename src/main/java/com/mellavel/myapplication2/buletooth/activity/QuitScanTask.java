/*
 * Toggles QuitActivity's BLE scan from an AsyncTask that holds the activity directly. The
 * background step stops scanning, sleeps 500 ms, and schedules a StopScanTask on a fresh
 * heartbeatTimer for 10 s later. On the UI thread, onPostExecute stops scanning again. It then
 * either ends an active search or clears the device lists, starts a new scan and schedules a new
 * StopScanTask. The searching flag alone decides which branch runs.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;

import java.util.Timer;

class QuitScanTask extends AsyncTask {
    final QuitActivity activity;

    QuitScanTask(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    protected Void scanInBackground(Void avoid[])
    {
        try
        {
            MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
            try {
            // The sleep runs on the background thread, so the UI stays responsive for those 500
            // ms.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
            // Cancelling before replacing leaves at most one pending StopScanTask on this
            // activity's timer.
            if (activity.heartbeatTimer != null) {
            activity.heartbeatTimer.cancel();
            activity.heartbeatTimer = null;
        }

            activity.heartbeatTimer = new Timer();
            activity.heartbeatTimer.schedule(new StopScanTask(activity), 10000L);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected void handleScanResult(Void avoid)
    {
        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
        // When searching was true, the background step's timer stays scheduled, so its
        // StopScanTask still runs 10 s after that step.
        if(activity.searching)
        {
            activity.searching = false;
            Log.e("QuitActivity", "正在刷新onPostExecute");
            activity.deviceList.refreshDone();
        } else
        {
            // The null checks let this run before mDevices or mDeviceAdapter has been created.
            if(activity.mDevices != null)
                activity.mDevices.clear();
            if(activity.mDeviceAdapter != null)
                activity.mDeviceAdapter.clear();
            MyApp.getBluetoothAdapter().startLeScan(activity.scanCallback);
            activity.searching = true;
            activity.deviceList.refreshDone();
            // The background step's timer is cancelled here, so the 10 s countdown starts again
            // from the new scan.
            if(activity.heartbeatTimer != null)
            {
                activity.heartbeatTimer.cancel();
                activity.heartbeatTimer = null;
            }
            activity.heartbeatTimer = new Timer();
            activity.heartbeatTimer.schedule(new StopScanTask(activity), 10000L);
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
