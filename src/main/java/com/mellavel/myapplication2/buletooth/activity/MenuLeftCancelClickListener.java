/*
 * Dialog button listener that passes every click to the fragment's requestUnbind, whichever dialog
 * or button index it is given.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class MenuLeftCancelClickListener implements DialogInterface.OnClickListener {
    final MenuLeftFragment fragment;

    MenuLeftCancelClickListener(MenuLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.requestUnbind();
    }
}
