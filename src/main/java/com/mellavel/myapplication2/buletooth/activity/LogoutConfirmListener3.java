/*
 * Dialog button handler that ignores which button was pressed and calls showUnbindDialog on
 * MenuLeftFragment.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class LogoutConfirmListener3
        implements android.content.DialogInterface.OnClickListener
{
    LogoutConfirmListener3(MenuLeftFragment menuLeftFragment)
    {
        fragment = menuLeftFragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment
                .showUnbindDialog();
    }

    final MenuLeftFragment fragment;
}
