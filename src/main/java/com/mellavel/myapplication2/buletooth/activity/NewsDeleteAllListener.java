package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * OK button of the delete-all dialog: deletes all of the member's pushes.
 */
class NewsDeleteAllListener implements DialogInterface.OnClickListener {
    final NewsActivity activity;

    NewsDeleteAllListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which are ignored, so any button given this listener deletes every push.
        activity.deleteAllPushes();
    }
}
