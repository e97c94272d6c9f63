package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener that opens the confirmation dialog whose positive button runs
 * CityConfirmDialogListener.
 */
class CityConfirmClickListener
        implements android.view.View.OnClickListener
{

    CityConfirmClickListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    /**
     * Same resources as the province dialog; only the positive action differs.
     */
    @Override
    public void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(2131296752)).setMessage(activity.getString(2131296405)).setNegativeButton(activity.getString(2131296386), null).setPositiveButton(activity.getString(2131296403), new CityConfirmDialogListener(this)).show();
    }

    final ListNewActivity activity;
}
