/*
 * Dialog button listener whose onClick does nothing; pressing its button only dismisses the
 * dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    NoOpClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {

    }
}
