/*
 * Resets the failure screen's image strip to a single "add picture" tile and empties the list of
 * selected images. This runs after an image upload fails.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellavel.myapplication2.R;
import com.valrerel.common.utils.ScreenUtils;

class FailureImageResetTask implements Runnable {
    final FailureImageUploadCallback owner;

    FailureImageResetTask(FailureImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Every thumbnail view is removed first, so afterwards the add tile is the only child.
        owner.activity.linearLayout.removeAllViews();
        owner.activity.addImageView = new ImageView(owner.activity.appContext);
        owner.activity.addImageView.setId(R.id.default_image);
        int width = ScreenUtils.getDisplayMetrics(owner.activity.appContext).widthPixels;
        // Four tiles share the width, with 100 px kept back for margins. For example, 1080 px wide
        // gives (1080 - 100) / 4 = 245 px squares.
        owner.activity.imageSize = (width - 100) / 4;
        owner.activity.layoutParams = new LinearLayout.LayoutParams(
                owner.activity.imageSize, owner.activity.imageSize);
        owner.activity.layoutParams.setMargins(20, 10, 0, 0);
        owner.activity.addImageView.setImageDrawable(owner.activity.getResources()
                .getDrawable(R.drawable.add_failure_picture));
        owner.activity.addImageView.setLayoutParams(owner.activity.layoutParams);
        // A click on the tile goes to the activity's own click handler.
        owner.activity.addImageView.setOnClickListener(owner.activity);
        owner.activity.linearLayout.addView(owner.activity.addImageView);
        // The path list is cleared to match the now-empty strip.
        owner.activity.selectedImages.clear();
    }
}
