/*
 * Closes the popup, restores window alpha, and records the user's agreement by storing "Privacy"
 * as "1", the value LogoDisplayRunnable checks on later starts. It then navigates onward only if
 * navigationEnabled is still set; VehicleCheckHandler clears it on network failure.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class PrivacyAgreeClickListener implements View.OnClickListener {
    final StartActivity activity;

    PrivacyAgreeClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        PreferenceHelper.getInstance().putString("Privacy", "1");

        if (activity.navigationEnabled)
            activity.navigateNext();
    }
}
