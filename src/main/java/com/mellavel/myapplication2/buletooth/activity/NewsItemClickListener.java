/*
 * Opens NewsDetailActivity for a tapped row: it reads the BookInfo at that index in the activity's
 * messages list, passes two of its fields as extras, and records the row's title and index, which
 * UpdateStateCallback later uses to update that row.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.BookInfo;

class NewsItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{
    NewsItemClickListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(),
                com.mellavel.myapplication2.buletooth.activity.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // Keys and getters differ in name: the publisher value goes under "url" and the genre
        // value under "PUSHLIST_ID".
        bundle.putString("url", ((BookInfo)activity.messages.get(i)).getPublisher());
        bundle.putString("PUSHLIST_ID", ((BookInfo)activity.messages.get(i)).getGenre());
        activity.pushMessageId = ((BookInfo)activity.messages.get(i)).getTitle();
        activity.selectedPosition = i;
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
    final ListNewActivity activity;
}
