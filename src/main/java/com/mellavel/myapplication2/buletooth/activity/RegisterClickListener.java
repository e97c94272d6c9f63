package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.R;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: settings opens app settings, retry shows the permission dialog
        // again.
        switch (v.getId()) {
            case R.id.setting_text:
                activity.openAppSettings();
                break;
            case R.id.try_grant_again:
                activity.showPermissionDialog();
                break;
            default:
                break;
        }
    }
}
