/*
 * Fills the list and button fields of FaultRecordActivity from the source and routes button
 * clicks, debounced, to setBotton; unbind nulls both fields. findRequiredView fails with the
 * quoted description if either id is absent.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavel.myapplication2.R;

public class FaultRecordActivity$$ViewBinder implements ViewBinder<FaultRecordActivity> {
  @Override public void bind(final Finder finder, final FaultRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHistoryListView, "field 'mHistoryListView'");
    target.mHistoryListView = finder.castView(view, R.id.mHistoryListView, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'setBotton'");
    target.mButton = finder.castView(view, R.id.mButton, "field 'mButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setBotton();
        }
      });
  }

  /**
   * The button's click listener stays in place; only the field references are cleared.
   */
  @Override public void unbind(FaultRecordActivity target) {
    target.mHistoryListView = null;
    target.mButton = null;
  }
}
