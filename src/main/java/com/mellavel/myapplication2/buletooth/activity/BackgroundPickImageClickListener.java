/*
 * Opens the image-selector screen on tap, with the camera shown and at most one image allowed. It
 * hands over the paths already chosen so they start out selected, and the pick comes back to the
 * activity's result handler with request code 3.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

import com.valrerel.common.imageselector.MultiImageSelectorActivity;

class BackgroundPickImageClickListener implements View.OnClickListener {
    final ChangeBackgroundActivity activity;

    BackgroundPickImageClickListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.appContext, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        // The default list is sent only when there is at least one earlier path; a null or empty
        // list opens the selector with nothing preset.
        if (this.activity.selectedPaths != null && this.activity.selectedPaths.size() > 0) {
            intent.putExtra("default_list", this.activity.selectedPaths);
        }
        this.activity.startActivityForResult(intent, 3);
    }
}
