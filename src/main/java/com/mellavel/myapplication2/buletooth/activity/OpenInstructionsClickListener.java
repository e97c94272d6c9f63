/*
 * View click listener that opens InstructionsActivity above QuitActivity; unlike the navigation
 * listeners, it leaves QuitActivity running.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenInstructionsClickListener implements View.OnClickListener {

    final QuitActivity activity;

    OpenInstructionsClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        Intent _intent = new Intent(activity, InstructionsActivity.class);
        activity.startActivity(_intent);
    }
}
