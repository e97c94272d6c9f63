/*
 * Click handler that forwards every tap on its view to showPairDialog of the activity it was built
 * with.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

/**
 * The pair button opens the pair/unpair dialog.
 */
class PairButtonClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    PairButtonClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPairDialog();
    }
}
