/*
 * Feeds NewsActivity's chargeAlerts list to a ListView, one row per KeyValuePair. Each row shows
 * the pair's key as its title and picks the icon background from the value. "1" and "0" each get
 * their own drawable, and any other value leaves whatever background the recycled row showed
 * before.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellavel.myapplication2.buletooth.entity.KeyValuePair;

class NewsListAdapter extends BaseAdapter {
    final NewsActivity activity;

    NewsListAdapter(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    public KeyValuePair getEntityAt(int i)
    {
        // An index outside chargeAlerts throws from the list.
        return activity.chargeAlerts.get(i);
    }

    public int getCount()
    {
        Log.e("NewsActivity", (new StringBuilder()).append("cAppList:").append(activity.chargeAlerts.size()).toString());
        // The size is read from chargeAlerts on every call, so the row count always matches the
        // list's current length.
        return activity.chargeAlerts.size();
    }

    public Object getItem(int i)
    {
        return getEntityAt(i);
    }

    public long getItemId(int i)
    {
        // Row ids are simply positions, so they do not stay with an entry when chargeAlerts
        // changes.
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        NewsItemViewHolder newsitemviewholder;
        if(view == null)
        {
            view = View.inflate(activity.getApplicationContext(), 0x7f04005d, null);
            // The holder attaches itself to the view as its tag
            newsitemviewholder = new NewsItemViewHolder(this, view);
        }
        Log.e("NewsActivity", "走了这里哈");
        // A new view was tagged by the holder's constructor, so this single lookup serves both new
        // and recycled rows.
        newsitemviewholder = (NewsItemViewHolder)view.getTag();
        KeyValuePair keyvaluepair = getEntityAt(i);
        // getValue() must not return null here, or equals throws a NullPointerException.
        if(keyvaluepair.getValue().equals("1"))
            newsitemviewholder.icon.setBackgroundResource(0x7f030085);
        else
        if(keyvaluepair.getValue().equals("0"))
            newsitemviewholder.icon.setBackgroundResource(0x7f03005f);
        newsitemviewholder.title.setText(keyvaluepair.getKey());
        return view;
    }
}
