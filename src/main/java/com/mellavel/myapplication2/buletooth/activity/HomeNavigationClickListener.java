/*
 * Dialog button listener that starts HomePageActivity and then finishes QuitActivity, so the home
 * page replaces it rather than stacking above it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

class HomeNavigationClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    HomeNavigationClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        Intent _intent = new Intent(activity, HomePageActivity.class);
        activity.startActivity(_intent);
        activity.finish();
    }
}
