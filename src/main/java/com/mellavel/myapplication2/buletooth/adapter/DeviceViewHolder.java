/*
 * Caches the four views of one DeviceListAdapter row so recycled rows skip findViewById.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceListAdapter owner;
    TextView addressView;
    TextView nameView;
    TextView rssiView;
    ImageView iconView;

    DeviceViewHolder(DeviceListAdapter owner) {
        this.owner = owner;
    }
}
