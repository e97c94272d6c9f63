/*
 * Confirm-button listener of the switch-account dialog: it opens LoginActivity from the owning
 * listener's QuitActivity and finishes that activity, so the login screen replaces it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmSwitchClickListener implements DialogInterface.OnClickListener {

    final SwitchAccountClickListener owner;

    ConfirmSwitchClickListener(SwitchAccountClickListener activity) {
        this.owner = activity;
    }

    public void onClick(DialogInterface dialog, int paramInt) {
        Intent _intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivity(_intent);
        owner.activity.finish();
    }
}
