package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

/**
 * Timer task that calls cancel on the activity's loadingDialog when it fires.
 */
class CancelTimerTask
        extends TimerTask
{
    CancelTimerTask(HomePageActivity homePageActivity)
    {
        activity = homePageActivity;
    }

    @Override
    public void run()
    {
        activity.loadingDialog.cancel();
    }

    final HomePageActivity activity;
}
