/*
 * Caches the title and subtitle text views of one ReverseListAdapter row for reuse.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.TextView;

class ReverseListViewHolder {

    final ReverseListAdapter owner;
    TextView subtitleView;
    TextView titleView;

    ReverseListViewHolder(ReverseListAdapter owner) {
        this.owner = owner;
    }
}
