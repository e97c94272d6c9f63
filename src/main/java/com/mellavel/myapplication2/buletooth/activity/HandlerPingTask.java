/*
 * Posts message 2 to the home activity's uiHandler, blocks the timer thread for 500 ms, then posts
 * message 8; an interrupted sleep is only logged and message 8 still goes out.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class HandlerPingTask
        extends TimerTask
{
    HandlerPingTask(HomePageActivity homePageActivity)
    {
        activity = homePageActivity;
    }

    @Override
    public void run()
    {
        activity.uiHandler.obtainMessage(2).sendToTarget();
        try
        {
            Thread.sleep(500L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        activity.uiHandler.obtainMessage(8).sendToTarget();
    }

    final HomePageActivity activity;
}
