/*
 * Binds BreakdownDetailsActivity's title, description and icon views from its layout, and wires
 * the submit and close views to setSubmit and setFish. ButterKnife.bind calls bind after the
 * content view is set; unbind clears the view fields.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BreakdownDetailsActivity$$ViewBinder implements ButterKnife.ViewBinder<BreakdownDetailsActivity> {
  @Override
  public void bind(ButterKnife.Finder finder, final BreakdownDetailsActivity target, Object source) {
    // Each required lookup throws if the id is missing from the source, so a layout mismatch fails
    // at bind time instead of later.
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mDesc = finder.castView(finder.findRequiredView(source, R.id.screen_desc, "field 'mDesc'"), R.id.screen_desc, "field 'mDesc'");
    target.mImage = finder.castView(finder.findRequiredView(source, R.id.screen_icon, "field 'mImage'"), R.id.screen_icon, "field 'mImage'");
    ((View) finder.findRequiredView(source, R.id.submit_button, "method 'setSubmit'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSubmit();
      }
    });
    ((View) finder.findRequiredView(source, R.id.activity_fish, "method 'setFish'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setFish();
      }
    });
  }

  @Override
  public void unbind(BreakdownDetailsActivity target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mTitle = null;
    target.mDesc = null;
    target.mImage = null;
  }
}
