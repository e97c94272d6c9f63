/*
 * Reads navigation prompts aloud. getInstance keeps one instance, built on the application
 * context. enable creates the TextToSpeech engine once and registers this object as the AMapNavi
 * listener. The engine's onInit sets the language and the ready flag, and only after that does
 * onGetNavigationText queue texts. stop silences speech and unregisters; destroy also shuts the
 * engine down and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.mellavel.myapplication2.buletooth.connect;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * Speaks the navigation texts: once enabled it listens on AMapNavi and reads each text aloud with
 * the system text-to-speech engine.
 */
public class NaviVoiceBroadcaster implements AMapNaviListener, TextToSpeech.OnInitListener {
    private static NaviVoiceBroadcaster instance;
    private final Context context;
    private TextToSpeech textToSpeech;
    /**
     * Set only by a successful onInit and cleared by destroy, so text arriving before the engine
     * is initialized is dropped, not queued.
     */
    private boolean ready;

    private NaviVoiceBroadcaster(Context context) {
        // Keeping the application context means the singleton holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NaviVoiceBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new NaviVoiceBroadcaster(context);
        }
        return instance;
    }

    /**
     * Calling it again reuses the existing engine and registers the listener again.
     */
    public void enable() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, this);
        }
        AMapNavi.getInstance(context).setAMapNaviListener(this);
    }

    @Override
    public void onInit(int status) {
        // The null check covers an onInit that arrives after destroy has already cleared the
        // engine.
        if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
            textToSpeech.setLanguage(Locale.CHINA);
            ready = true;
        }
    }

    public void stopSpeaking() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * Leaves the engine alive, so a later enable can speak again without a new initialization.
     */
    public void stop() {
        stopSpeaking();
        AMapNavi.getInstance(context).removeAMapNaviListener(this);
    }

    public void destroy() {
        stop();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
        // Locks the same class monitor as the synchronized static getInstance, so clearing the
        // instance cannot interleave with creating one.
        synchronized (NaviVoiceBroadcaster.class) {
            instance = null;
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (ready && text != null) {
            // QUEUE_ADD appends to what is already being spoken instead of cutting it off.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }
}
