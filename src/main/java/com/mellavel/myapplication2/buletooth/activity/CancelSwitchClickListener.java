/*
 * Cancel-button listener for the switch-account dialog built by SwitchAccountClickListener; its
 * onClick does nothing, so pressing it only closes the dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelSwitchClickListener implements DialogInterface.OnClickListener {

    final SwitchAccountClickListener owner;

    CancelSwitchClickListener(SwitchAccountClickListener activity) {
        this.owner = activity;
    }

    public void onClick(DialogInterface dialog, int paramInt) {
    }
}
