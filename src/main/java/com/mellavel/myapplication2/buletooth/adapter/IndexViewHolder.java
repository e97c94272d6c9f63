/*
 * Holds the two text views of an IndexedListAdapter row, filled once per inflated view.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.TextView;

final class IndexViewHolder {
    TextView sectionView;
    TextView titleView;
}
