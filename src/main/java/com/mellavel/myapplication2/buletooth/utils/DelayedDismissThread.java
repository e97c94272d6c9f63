/*
 * Sleeps five seconds, re-enables the owner's existing tipPlayer and, if it is stopped, plays the
 * sound chosen by soundSelection, then clears tipPlayer. Unlike DelayedDialogThread it does not
 * fetch the player, so owner.tipPlayer must be non-null when the sleep ends.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.os.SystemClock;

class DelayedDismissThread extends Thread
{
    final ReceiveMessage owner;

    DelayedDismissThread(ReceiveMessage receivemessage)
    {
        super();
        owner = receivemessage;
    }

    @Override
    public void run()
    {
        SystemClock.sleep(5000L);
        owner.tipPlayer.setEnabled(true);
        if (owner.tipPlayer.isStopped()) {
            if (owner.soundSelection.equals("1"))
                owner.tipPlayer.play(0x7f08000f);
            else
                owner.tipPlayer.play(0x7f08000e);
            owner.tipPlayer = null;
        }
    }
}
