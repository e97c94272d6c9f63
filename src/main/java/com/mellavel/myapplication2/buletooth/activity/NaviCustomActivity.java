/*
 * Runs a turn-by-turn navigation screen on the AMap navigation SDK. onCreate turns on the voice
 * broadcaster, starts GPS navigation on the shared AMapNavi instance, and then binds the
 * AMapNaviView. Each onResume reads display and routing settings from the current intent's extras,
 * applies them to the view, and registers a listener that is created only once. onPause removes
 * that same listener, so registration is paired per resume and pause. Cancelling from the view or
 * pressing back finishes the activity, and onDestroy stops the voice broadcaster.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.connect.NaviVoiceBroadcaster;

public class NaviCustomActivity extends Activity implements AMapNaviViewListener {
    private AMapNaviView naviView;
    private AMapNaviListener naviListener;
    /**
     * These defaults hold until restoreSettings runs. Each boolean read there falls back to the
     * current value, so a key missing from the extras leaves its field unchanged.
     */
    private boolean naviNight = false;
    private boolean reCalculateForYaw = true;
    private boolean reCalculateForTrafficJam = true;
    private boolean trafficInfoUpdateEnabled = true;
    private boolean cameraInfoUpdateEnabled = true;
    private boolean screenAlwaysBright = true;
    /**
     * Unlike the booleans, this field has no fallback: when the "theme" extra is absent, getInt
     * returns 0.
     */
    private int naviTheme;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this call must stay above
        // it.
        requestWindowFeature(1);
        setContentView(R.layout.activity_navi_custom);
        NaviVoiceBroadcaster.getInstance(this).enable();
        // Navigation starts before the view exists and before any listener is registered; the
        // listener is added only in onResume.
        AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
        this.initNaviView(savedInstanceState);
    }

    private void initNaviView(Bundle savedInstanceState) {
        this.naviView = (AMapNaviView)this.findViewById(R.id.customnavimap);
        this.naviView.onCreate(savedInstanceState);
        this.naviView.setAMapNaviViewListener(this);
        // At this point the options carry only the field defaults; the intent's settings are
        // applied again on resume.
        this.applyViewOptions();
    }

    /**
     * The listener is created lazily and then cached, so onPause removes exactly the instance that
     * onResume registered.
     */
    private AMapNaviListener getNaviListener() {
        if(this.naviListener == null) {
            this.naviListener = new NaviCustomListener(this);
        }

        return this.naviListener;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means the onResume that follows reads the new extras rather
        // than the ones from launch.
        this.setIntent(intent);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.naviView.onSaveInstanceState(outState);
    }

    public void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        // getExtras can return null when nothing was attached; restoreSettings then keeps every
        // current value.
        this.restoreSettings(intent.getExtras());
        this.applyViewOptions();
        AMapNavi.getInstance(this).setAMapNaviListener(this.getNaviListener());
        this.naviView.onResume();
    }

    private void restoreSettings(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.naviNight = savedInstanceState.getBoolean("daynightmode", this.naviNight);
            this.reCalculateForYaw = savedInstanceState.getBoolean("deviationrecalculation", this.reCalculateForYaw);
            this.reCalculateForTrafficJam = savedInstanceState.getBoolean("jamrecalculation", this.reCalculateForTrafficJam);
            this.trafficInfoUpdateEnabled = savedInstanceState.getBoolean("trafficbroadcast", this.trafficInfoUpdateEnabled);
            this.cameraInfoUpdateEnabled = savedInstanceState.getBoolean("camerabroadcast", this.cameraInfoUpdateEnabled);
            this.screenAlwaysBright = savedInstanceState.getBoolean("screenon", this.screenAlwaysBright);
            // NaviRouteActivity launches this screen with "theme" set to 1, which ends up in
            // setNaviViewTopic.
            this.naviTheme = savedInstanceState.getInt("theme");
        }

    }

    public void onPause() {
        this.naviView.onPause();
        super.onPause();
        // Removal goes through getNaviListener, so it targets the cached instance, not a new one.
        AMapNavi.getInstance(this).removeAMapNaviListener(this.getNaviListener());
    }

    public void onDestroy() {
        super.onDestroy();
        this.naviView.onDestroy();
        NaviVoiceBroadcaster.getInstance(this).stop();
    }

    public void onLockMap(boolean isLock) {
    }

    public void onNaviCancel() {
        this.finish();
    }

    public void onNaviMapMode(int isLock) {
    }

    public void onNaviSetting() {
    }

    public void onNaviTurnClick() {
    }

    public void onNextRoadClick() {
    }

    public void onScanViewButtonClick() {
    }

    /**
     * A fresh options object is built on every call, with the settings menu always enabled. The
     * null check covers calls made before initNaviView has bound the view.
     */
    private void applyViewOptions() {
        if(this.naviView != null) {
            AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
            viewOptions.setSettingMenuEnabled(true);
            viewOptions.setNaviNight(this.naviNight);
            viewOptions.setReCalculateRouteForYaw(this.reCalculateForYaw);
            viewOptions.setReCalculateRouteForTrafficJam(this.reCalculateForTrafficJam);
            viewOptions.setTrafficInfoUpdateEnabled(this.trafficInfoUpdateEnabled);
            viewOptions.setCameraInfoUpdateEnabled(this.cameraInfoUpdateEnabled);
            viewOptions.setScreenAlwaysBright(this.screenAlwaysBright);
            viewOptions.setNaviViewTopic(this.naviTheme);
            this.naviView.setViewOptions(viewOptions);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. The activity finishes, and the event is still passed on to
        // the superclass.
        if(keyCode == 4) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
