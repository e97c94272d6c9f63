/*
 * Answers a load-more request by posting a RefreshListRunnable to the activity's handler 500 ms
 * later; that runnable reloads the list.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.view.LoadMoreListener;

class DelayedRefreshCallback
        implements LoadMoreListener
{
    DelayedRefreshCallback(ListNewActivity listNewActivity) {
        activity = listNewActivity;
    }

    @Override
    public void onLoadMore()
    {
        activity.handler.postDelayed(new RefreshListRunnable(this), 500L);
    }

    final ListNewActivity activity;
}
