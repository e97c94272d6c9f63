/*
 * Caches the single text view of an InfoFieldAdapter row for reuse.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.TextView;

class InfoFieldViewHolder {
    TextView textView;
}
