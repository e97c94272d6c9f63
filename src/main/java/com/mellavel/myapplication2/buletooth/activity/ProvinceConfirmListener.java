/*
 * Confirm-button handler for ConfirmDialogClickListener's dialog, mirroring
 * CityConfirmDialogListener with the under-fill fields: it hides underFillLayout, saves
 * underFillCount under a preference key, zeroes the underFillChargetimes integer preference and
 * sends a status command over the BLE service.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.view.View;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class ProvinceConfirmListener
        implements android.content.DialogInterface.OnClickListener
{

    ProvinceConfirmListener(ConfirmDialogClickListener confirmDialogClickListener)
    {
        listener = confirmDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Hide the warning, reset its counter and ask the device for a fresh status.
        listener.activity.underFillLayout.setVisibility(View.GONE);
        // Saves the count held on the activity when confirm is pressed; the preference zeroed on
        // the next line is a separate store.
        PreferenceHelper.getInstance().put("LOCATION_PROVINCE", listener.activity.underFillCount);
        AppUtils.putIntPref(listener.activity, "underFillChargetimes", 0);
        MyApp.getBleService().sendMessage2(BluetoothCommands.getStatusCommand(), true);
    }

    final ConfirmDialogClickListener listener;
}
