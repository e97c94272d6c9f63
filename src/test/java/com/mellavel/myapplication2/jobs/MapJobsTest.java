package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.Callable;

/**
 * Jobs G1-G4: the map (MyNaviActivity) with the parked vehicle and "locate me", place and repair-shop search,
 * the distance to the vehicle, the route preview and turn-by-turn navigation (NaviRouteActivity,
 * NaviCustomActivity), on the AMap stand-ins.
 */
@RunWith(AppRunner.class)
public class MapJobsTest {
    /**
     * Logs in and opens the map from home (its navigation icon), the vehicle parked where the app kept it on
     * its last connection (the "latitude"/"longitude" preferences, as QuitActivity leaves them).
     */
    private Phone map(String latitude, String longitude) throws Exception {
        Phone phone = new Phone().start();
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input 13800138000", "tap getbutton"}) {
            phone.act(a);
        }
        // The code must reach the server before the SMS step can enter it.
        until(phone, () -> AppRunner.server.smsCode("13800138000") != null);
        phone.act("sms activity_lgoin_code_input 13800138000").act("tap btn_login_login");
        until(phone, () -> phone.top().getClass().getSimpleName().equals("QuitActivity"));
        // commit writes synchronously, so the map reads these values when it opens below.
        phone.app.getSharedPreferences("loginInfo", 0).edit().putString("latitude", latitude).putString("longitude", longitude).commit();
        // Must be set before the map opens. With it, an intent that no activity resolves fails,
        // and that failure leads to the download toast the jobs expect.
        shadowOf(phone.app).checkActivities(true); // no map app on this phone: an intent for one finds no activity
        return phone.act("tap 进入主页").act("wait 1000").act("tap rl_left_menu_other").act("wait 500");
    }

    /** Lets time pass (the app's clock and real time for replies and searches) until done, at most 10 s. */
    private static void until(Phone phone, Callable<Boolean> done) throws Exception {
        // Gives up silently after 50 rounds of 200 ms (10 s); a timeout shows only in the caller's
        // next assertion.
        for (int i = 0; i < 50 && !done.call(); i++) phone.act("wait 200");
    }

    /** Waits for a text on screen (toasts included); returns what was shown meanwhile. */
    private static String untilShown(Phone phone, String text) throws Exception {
        StringBuilder shown = new StringBuilder();
        until(phone, () -> shown.append(phone.show()).indexOf(text) >= 0);
        return shown.toString();
    }

    private static AMap aMap(Phone phone) {
        return ((MapView) phone.top().findViewById(R.id.my_navi_route_map)).getMap();
    }

    @Test
    public void g1_mapWithTheVehicleAndLocateMe() throws Exception {
        Phone phone = map("39.94", "116.42");
        assertTrue(phone.show().contains("activity: MyNaviActivity"));
        // The parked vehicle is expected to be the map's first marker.
        Marker vehicle = aMap(phone).getMapMarkers().get(0);
        assertEquals(39.94, vehicle.getPosition().latitude, 1e-6);
        assertEquals(116.42, vehicle.getPosition().longitude, 1e-6);
        phone.act("tap navigate_btn").act("location 39.9300 116.4000").act("wait 500");
        assertEquals(39.93, aMap(phone).getMyLocation().getLatitude(), 1e-6);
        assertEquals(39.93, aMap(phone).getCameraTarget().latitude, 1e-6); // centred on the phone once
        // Locating moves the camera, but the vehicle's marker stays at the parked point.
        assertEquals(116.42, aMap(phone).getMapMarkers().get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void g2_searchAPlaceOrRepairShopsAndPickOne() throws Exception {
        Phone phone = map("39.94", "116.42").act("tap my_navi_btn_search");
        assertTrue(phone.show().contains("toast: \"请输入搜索关键字\"")); // an empty search box is refused
        phone.act("type my_navi_end_point 火车站").act("tap my_navi_btn_search");
        String screen = untilShown(phone, "北京西站");
        // untilShown returns every snapshot joined together, so the absence checks cover
        // everything shown while waiting, not only the last screen.
        assertTrue(screen, screen.contains("dialog PoiPickerDialog") && screen.contains("北京西站") && !screen.contains("电动车维修"));
        phone.act("back").act("tap sales_network_btn");
        screen = untilShown(phone, "东城电动车维修中心");
        assertTrue(screen, screen.contains("东城电动车维修中心") && !screen.contains("北京西站"));
        phone.act("tap 东城电动车维修中心");
        screen = phone.show();
        assertTrue(screen, screen.contains("[my_navi_end_point] \"东城电动车维修中心\"") && !screen.contains("PoiPickerDialog")
                && screen.contains("toast: \"请下载高德地图应用\"")); // no AMap app on this phone for the geo: hand-off
    }

    @Test
    public void g3_distanceToTheParkedVehicle() throws Exception {
        Phone phone = map("39.94", "116.42").act("location 39.9300 116.4000").act("tap historical_route_btn");
        // This is the same library call with the same points, so the float prints the same way and
        // the logged text can be matched exactly.
        float metres = AMapUtils.calculateLineDistance(new LatLng(39.94, 116.42), new LatLng(39.93, 116.40));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyNaviActivity")) logged |= item.msg.equals("两点距离" + metres);
        assertTrue(logged);
        assertTrue(phone.show().contains("toast: \"请下载高德地图应用\""));
    }

    @Test
    public void g4_routePreviewAndTurnByTurnNavigation() throws Exception {
        Phone phone = map("39.94", "116.42").act("tap sales_network_btn");
        untilShown(phone, "东城电动车维修中心");
        phone.act("tap 东城电动车维修中心");
        phone.act("location 39.9310 116.4010"); // the next fix is the route's start
        String screen = phone.show();
        assertTrue(screen, screen.contains("activity: NaviRouteActivity") && screen.contains("toast: \"路线规划成功\""));
        float metres = AMapUtils.calculateLineDistance(new LatLng(39.931, 116.401), new LatLng(39.940170, 116.425018));
        // The distance shows kilometres truncated, not rounded, to one decimal: 2,345 m gives
        // (int) 23.45 = 23, then 2.3.
        assertTrue(screen, screen.contains("[tv_distance] \"" + (int) (metres / 100) / 10.0 + "\""));
        phone.act("tap 开始导航");
        // Taken after the tap, so it is the most recently created instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the phone's speech engine is up
        phone.act("wait 3000");
        assertTrue(phone.show().contains("activity: NaviCustomActivity"));
        // The route from 39.931, 116.401 is expected to end within these 8.5 s of the app's clock.
        phone.act("wait 8500");
        assertTrue(shadowOf(tts).getSpokenTextList().contains("已到达目的地附近，本次导航结束"));
        assertTrue(phone.show().contains("导航未进行"));
    }
}
