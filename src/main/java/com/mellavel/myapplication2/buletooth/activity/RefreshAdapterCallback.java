/*
 * On a restore event, calls loadMessagePage, replaces the list's adapter with a new
 * PushMessageAdapter over the same messages list and member id, then schedules the refresh layout
 * to hide.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.adapter.PushMessageAdapter;
import com.mellavel.myapplication2.buletooth.view.RestoreListener;

class RefreshAdapterCallback
        implements RestoreListener
{
    RefreshAdapterCallback(ListNewActivity listNewActivity) {
        activity = listNewActivity;
    }

    @Override
    public void onRestore()
    {
        activity.loadMessagePage();
        activity.messageAdapter =
                new PushMessageAdapter(activity.getApplicationContext(), activity.messages, activity.memberId);
        activity.messageList.setAdapter(activity.messageAdapter);
        activity.refreshLayout.scheduleHide();
    }

    final ListNewActivity activity;

}
