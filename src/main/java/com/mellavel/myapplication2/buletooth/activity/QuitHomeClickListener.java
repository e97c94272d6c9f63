/*
 * Opens HomePageActivity from QuitActivity on click. QuitActivity itself is not finished here.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class QuitHomeClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitHomeClickListener(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        activity.startActivity(intent);
    }
}
