/*
 * Confirm-button handler for CityConfirmClickListener's dialog, reaching the list activity through
 * that listener: it hides overChargeLayout, saves overChargeCount under a preference key, zeroes
 * the overChargetimes integer preference and sends a status command over the BLE service.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.view.View;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class CityConfirmDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    CityConfirmDialogListener(CityConfirmClickListener cityConfirmDialogListener)
    {
        listener = cityConfirmDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Hide the warning, reset its counter and ask the device for a fresh status.
        listener.activity.overChargeLayout.setVisibility(View.GONE);
        // Saves the count held on the activity at the moment confirm is pressed; the preference
        // zeroed on the next line is a separate store.
        PreferenceHelper.getInstance().put("LOCALTION_CITY", listener.activity.overChargeCount);
        AppUtils.putIntPref(listener.activity, "overChargetimes", 0);
        MyApp.getBleService().sendMessage2(BluetoothCommands.getStatusCommand(), true);
    }

    final CityConfirmClickListener listener;
}
