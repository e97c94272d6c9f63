/*
 * Looks up each view the report screen needs in the given source and casts it into the matching
 * FailureReportingActivity field. It also attaches click handlers to two of those views, and
 * unbind clears the fields again. findRequiredView fails with the quoted description when an id is
 * absent, so a layout missing any of these seven ids cannot bind.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavel.myapplication2.R;

public class FailureReportingActivity$$ViewBinder implements ViewBinder<FailureReportingActivity> {
  @Override public void bind(final Finder finder, final FailureReportingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPhone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.mPhone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.mAddress, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.mAddress, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.descript, "field 'descript'");
    target.descript = finder.castView(view, R.id.descript, "field 'descript'");
    // The ly view is both a field and a click target, so the listener goes on the same view that
    // was just cast. DebouncingOnClickListener drops repeat clicks that arrive before the previous
    // one is handled, so a rapid double tap does not start two submissions through setData.
    view = finder.findRequiredView(source, R.id.ly, "field 'ly' and method 'setData'");
    target.ly = finder.castView(view, R.id.ly, "field 'ly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setData();
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.mAddress2x, "field 'mAddress2x' and method 'Address2x'");
    target.mAddress2x = finder.castView(view, R.id.mAddress2x, "field 'mAddress2x'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Address2x();
        }
      });
  }

  /**
   * Only the seven field references are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(FailureReportingActivity target) {
    target.mPhone = null;
    target.mAddress = null;
    target.descript = null;
    target.ly = null;
    target.linearLayout = null;
    target.linearLayout1 = null;
    target.mAddress2x = null;
  }
}
