/*
 * On click, shows the same warning dialog as CityConfirmClickListener but wires confirm to
 * ProvinceConfirmListener; cancel has a null listener and only closes the dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;
import com.mellavel.myapplication2.R;

class ConfirmDialogClickListener
        implements android.view.View.OnClickListener
{

    ConfirmDialogClickListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.warning)).setMessage(activity.getString(R.string.confirm_to_reset_battery)).setNegativeButton(activity.getString(R.string.camera_cancel), null).setPositiveButton(activity.getString(R.string.confirm), new ProvinceConfirmListener(this)).show();
    }

    /**
     * Read by ProvinceConfirmListener to reach the list activity.
     */
    final ListNewActivity activity;
}
