/*
 * Background thread that sleeps five seconds, then stores the SoundPlayer singleton in the owner's
 * tipPlayer. If that player is stopped, it plays one of two sounds, the first when soundSelection
 * is "1", and then clears tipPlayer.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.os.SystemClock;

class DelayedDialogThread extends Thread
{
    final ReceiveMessage owner;

    DelayedDialogThread(ReceiveMessage receivemessage)
    {
        super();
        owner = receivemessage;
    }

    // 延时5秒后播放提示音
    @Override
    public void run()
    {
        SystemClock.sleep(5000L);
        owner.tipPlayer = SoundPlayer.getInstance(owner.context);
        if (owner.tipPlayer != null && owner.tipPlayer.isStopped()) {
            if (owner.soundSelection.equals("1"))
                owner.tipPlayer.play(0x7f08000f);
            else
                owner.tipPlayer.play(0x7f08000e);
            owner.tipPlayer = null;
        }
    }
}
