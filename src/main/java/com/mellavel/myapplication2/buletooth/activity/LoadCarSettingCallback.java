package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.valrerel.common.util.ToastHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Fills CarSettingModifyActivity from the car settings stored on the server. onSuccess parses the
 * JSON body, copies thirteen named fields into the activity's pendingAux values, shows them in
 * text views with unit suffixes where given, and seeds the vehicle spec with voltage, tire size,
 * capacity and motor power. A non-success result or a network failure shows a toast instead, and
 * in every path the loading dialog is cancelled.
 */
class LoadCarSettingCallback extends AsyncHttpResponseHandler {
    LoadCarSettingCallback(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    final CarSettingModifyActivity activity;

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("获得车辆设置信息接口" + response);

        try {
            // The dialog is cancelled before parsing, so it also closes when the body is not valid
            // JSON.
            this.activity.loadingDialog.cancel();
            JSONObject json = new JSONObject(response);
            // Only result "1" counts as success; any other value shows the server's message.
            if(json.getString("result").equals("1")) {
                // getString throws JSONException when a key is absent. A missing field therefore
                // stops the fill partway: earlier pending values are set, but no view or spec
                // field is updated.
                this.activity.pendingAuxValue1 = json.getString("BRAND_NAME");
                this.activity.pendingAuxValue2 = json.getString("MODEL_NAME");
                this.activity.pendingAuxValue3 = json.getString("FRAMENUM");
                this.activity.pendingAuxValue4 = json.getString("COLOR");
                this.activity.pendingAuxValue5 = json.getString("VOLTAGE");
                this.activity.pendingAuxValue6 = json.getString("TIRE_SIZE");
                this.activity.pendingAuxValue7 = json.getString("CAPACITY");
                this.activity.pendingAuxValue8 = json.getString("MOTOR_POWER");
                this.activity.pendingAuxValue9 = json.getString("MAX_SPEED");
                this.activity.pendingAuxValue10 = json.getString("LOCATION");
                this.activity.pendingAuxValue11 = json.getString("DEALER");
                this.activity.pendingAuxValue12 = json.getString("DEALER_PHONE");
                this.activity.pendingAuxValue13 = json.getString("BUY_TIME");
                this.activity.brandView.setText(this.activity.pendingAuxValue1);
                this.activity.frameNumberView.setText(this.activity.pendingAuxValue3);
                this.activity.voltageLabelView.setText(this.activity.pendingAuxValue2);
                // Suffixes are added for display only, and the spec fields below get the bare
                // values. For example, VOLTAGE "48" shows as "48V" while the spec code stays "48".
                this.activity.voltageValueView.setText(this.activity.pendingAuxValue5 + "V");
                this.activity.tireSizeView.setText(this.activity.pendingAuxValue6 + "寸");
                this.activity.colorView.setText(this.activity.pendingAuxValue4);
                this.activity.batteryCapacityView.setText(this.activity.pendingAuxValue13);
                // This view shows CAPACITY with an "AH" suffix, as the pickers do.
                this.activity.motorPowerView.setText(this.activity.pendingAuxValue7 + "AH");
                this.activity.purchaseDateView.setText(this.activity.pendingAuxValue8 + "W");
                this.activity.dealerPhoneEdit.setText(this.activity.pendingAuxValue12);
                this.activity.dealerEdit.setText(this.activity.pendingAuxValue11);
                this.activity.dealerAddressView.setText(this.activity.pendingAuxValue10);
                // Seeding the spec with the loaded values means a later picker confirm replaces
                // only its own field.
                this.activity.vehicleSpec.setCode(this.activity.pendingAuxValue5);
                this.activity.vehicleSpec.setText(this.activity.pendingAuxValue6);
                this.activity.vehicleSpec.setBattery(this.activity.pendingAuxValue7);
                this.activity.vehicleSpec.setPower(this.activity.pendingAuxValue8);
            } else {
                ToastHelper.show(this.activity.appContext, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        // A failure shows a fixed network toast and leaves this screen open, unlike
        // SaveCarInfoModifyCallback, which finishes.
        Toast.makeText(this.activity.appContext, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        this.activity.loadingDialog.cancel();
        this.activity.loadingDialog.cancel();
    }
}
