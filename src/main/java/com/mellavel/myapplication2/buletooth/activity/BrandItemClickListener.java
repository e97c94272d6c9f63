/*
 * Handles a tap on a brand row. The tapped ContactInfo's nickname becomes the activity's
 * searchKeyword, and its email goes into the search field, which ConfirmClickListener later
 * returns as the chosen brand.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.ContactInfo;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final SortListActivity activity;

    BrandItemClickListener(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.searchKeyword = ((ContactInfo) this.activity.adapter.getItem(position)).getNickname();
        this.activity.searchEdit.setText(((ContactInfo) this.activity.adapter.getItem(position)).getEmail());
    }
}
