/*
 * Background thread that fetches version data from the version URL and stores the code and update
 * text on the BaseActivity. It then posts to progressHandler when the server's code exceeds
 * packageVersion, for example 12 against 11.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Message;

import org.json.JSONException;

import com.mellavel.myapplication2.buletooth.utils.ApiUrls;

class VersionCheckThread extends Thread {
    VersionCheckThread(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public void run() {
        this.activity.jsonResult = this.activity.fetchJson(ApiUrls.getVersionUrl);
        // A null result or a missing VERSION_CODE leaves serverVersionCode as it was, so no
        // message is sent unless it was already higher.
        if(this.activity.jsonResult != null && this.activity.jsonResult.has("VERSION_CODE")) {
            try {
                this.activity.serverVersionCode = this.activity.jsonResult.getInt("VERSION_CODE");
                if(this.activity.jsonResult.has("VERSION_NAME")) {
                    // VERSION_NAME is optional. When present, a fixed text suffix is appended to
                    // it.
                    this.activity.updateContent = this.activity.jsonResult.getString("VERSION_NAME");
                    this.activity.updateContent = this.activity.updateContent + "版本更新内容";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Notify the handler when the server reports a newer version
        if(this.activity.serverVersionCode > this.activity.packageVersion) {
            // The message carries no data, so the handler reacts to its arrival alone.
            Message message = this.activity.progressHandler.obtainMessage();
            this.activity.progressHandler.sendMessage(message);
        }

    }
}
