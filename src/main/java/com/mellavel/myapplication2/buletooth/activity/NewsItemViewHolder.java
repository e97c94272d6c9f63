/*
 * Caches the icon and title views of one news list row, so NewsListAdapter can fill a recycled row
 * without looking its views up again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsItemViewHolder {
    final NewsListAdapter adapter;

    ImageView icon;

    TextView title;

    public NewsItemViewHolder(NewsListAdapter newslistadapter, View view)
    {
        this.adapter = newslistadapter;
        icon = (ImageView)view.findViewById(0x7f0f01ee);
        title = (TextView)view.findViewById(0x7f0f01f7);
        // getView reads this tag back for every row, whether the row is new or recycled.
        view.setTag(this);
    }
}
