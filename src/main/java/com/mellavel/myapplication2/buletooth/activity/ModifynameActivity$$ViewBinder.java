/*
 * Binds ModifynameActivity's views for ButterKnife. bind looks up each view by numeric id in
 * source, casts it into the target's fields, and wires click listeners that call setmModify and
 * setFish. findRequiredView fails when a view is missing. The DebouncingOnClickListener drops
 * rapid repeat clicks. unbind only nulls the three fields and leaves the listeners attached.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ModifynameActivity$$ViewBinder implements ButterKnife.ViewBinder<ModifynameActivity> {
  @Override public void bind(ButterKnife.Finder finder, final ModifynameActivity target, Object source) {
    View view;
    // One view serves both as the mTitleRight field and as the click target for setmModify, so it
    // is looked up once and reused.
    view = finder.findRequiredView(source, 2131689965, "field 'mTitleRight' and method 'setmModify'");
    target.mTitleRight = finder.castView(view, 2131689965, "field 'mTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setmModify();
      }
    });
    target.mTitle = finder.castView(finder.findRequiredView(source, 2131689578, "field 'mTitle'"), 2131689578, "field 'mTitle'");
    target.mModify = finder.castView(finder.findRequiredView(source, 2131689805, "field 'mModify'"), 2131689805, "field 'mModify'");
    view = finder.findRequiredView(source, 2131689964, "method 'setFish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFish();
      }
    });
  }

  @Override public void unbind(ModifynameActivity target) {
    target.mTitleRight = null;
    target.mTitle = null;
    target.mModify = null;
  }
}
