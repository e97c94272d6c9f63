/*
 * A clickable, underlined text span that opens PrivacyPolicyActivity from StartActivity when
 * tapped.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyLinkSpan extends ClickableSpan {
    final StartActivity activity;
    private Context context;

    public PrivacyLinkSpan(StartActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first applies the default link styling to the paint before underlining is
        // set explicitly.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
