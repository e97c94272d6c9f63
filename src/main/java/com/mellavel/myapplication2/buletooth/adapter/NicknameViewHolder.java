/*
 * Caches the label and alias text views of one NicknameAdapter row.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.TextView;

class NicknameViewHolder {
    final NicknameAdapter owner;
    TextView labelView;
    TextView nicknameView;

    NicknameViewHolder(NicknameAdapter owner) {
        this.owner = owner;
    }
}
