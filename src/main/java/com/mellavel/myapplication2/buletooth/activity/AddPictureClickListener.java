package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

/**
 * Shows the picture-choice popup when the add-mode button is tapped.
 */
class AddPictureClickListener implements View.OnClickListener {
    final ChangeBackgroundActivity activity;

    AddPictureClickListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity ignores the tap while isSaving is set, so repeated taps open only one
        // popup.
        this.activity.showPicturePopup();
    }
}
