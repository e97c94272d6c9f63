/*
 * Receives messages from a download and updates BaseActivity on the handler's thread. A what of -1
 * shows the error text from the message data, 1 moves the progress bar and label to msg.arg1
 * percent, and 2 closes the update dialog and starts the package installer on the downloaded file
 * in external storage. The install intent is built per API level and kept in the activity's
 * installIntent field.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valrerel.common.util.ToastHelper;

import java.io.File;

class DownloadHandler extends Handler {
    final BaseActivity activity;
    
    DownloadHandler(BaseActivity baseactivity) {
        activity = baseactivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // If the thread running this handler has been interrupted, no case runs, but the message
        // still reaches super.handleMessage.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case -1:
                    // The error text is read from the "error" key of the message bundle.
                    Bundle data = msg.getData();
                    String s = data.getString("error");
                    Toast.makeText(activity.appContext, s, Toast.LENGTH_SHORT).show();
                    break;
                    
                case 1:
                    activity.progressBar.setProgress(msg.arg1);
                    // The percent is also kept in the static activityCount, which the label then
                    // reads; e.g. arg1 of 42 shows the prefix followed by 42%.
                    BaseActivity.activityCount = msg.arg1;
                    activity.progressText.setText((new StringBuilder())
                      .append("\u5df2\u4e3a\u60a8\u52a0\u8f7d\u4e86\uff1a")
                      .append(BaseActivity.activityCount).append("%").toString());
                    break;
                    
                case 2:
                    // Download finished: launch the package installer
                    activity.updateDialog.dismiss();
                    activity.installIntent = new Intent(
                      "android.intent.action.VIEW");
                    // From API 24 a file URI can't be handed to another app, so the file is shared
                    // through a FileProvider content URI with read permission granted.
                    if (Build.VERSION.SDK_INT >= 24) {
                        activity.installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // setFlags on the line above replaces all flags, so NEW_TASK has to be
                        // added after it to keep the read grant.
                        activity.installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        File file = new File(Environment
                          .getExternalStorageDirectory(), "Baobiao.apk");
                        // The authority is the package name plus ".fileprovider"; getUriForFile
                        // throws if no provider with that authority is declared for the app.
                        Uri uri = FileProvider.getUriForFile(activity.appContext,
                                (new StringBuilder()).append
                                (activity.appContext.getPackageName())
                                  .append(".fileprovider").toString(), file);
                        activity.installIntent.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        // Before API 26 there is no per-app install permission, so the installer
                        // is started directly.
                        if (Build.VERSION.SDK_INT < 26) {
                            activity.appContext
                              .startActivity(activity.installIntent);
                        } else {
                            // From API 26 the app must be allowed to install unknown apps. Without
                            // that, a toast is shown and onDialogPositiveClick is called instead
                            // of starting the installer.
                            boolean flag = activity.appContext
                              .getPackageManager().canRequestPackageInstalls();
                            if (flag) {
                                activity.appContext
                                  .startActivity(activity.installIntent);
                            } else {
                                ToastHelper
                                  .show(activity.appContext,
                                    "\u8bf7\u6253\u5f00\u5b89\u88c5\u672a\u77e5\u5e94\u7528\u6743\u9650");
                                activity.onDialogPositiveClick();
                            }
                        }
                    } else {
                        // Below API 24 a plain file URI is used, and NEW_TASK is needed because
                        // the start comes from the application context, not an activity.
                        activity.installIntent
                          .setDataAndType(
                            Uri.fromFile(new File(Environment
                              .getExternalStorageDirectory(),
                              "Baobiao.apk")),
                            "application/vnd.android.package-archive");
                        activity.installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.appContext
                          .startActivity(activity.installIntent);
                    }
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
