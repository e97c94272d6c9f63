/*
 * Dialog button listener that marks the device at the activity's selected index as not connected
 * and refreshes the device adapter with the list; it clears the paused flag in every case.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.entity.DeviceState;

class ResetSelectionClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    ResetSelectionClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        // The size check only guards an empty list; selectedIndex must still be in range for the
        // get call.
        if (activity.mDevices.size() > 0) {
            DeviceState item = activity.mDevices.get(activity.selectedIndex);
            item.setConnected(false);
            if (activity.mDeviceAdapter != null) {
                activity.mDeviceAdapter.setItems(activity.mDevices);
            }
        }
        activity.paused = false;
    }
}
