/*
 * Connects UnderchargingActivity's three annotated view fields to views found by id, and clears
 * them again on unbind.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UnderchargingActivity$$ViewBinder implements ViewBinder<UnderchargingActivity> {
  @Override
  public void bind(final Finder finder, final UnderchargingActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // reports the same field when the view's type does not match.
    view = finder.findRequiredView(source, 2131689487, "field 'mWebview'");
    target.mWebview = finder.castView(view, 2131689487, "field 'mWebview'");
    view = finder.findRequiredView(source, 2131689578, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689578, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131689964, "field 'mTitleLift'");
    target.mTitleLift = finder.castView(view, 2131689964, "field 'mTitleLift'");
  }

  @Override
  public void unbind(UnderchargingActivity target) {
    // Only the field references are cleared; the views themselves are left as they are.
    target.mWebview = null;
    target.mTitle = null;
    target.mTitleLift = null;
  }
}
