package com.mellavel.myapplication2.buletooth.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the brand list by the search box text as it is typed.
 */
class SearchTextWatcher implements TextWatcher {
    final SortListActivity activity;

    SearchTextWatcher(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit with the whole current text, so clearing the box passes "" to
        // filterList.
        activity.filterList(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
