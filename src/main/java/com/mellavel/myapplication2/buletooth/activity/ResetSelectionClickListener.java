package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.entity.DeviceState;

class ResetSelectionClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    ResetSelectionClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        // The guard avoids get on an empty list; selectedIndex must still be within range when
        // items exist.
        if (activity.deviceItems.size() > 0) {
            DeviceState item = activity.deviceItems.get(activity.selectedIndex);
            item.setSelected(false);
            if (activity.deviceAdapter != null) {
                activity.deviceAdapter.setData(activity.deviceItems);
            }
        }
        // Resumes processing whether or not an item was deselected.
        activity.paused = false;
    }
}
