package com.mellavel.myapplication2.buletooth.utils;

import android.view.View;

/**
 * Receives the custom content view once it has been added
 */
public interface OnViewReadyListener {

    /**
     * Called once per dialog creation, with the first child of the content container.
     */
    void onViewReady(View view);
}
