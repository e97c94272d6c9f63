/*
 * Tests the home screen against the phone's Vehicle and the HTTP server that AppRunner provides.
 * toHome seeds the server with an owner, a vehicle record and its settings, writes the prefs a
 * finished onboarding leaves, puts the vehicle in range and starts the app, then waits until home
 * shows a verified link at 100 %. Each test then acts on the screen and checks three outputs: the
 * view text, the commands in the vehicle's log, and the instruction codes the server recorded
 * since home opened. close takes every screen and the link down after each test.
 */
package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import java.util.concurrent.Callable;

/** Jobs C1-C11: the home screen (HomePageActivity), reached by the app's own routing. */
@RunWith(AppRunner.class)
public class HomeJobsTest {
    /**
     * Every test registers this number as the vehicle's owner; toHome logs in either as this
     * number or as another one.
     */
    static final String OWNER = "13600136000";
    Phone phone;
    /**
     * Size of the server's appInstruct/save list when the app started, so instructions() counts
     * only this test's records.
     */
    int instructionsBefore;

    /** Closes the screens and switches the vehicle off, leaving no reconnect timer to the next test's app. */
    @After
    public void close() throws Exception {
        if (phone == null) return;
        AppUtils.isConnected = true;
        // Finishes one top activity per round and runs the main thread so that finish completes
        // before the next top is looked up.
        while (phone.top() != null) {
            phone.top().finish();
            phone.act("wait 0");
        }
        // Taking the vehicle out of range, then one more wait, lets the app handle the lost link
        // inside this test.
        phone.vehicle.leaveRange();
        phone.act("wait 0");
    }

    /**
     * Registers the number and pulls the digits of memberId out of the JSON reply; a reply without
     * that field comes back whole.
     */
    static String member(String phone) throws Exception {
        return post("appMember/saveMember", "PHONE", phone).replaceAll(".*\"memberId\":\"(\\d+)\".*", "$1");
    }

    /**
     * Reach home: the state the app leaves after the privacy popup, the guide, the SMS login, the vehicle
     * pick (its MAC verified) and the vehicle profile / mode screens (the server's record of the vehicle,
     * rated `volts`), then a fresh start: StartActivity's checkVe routes to HomePageActivity, which connects.
     */
    Phone toHome(String phoneNumber, int volts, int mode) throws Exception {
        // a fresh process: the link flags at their declared values
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = true;
        phone = new Phone();
        String owner = member(OWNER), me = member(phoneNumber);
        // The server's vehicle record, owned by OWNER, with the pack's rated voltage, a 16-inch
        // wheel and capacity 20.
        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", owner, "BRAND_ID", "1",
                "VOLTAGE", "" + volts, "TIRE_SIZE", "16", "CAPACITY", "20");
        post("appSetting/saveSetting", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", owner, "GUARD", "0", "BOOST", "0");
        // Privacy agreed, guide done, member logged in and the vehicle chosen, so StartActivity
        // routes straight to home; mode sets the background, and 1 gives night in c1.
        phone.app.getSharedPreferences("loginInfo", 0).edit().putString("Privacy", "1").putString("guide", "false")
                .putString("memberId", me).putString("VEHICLE_ID", Vehicle.ADDRESS).putString("VEHICLE_IDTest", Vehicle.ADDRESS)
                .putInt("mode", mode).commit();
        phone.app.getSharedPreferences("mellavel", 0).edit().putString("address", Vehicle.ADDRESS).commit();
        phone.vehicle.voltage = volts + 4; // full
        phone.vehicle.putInRange();
        instructionsBefore = AppRunner.server.records("appInstruct/save").size();
        phone.start();
        // Home alone is not enough: the vehicle must have verified the link, and the label and
        // battery must read connected and 100%.
        until("home opens, connected", () -> phone.top() != null && phone.top().getClass().getSimpleName().equals("HomePageActivity")
                && phone.vehicle.verified && text("txt_pop_pair").equals("已连接") && text("tv_battery").equals("100%"));
        return phone;
    }

    /** Lets time pass in small steps (the app's HTTP replies reach the main thread soon) until done, at most 15 s. */
    void until(String what, Callable<Boolean> done) throws Exception {
        // The condition is checked before each step; the final assert message carries the screen
        // dump when it never held.
        for (int i = 0; i < 1500 && !done.call(); i++) phone.act("wait 10");
        assertTrue(what + "\n" + phone.show(), done.call());
    }

    void pass(long ms) throws Exception {
        // Steps of 10 ms, rounded up: pass(500) takes 50 steps, pass(5) one.
        for (long t = 0; t < ms; t += 10) phone.act("wait 10");
    }

