/*
 * Generated binding that wires SortListActivity's back button to leftfish through a listener that
 * ignores rapid repeat clicks; findRequiredView fails when the layout lacks that view, and unbind
 * does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavel.myapplication2.R;

public class SortListActivity$$ViewBinder implements ButterKnife.ViewBinder<SortListActivity> {
    @Override
    public void bind(ButterKnife.Finder finder, final SortListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "method 'leftfish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leftfish();
            }
        });
    }

    @Override
    public void unbind(SortListActivity target) {
    }
}
