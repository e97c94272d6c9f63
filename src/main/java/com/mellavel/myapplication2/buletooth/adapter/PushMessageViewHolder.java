/*
 * Caches the views of a PushMessageAdapter row, including distanceView, which carries the delete
 * click listener.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PushMessageViewHolder {

    final PushMessageAdapter owner;
    TextView addressView;
    TextView nameView;
    TextView rssiView;
    TextView distanceView;
    ImageView iconView;

    PushMessageViewHolder(PushMessageAdapter owner) {
        this.owner = owner;
    }
}