    View view(String id) {
        // Looks the id up by name at run time in the app's package, and only in the top activity.
        return phone.top().findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName()));
    }

    String text(String id) {
        View v = view(id);
        // A missing view reads as "", so a wait on a label simply keeps waiting.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The saveInstruct records of the server stand-in since home opened, as their INSTRUCTIONN codes. */
    String instructions() {
        StringBuilder s = new StringBuilder();
        List<Map<String, String>> records = AppRunner.server.records("appInstruct/save");
        // Codes are joined without separators, so two records of 3 read "33".
        for (Map<String, String> r : records.subList(instructionsBefore, records.size())) s.append(r.get("INSTRUCTIONN"));
        return s.toString();
    }

    List<String> commandsSince(int from) {
        List<String> log = phone.vehicle.commandLog();
        // Commands written to the vehicle from index from onward, in order, as hex text such as
        // "C3 00 01".
        return log.subList(from, log.size());
    }

    /** The angle the speed needle turns to. */
    float needle() {
        Animation a = view("animator_image").getAnimation();
        Transformation t = new Transformation();
        // Sizes the animation for a 100 × 100 view and samples it 10 ms past its end, so the
        // result is the resting rotation.
        a.initialize(100, 100, 100, 100);
        a.setStartTime(0);
        a.getTransformation(a.getDuration() + 10, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For a rotation matrix, MSKEW_Y is sin θ and MSCALE_X is cos θ, so atan2 returns θ; 70°
        // gives 0.940 and 0.342.
        return Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
    }

    @Test
    public void c1OpenHomeShowsLogoRoleMessagesRangeAndNightBackground() throws Exception {
        // The push is queued for the owner before home opens, so the message exists when home
        // loads it.
        AppRunner.server.addPush(member(OWNER), "提醒", "您的车辆已设防", null);
        toHome(OWNER, 60, 1);
        until("the role label and the firm's title", () -> text("car_state_icon").equals("您是该车车主") && text("now_c").equals("安达电动车云防盗"));
        assertEquals("48", text("tv_odometer")); // 64 V of 60 V: full, a 16" wheel at 60 V goes 48 km
        assertEquals(View.GONE, view("tv_disconnect_car").getVisibility());
        assertEquals(2130903130, shadowOf(((ImageView) view("rv_battery")).getDrawable()).getCreatedFromResId()); // unread
        assertEquals(Color.rgb(14, 47, 85), ((ColorDrawable) view("layout_main").getBackground()).getColor()); // night
        until("the logo kept for the start screen", () -> !phone.app.getSharedPreferences("loginInfo", 0).getString("LOGO_URL_BITMAP", "").isEmpty());
    }

    @Test
    public void c1AUserOfTheVehicleSeesTheUserLabel() throws Exception {
        // Ties the vehicle to the owner on the server before the second number is added as its
        // user.
        post("appFirm/checkVe", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", member(OWNER)); // the owner's vehicle
        String user = "13600136001";
        post("appMaster/push", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", member(OWNER), "PHONE", user, "NICKNAME", "小王");
        // Mode 0 gives the day background checked below.
        toHome(user, 60, 0);
        until("the user label", () -> text("car_state_icon").equals("您是该车用车人"));
        assertEquals(View.GONE, view("carinfo_layout").getVisibility());
        assertEquals(Color.rgb(255, 255, 255), ((ColorDrawable) view("layout_main").getBackground()).getColor()); // day
    }

    @Test
    public void c2ConnectsToThePairedVehicleAndTheWatchdogReconnects() throws Exception {
        toHome(OWNER, 60, 0);
        phone.vehicle.reporting = false; // the vehicle goes silent: 5 s later the watchdog drops the link
        until("the watchdog drops the link", () -> !phone.vehicle.isConnected() && text("txt_pop_pair").equals("未连接"));
        phone.vehicle.reporting = true;
        until("it reconnects", () -> phone.vehicle.verified && text("txt_pop_pair").equals("已连接"));
        // vehicle out and vehicle in move the vehicle out of range and back into it.
        phone.act("vehicle out");
        until("a lost link is shown", () -> text("txt_pop_pair").equals("未连接"));
        phone.act("vehicle in");
        until("it reconnects when the vehicle is back", () -> phone.vehicle.verified && text("txt_pop_pair").equals("已连接"));
    }

    @Test
    public void c3TheDashboardFollowsTheStatusFrames() throws Exception {
        toHome(OWNER, 60, 0);
        phone.vehicle.speed = 20;
        phone.vehicle.voltage = 58;
        // The two expectations agree: 40 % of the 48 km shown at full charge in c1 is 19.2.
        until("40 % and 19 km", () -> text("tv_battery").equals("40%") && text("tv_odometer").equals("19"));
        assertEquals(70f, needle(), 0.5f); // 20 × 3.5°
        assertEquals(2130903093, shadowOf(((ImageView) view("battery_img")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void c3TheChargeOfAn80VoltPackFollowsItsTable() throws Exception {
        toHome(OWNER, 80, 0);
        phone.vehicle.voltage = 80;
        until("61 % at 80.0 V", () -> text("tv_battery").equals("61%"));
        phone.vehicle.voltage = 81;
        until("75 % at 81.0 V", () -> text("tv_battery").equals("75%"));
    }

    @Test
    public void c4ArmByTapAndByLongPress() throws Exception {
        toHome(OWNER, 60, 0);
        // Log length before the taps, so only this test's commands are compared.
        int from = phone.vehicle.commandLog().size();
        phone.act("tap choose_mode_baby");
        until("armed", () -> phone.vehicle.armed && instructions().equals("1"));
        phone.vehicle.armed = false;
        phone.act("longpress choose_mode_baby");
        until("armed by the long press", () -> phone.vehicle.armed);
        phone.act("tap choose_mode_baby"); // the release after the long press sends nothing more
        pass(500);
        // Both the tap and the long press send the arm command, but only the tap made a server
        // record.
        assertEquals(List.of("C3 00 01", "C3 00 01"), commandsSince(from));
        assertEquals("1", instructions());
    }

    @Test
    public void c5Disarm() throws Exception {
        toHome(OWNER, 60, 0);
        phone.vehicle.armed = true;
        int from = phone.vehicle.commandLog().size();
        phone.act("tap choose_mode_child");
        until("disarmed", () -> !phone.vehicle.armed && instructions().equals("2"));
        assertEquals(List.of("C3 00 02"), commandsSince(from));
    }

    @Test
    public void c6ShakeToDisarmOnceTheSettingIsOn() throws Exception {
        toHome(OWNER, 60, 0);
        phone.act("tap rl_left_menu");
        pass(500); // the drawer opens
        // The tap on layout_car_move turns the shake setting on; back returns to home.
        phone.act("tap menu_left_setting_layout").act("tap layout_car_move").act("back");
        until("home again", () -> phone.top().getClass().getSimpleName().equals("HomePageActivity"));
        phone.vehicle.armed = true;
        int from = phone.vehicle.commandLog().size();
        phone.act("shake");
        until("disarmed by the shake", () -> !phone.vehicle.armed);
        assertEquals(List.of("C3 00 02"), commandsSince(from));
    }

    @Test
    public void c7OneKeyStartToggles() throws Exception {
        toHome(OWNER, 60, 0);
        int from = phone.vehicle.commandLog().size();
        phone.act("tap choose_mode_kid");
        until("started", () -> phone.vehicle.started);
        // 3 s pass between the two taps of the one-key start.
        pass(3000);
        phone.act("tap choose_mode_kid");
        // Start and stop each leave code 3 on the server and each write C3 00 04.
        until("stopped", () -> !phone.vehicle.started && instructions().equals("33"));
        assertEquals(List.of("C3 00 04", "C3 00 04"), commandsSince(from));
    }

    @Test
    public void c8FindTheCarConnectedOrOnTheMap() throws Exception {
        toHome(OWNER, 60, 0);
        phone.act("tap choose_mode_add");
        until("the vehicle is told to show itself", () -> phone.vehicle.finds == 1 && instructions().equals("4"));
        phone.act("vehicle out");
        until("not connected", () -> text("txt_pop_pair").equals("未连接"));
        // Without a link the same button opens the map screen instead.
        phone.act("tap choose_mode_add");
        assertEquals("MyNaviActivity", phone.top().getClass().getSimpleName());
    }

    @Test
    public void c9SeatLockOpensOnADoubleTap() throws Exception {
        toHome(OWNER, 60, 0);
        phone.act("tap btn_gps");
        assertTrue(phone.show().contains("双击打开座桶锁"));
        pass(1000); // single taps far apart open nothing
        // Two taps in a row open the seat with C3 06 00; counting the first tap, three taps were
        // made, each recorded as 5.
        phone.act("tap btn_gps").act("tap btn_gps");
        until("the seat opens", () -> phone.vehicle.seatOpen);
        assertTrue(phone.vehicle.commandLog().contains("C3 06 00"));
        until("each tap recorded", () -> instructions().equals("555"));
    }

    @Test
    public void c10SilentArming() throws Exception {
        toHome(OWNER, 60, 0);
        phone.act("tap choose_mode_adolescent");
        assertTrue(phone.show().contains("已静音"));
        until("armed silently", () -> phone.vehicle.silent && phone.vehicle.armed && instructions().equals("6"));
        // Silent arming is its own command, C3 07 02, recorded as 6.
        assertTrue(phone.vehicle.commandLog().contains("C3 07 02"));
    }

    @Test
    public void c11DisconnectByHand() throws Exception {
        toHome(OWNER, 60, 0);
        phone.act("tap bt_settting_pad");
        until("disconnected", () -> !phone.vehicle.isConnected() && text("txt_pop_pair").equals("未连接"));
        // 6 s is longer than the 5 s of silence after which c2 saw the watchdog act.
        pass(6000); // and no reconnect
        assertEquals("未连接", text("txt_pop_pair"));
        assertEquals(View.VISIBLE, view("tv_disconnect_car").getVisibility()); // "车辆未连接，点击匹配"
        assertTrue(!phone.vehicle.isConnected());
    }
}
