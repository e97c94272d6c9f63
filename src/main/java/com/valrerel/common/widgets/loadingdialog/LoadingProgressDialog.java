package com.valrerel.common.widgets.loadingdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the common module.
 */
public class LoadingProgressDialog extends ProgressDialog {

    /**
     * Default theme; the message, style and cancel behaviour are left to the caller.
     */
    public LoadingProgressDialog(Context context) {
        super(context);
    }
}
