package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Dialog button that reloads the newest pushes.
 */
class NewsRefreshDialogListener implements DialogInterface.OnClickListener {
    final NewsActivity activity;

    NewsRefreshDialogListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadLatestPushes();
    }
}
