package com.mellavel.myapplication2.buletooth.activity;

class ActivityStarterThread extends Thread {

    final BaseActivity activity;

    ActivityStarterThread(BaseActivity activity) {
        this.activity = activity;
    }
    public void run() {
        // Runs the permission request off the UI thread using the activity's stored device
        // address.
        activity.requestPermissions(((BaseActivity) activity).deviceAddress);
    }
}
