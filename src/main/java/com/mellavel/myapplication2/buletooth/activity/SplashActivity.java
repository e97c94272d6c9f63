/*
 * Decides where the app goes at launch, based on the loginInfo preferences. With no stored member
 * id it opens either the guide, marked with whereActivity install, or the start screen carrying
 * the stored logo address and an empty member id, and it finishes itself in both cases. With a
 * member id it posts the stored VEHICLE_ID to the logo endpoint and leaves the next step to
 * LogoRequestHandler.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class SplashActivity extends Activity {
    String memberId, vehicleId;
    private SharedPreferences loginPrefs;
    String logoUrl;

    /**
     * Sends the vehicle id loaded in onCreate, so it must only be called after that load.
     */
    private void checkVehicle() {
        AsyncHttpClient client = new AsyncHttpClient();


        client.post(ApiUrls.getLogoUrl, new RequestParams("VEHICLE_ID",
                vehicleId), new LogoRequestHandler(this));
    }

    /**
     * True unless the guide preference reads false in any letter case; a missing preference falls
     * back to the empty default and so leads to the guide. The context and name checks only reject
     * a null context or a null or empty name.
     */
    private boolean shouldShowGuide(Context paramContext, String paramString) {
        return ((paramContext != null) && (paramString != null) && (!"".equalsIgnoreCase(paramString)) &&
                (!"false".equalsIgnoreCase(paramContext.getSharedPreferences("loginInfo", 0).getString("guide", ""))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_splash);

        this.loginPrefs = getSharedPreferences("loginInfo", 0);
        this.memberId = this.loginPrefs.getString("memberId", "");
        this.vehicleId = this.loginPrefs.getString("VEHICLE_ID", "");


        System.out.println("VEHICLE_ID=" + vehicleId);
        if (this.memberId.equals("")) {
            if (shouldShowGuide(SplashActivity.this, getClass().getName())) {
                Intent i = new Intent();
                i.setClass(SplashActivity.this, GuideActivity.class);
                i.putExtra("whereActivity", "install");
                startActivity(i);
                SplashActivity.this.finish();
            } else {
                Intent i = new Intent();
                i.setClass(SplashActivity.this, StartActivity.class);
                Bundle b = new Bundle();
                logoUrl = this.loginPrefs.getString("LOGO_URL", "");
                b.putString("logo", logoUrl);
                b.putString("memberId", "");
                i.putExtras(b);
                startActivity(i);
                SplashActivity.this.finish();
            }
        } else {
            checkVehicle();
        }
    }
}
