package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Handles the car model list reply.
 */
class GetCarModelCallback extends com.a.a.a.f {
    GetCarModelCallback(CarSettingActivity activity) {
        this.activity = activity;
    }

    final CarSettingActivity activity;

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("url_getCarModel:" + response);
        this.activity.handleModelResponse(response);
        // Runs after the model reply has been processed, on every successful reply.
        this.activity.showPermissionDialog();
    }

    @Override
    public void a(Throwable error, String message) {
        super.a(error, message);
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", 0).show();
    }
}
