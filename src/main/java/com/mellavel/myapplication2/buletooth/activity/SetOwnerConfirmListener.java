/*
 * Confirm handler for the set-owner prompt. It asks the contacts screen to make the member at the
 * parent's stored position the owner.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class SetOwnerConfirmListener implements DialogInterface.OnClickListener {
    final SetOwnerPromptClickListener parent;

    SetOwnerConfirmListener(SetOwnerPromptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.setOwner(this.parent.position);
    }
}
