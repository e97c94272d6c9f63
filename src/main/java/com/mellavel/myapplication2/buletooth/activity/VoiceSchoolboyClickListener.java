/*
 * Routes a debounced click on the bound voice-setting view to the activity's
 * Schoolboy_fortification method. The binder is held alongside the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VoiceSchoolboyClickListener extends DebouncingOnClickListener {
    final VoiceSettingActivity$$ViewBinder binder;
    final VoiceSettingActivity activity;

    VoiceSchoolboyClickListener(VoiceSettingActivity$$ViewBinder binder, VoiceSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * The base class drops rapid repeat clicks before doClick runs.
     */
    @Override
    public void doClick(View p0) {
        activity.Schoolboy_fortification();
    }
}
