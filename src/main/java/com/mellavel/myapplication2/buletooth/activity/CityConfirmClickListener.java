/*
 * On click, shows a warning dialog asking to confirm a reset; cancel has a null listener, so it
 * only closes the dialog, and confirm runs CityConfirmDialogListener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;
import com.mellavel.myapplication2.R;

class CityConfirmClickListener
        implements android.view.View.OnClickListener
{

    CityConfirmClickListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.warning)).setMessage(activity.getString(R.string.confirm_to_reset_battery)).setNegativeButton(activity.getString(R.string.camera_cancel), null).setPositiveButton(activity.getString(R.string.confirm), new CityConfirmDialogListener(this)).show();
    }

    /**
     * Package-visible so CityConfirmDialogListener can reach the list activity through this
     * listener.
     */
    final ListNewActivity activity;
}
