/*
 * Run 500 ms after a load-more request by DelayedRefreshCallback: it calls loadMessagePage, builds
 * and attaches a new adapter over the activity's messages list, then tells loadMoreHelper that
 * loading has finished.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.adapter.PushMessageAdapter;

class RefreshListRunnable
        implements Runnable
{
    RefreshListRunnable(DelayedRefreshCallback delayedRefreshCallback)
    {
        listener = delayedRefreshCallback;
    }

    @Override
    public void run()
    {
        listener.activity.loadMessagePage();
        listener.activity.messageAdapter =
                new PushMessageAdapter(listener.activity.getApplicationContext(),
                        listener.activity.messages, listener.activity.memberId);
        listener.activity.messageList.setAdapter(listener.activity.messageAdapter);
        listener.activity.loadMoreHelper.finishLoading();
    }

    final DelayedRefreshCallback listener;
}
