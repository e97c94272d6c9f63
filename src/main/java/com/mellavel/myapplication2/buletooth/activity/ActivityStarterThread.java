package com.mellavel.myapplication2.buletooth.activity;

class ActivityStarterThread extends Thread {

    final BaseActivity activity;

    ActivityStarterThread(BaseActivity activity) {
        this.activity = activity;
    }
    public void run() {
        // Downloads the APK off the UI thread; deviceAddress holds the DOWNLOAD_URL.
        activity.downloadApk(((BaseActivity) activity).deviceAddress);
    }
}
