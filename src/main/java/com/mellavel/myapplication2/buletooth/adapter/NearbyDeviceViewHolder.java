/*
 * Holds the icon, progress bar and two text views of a NearbyDeviceAdapter row, set once when the
 * row is inflated and reused through the view tag.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NearbyDeviceViewHolder {

    TextView addressView;
    final NearbyDeviceAdapter owner;
    ImageView iconView;
    ProgressBar progressBar;
    TextView nameView;

    public NearbyDeviceViewHolder(NearbyDeviceAdapter owner) {
        this.owner = owner;

    }

}
