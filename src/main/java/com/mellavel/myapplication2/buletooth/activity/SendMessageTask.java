/*
 * Each time it fires, sends a fresh Message with what 1 to the home activity's secondaryHandler,
 * so the work runs on that handler's thread rather than the timer thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Message;

import java.util.TimerTask;

class SendMessageTask extends TimerTask {

    SendMessageTask(HomePageActivity homePageActivity)
    {
        activity = homePageActivity;
    }

    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 1;
        activity.secondaryHandler.sendMessage(message);
    }

    final HomePageActivity activity;
}
