/*
 * Fills a PrivacyPolicyActivity's title and web view fields and routes clicks on a third view to
 * the activity's left method. unbind clears the two fields. The click listener is left on its
 * view, because no field refers to that view.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class PrivacyPolicyActivity$$ViewBinder implements ViewBinder<com.mellavel.myapplication2.buletooth.activity.PrivacyPolicyActivity> {
  @Override
  public void bind(final Finder finder, final com.mellavel.myapplication2.buletooth.activity.PrivacyPolicyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689578, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689578, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131689487, "field 'webview'");
    target.webview = finder.castView(view, 2131689487, "field 'webview'");
    // This view is looked up only to attach the listener, and no field keeps it.
    view = finder.findRequiredView(source, 2131689964, "method 'left'");
    // DebouncingOnClickListener drops repeated clicks that arrive too close together before it
    // calls doClick, which forwards each remaining click to target.left().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.left();
        }
      });
  }

  @Override
  public void unbind(com.mellavel.myapplication2.buletooth.activity.PrivacyPolicyActivity target) {
    target.mTitle = null;
    target.webview = null;
  }
}
