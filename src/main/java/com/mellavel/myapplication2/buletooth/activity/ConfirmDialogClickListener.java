package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener that opens a confirmation dialog built from string resources.
 */
class ConfirmDialogClickListener
        implements android.view.View.OnClickListener
{

    ConfirmDialogClickListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    /**
     * The negative button has no listener, so it only closes the dialog; the positive button runs
     * ProvinceConfirmListener.
     */
    @Override
    public void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(2131296752)).setMessage(activity.getString(2131296405)).setNegativeButton(activity.getString(2131296386), null).setPositiveButton(activity.getString(2131296403), new ProvinceConfirmListener(this)).show();
    }

    final ListNewActivity activity;
}
