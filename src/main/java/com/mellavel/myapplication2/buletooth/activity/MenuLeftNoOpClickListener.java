/*
 * Dialog button listener whose click takes no action of its own, so pressing the button changes
 * nothing in the fragment.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class MenuLeftNoOpClickListener implements DialogInterface.OnClickListener {
    final MenuLeftFragment fragment;

    MenuLeftNoOpClickListener(MenuLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
