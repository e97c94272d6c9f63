/*
 * Handles the logo-lookup reply for SplashActivity and, for results "0" and "1", moves on to
 * StartActivity with "logo", "memberId" and "VEHICLE_ID" extras before finishing the splash
 * screen. Result "1" also reads the "LOGO" field into activity.logoUrl and forwards it, while
 * result "0" forwards an empty logo. Any other result, a JSON error or a network failure leaves
 * the splash screen in place; the failure case also shows a toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LogoRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SplashActivity activity;

    LogoRequestHandler(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(String contents) {
        super.onSuccess(contents);
        System.out.println("url_getLogo:" + contents);
        try {
            JSONObject jObject = new JSONObject(contents);
            String resultCode = jObject.getString("result");
            if (resultCode.equals("0")) {
                // vehicleId must be non-null here, since equals is called on it and only
                // JSONException is caught.
                if (!activity.vehicleId.equals("")) {
                    //有车辆ID，进入StartActivity
                    Intent i = new Intent();
                    i.setClass(activity, StartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("logo", "");
                    bundle.putString("memberId", activity.memberId);
                    // With a non-empty vehicleId this branch sends an empty VEHICLE_ID, and the
                    // next branch runs only when vehicleId is empty, so for result "0" the extra
                    // is empty either way.
                    bundle.putString("VEHICLE_ID", "");
                    i.putExtras(bundle);
                    activity.startActivity(i);
                    activity.finish();
                } else if (activity.vehicleId.equals("")) {
                    //无车辆ID，进入StartActivity
                    Intent i = new Intent();
                    i.setClass(activity, StartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("logo", "");
                    bundle.putString("memberId", activity.memberId);
                    bundle.putString("VEHICLE_ID", activity.vehicleId);
                    i.putExtras(bundle);
                    activity.startActivity(i);
                    activity.finish();
                }
            } else if (resultCode.equals("1")) {
                //进入StartActivity,显示LOGO
                activity.logoUrl = jObject.getString("LOGO");
                System.out.println("logo=" + activity.logoUrl);
                Intent i = new Intent();
                i.setClass(activity, StartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("logo", activity.logoUrl);
                bundle.putString("memberId", activity.memberId);
                bundle.putString("VEHICLE_ID", activity.vehicleId);
                i.putExtras(bundle);
                activity.startActivity(i);
                activity.finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
