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
        // Dispatches by view id: the captcha text asks for a code, the register button registers.
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                activity.requestSmsCode();
                break;
            case R.id.btn_register:
                activity.register();
                break;
            default:
                break;
        }
    }
}
