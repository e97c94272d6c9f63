/*
 * Dialog button handler whose onClick does nothing; on an AlertDialog button it just lets the
 * dialog close itself.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class NoOpDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    NoOpDialogListener(MenuLeftFragment menuLeftFragment)
    {
        fragment = menuLeftFragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final MenuLeftFragment fragment;
}
