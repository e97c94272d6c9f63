/*
 * Finishes the guide. The guide flag is saved first, then the user goes to login if the guide came
 * from "install", or to the home page otherwise.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideNextClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is saved before leaving on either path.
        activity.saveGuideFlag();
        if (activity.whereActivity.equals("install")) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, HomePageActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
