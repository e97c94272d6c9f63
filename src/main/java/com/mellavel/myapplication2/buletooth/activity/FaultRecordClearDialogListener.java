/*
 * Clears the fault history when the dialog button is pressed.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class FaultRecordClearDialogListener implements DialogInterface.OnClickListener {
    final FaultRecordActivity activity;

    FaultRecordClearDialogListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The stored history is cleared before the in-memory list and the adapter. With no DAO
        // nothing is cleared, not even the on-screen list.
        if (activity.recordDao != null) {
            activity.recordDao.clearHistory();
            activity.records.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
