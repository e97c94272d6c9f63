/*
 * Attaches three views from the source to an OverchargeActivity's fields and clears them again.
 * bind looks up each view by id with findRequiredView, which rejects a missing view, and then
 * casts it to the declared field type. unbind nulls the same three fields so the activity stops
 * holding the views.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OverchargeActivity$$ViewBinder implements ViewBinder<com.mellavel.myapplication2.buletooth.activity.OverchargeActivity> {
  @Override
  public void bind(final Finder finder, final com.mellavel.myapplication2.buletooth.activity.OverchargeActivity target, Object source) {
    View view;
    // The quoted text names the field in any error raised for this lookup or cast.
    view = finder.findRequiredView(source, 2131689487, "field 'mWebview'");
    target.mWebview = finder.castView(view, 2131689487, "field 'mWebview'");
    view = finder.findRequiredView(source, 2131689578, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689578, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131689964, "field 'mTitleLift'");
    target.mTitleLift = finder.castView(view, 2131689964, "field 'mTitleLift'");
  }

  @Override
  public void unbind(com.mellavel.myapplication2.buletooth.activity.OverchargeActivity target) {
    // Only fields are cleared here; the views themselves stay as they are.
    target.mWebview = null;
    target.mTitle = null;
    target.mTitleLift = null;
  }
}
