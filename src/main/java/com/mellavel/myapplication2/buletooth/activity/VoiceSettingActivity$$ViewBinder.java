/*
 * Connects VoiceSettingActivity's title and two marker images to their views. It also attaches
 * click listeners to three further views, giving each listener both this binder and the target.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class VoiceSettingActivity$$ViewBinder implements ViewBinder<VoiceSettingActivity> {
  @Override
  public void bind(final Finder finder, final VoiceSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689578, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689578, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131689927, "field 'Girlstudentfortification'");
    target.Girlstudentfortification = finder.castView(view, 2131689927, "field 'Girlstudentfortification'");
    view = finder.findRequiredView(source, 2131689929, "field 'Schoolboyfortification'");
    target.Schoolboyfortification = finder.castView(view, 2131689929, "field 'Schoolboyfortification'");
    // These lookups only attach listeners; no field keeps the views.
    view = finder.findRequiredView(source, 2131689928, "method 'Schoolboy_fortification'");
    view.setOnClickListener(new VoiceSchoolboyClickListener(this, target));
    view = finder.findRequiredView(source, 2131689926, "method 'Girl_student_fortification'");
    view.setOnClickListener(new VoiceGirlClickListener(this, target));
    view = finder.findRequiredView(source, 2131689964, "method 'left'");
    view.setOnClickListener(new VoiceLeftClickListener(this, target));
  }

  @Override
  public void unbind(VoiceSettingActivity target) {
    // Unbind clears the three fields but leaves the click listeners on their views.
    target.mTitle = null;
    target.Girlstudentfortification = null;
    target.Schoolboyfortification = null;
  }
}
