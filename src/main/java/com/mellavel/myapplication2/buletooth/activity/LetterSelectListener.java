/*
 * Receives a letter string and scrolls the list to the first entry of that section. Only the first
 * character is used, and a position of -1 from the adapter leaves the list where it is.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.StringCallback;

class LetterSelectListener implements StringCallback {
    final SortListActivity activity;

    LetterSelectListener(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        int position = this.activity.adapter.getPositionForSection(result.charAt(0));
        if (position != -1) {
            this.activity.listView.setSelection(position);
        }
    }
}
