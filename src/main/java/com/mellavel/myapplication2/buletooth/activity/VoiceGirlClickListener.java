/*
 * Routes a debounced click on the bound voice-setting view to the activity's
 * Girl_student_fortification method. The binder is held alongside the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VoiceGirlClickListener extends DebouncingOnClickListener {
    final VoiceSettingActivity$$ViewBinder binder;
    final VoiceSettingActivity activity;

    VoiceGirlClickListener(VoiceSettingActivity$$ViewBinder binder, VoiceSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * The base class drops rapid repeat clicks before doClick runs.
     */
    @Override
    public void doClick(View p0) {
        activity.Girl_student_fortification();
    }
}
