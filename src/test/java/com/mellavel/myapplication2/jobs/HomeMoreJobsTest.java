/*
 * Drives the whole app from its start screen through AppRunner and Phone. toHome seeds the stub
 * server with post calls, writes the stored login and device address, puts the stub vehicle in
 * range, starts the app and polls until home shows the connected state and the owner's dialog.
 * Each test then acts through phone.act strings and checks the rendered screen, the vehicle's
 * command log and the server's recorded requests. until and dismissTips read the phone field, so
 * toHome must run first; close runs after every test and does nothing when toHome never ran.
 */
package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.*;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.SoundPlayer;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import java.util.concurrent.Callable;

/** Jobs C12-C21: the home screen, reached from the app's start. */
@RunWith(AppRunner.class)
public class HomeMoreJobsTest {
    static final String PHONE = "13700137000";

    /**
     * Set only by toHome; the tests' local phone variables hold the same object, so until,
     * dismissTips and close work on it.
     */
    Phone phone;

    /**
     * Reach home: the state the app leaves after the SMS login, the vehicle pick and the vehicle profile /
     * mode screens (the server's records of the member and the vehicle with GUARD/BOOST as given, the stored
     * login and vehicle), then a fresh start: StartActivity's vehicle check routes to HomePageActivity, which
     * connects. The owner's one-time dialog is up.
     */
    Phone toHome(String guard, String boost) throws Exception {
        // a fresh process: the link flags at their declared values
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = AppUtils.isFirstRun = true;
        phone = new Phone();
        // The member id from saveMember's JSON reply is reused as MEMBER_ID in every later record
        // and in the stored login.
        String me = new JSONObject(post("appMember/saveMember", "PHONE", PHONE)).getString("memberId");
        post("appFirm/checkVe", "MEMBER_ID", me, "VEHICLE_ID", Vehicle.ADDRESS);
        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", me, "BRAND_ID", "1",
                "VOLTAGE", "60", "TIRE_SIZE", "16", "CAPACITY", "20");
        // GUARD and BOOST are stored as passed: "1" for guard makes home raise the guard dialog
        // (c15, c20), "0" for both leaves home with only the owner's dialog.
        post("appSetting/saveSetting", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", me, "GUARD", guard, "BOOST", boost);
        // commit writes synchronously, so the values are in place before phone.start() lets
        // StartActivity read them and route home.
        phone.app.getSharedPreferences("loginInfo", 0).edit().putString("Privacy", "1").putString("guide", "false")
                .putString("memberId", me).putString("VEHICLE_ID", Vehicle.ADDRESS).putString("VEHICLE_IDTest", Vehicle.ADDRESS).commit();
        phone.app.getSharedPreferences("mellavel", 0).edit().putString("address", Vehicle.ADDRESS).commit();
        // The vehicle must be in range before the start, or the connection the wait below expects
        // never comes up.
        phone.vehicle.putInRange();
        phone.start();
        // show() renders the screen again on each call; all four conditions must hold at once,
        // otherwise until fails with the last screen dump.
        until("home, connected, the owner's dialog up", () -> "HomePageActivity".equals(screen(phone)) && phone.vehicle.verified
                && phone.show().contains("\"已连接\"") && phone.show().contains("知道了"));
        return phone;
    }

    /** The owner's dialog, then the one-time popup, closed. */
    void dismissTips() throws Exception {
        phone.act("tap 知道了");
        // The popup comes only after the owner's dialog is closed, so it is polled for rather than
        // tapped at once.
        until("the one-time popup", () -> phone.show().contains("[cancel_alarm]"));
        phone.act("tap cancel_alarm");
    }

    /** Closes the screens and switches the vehicle off: nothing of this test's app runs on into the next. */
    @After
    public void close() throws Exception {
        if (phone == null) return;
        AppUtils.isConnected = true; // no reconnecting
        // finish() takes effect only when time passes, so each "wait 0" lets top() move on to the
        // next screen; the loop ends when no screen is left.
        while (phone.top() != null) {
            phone.top().finish();
            phone.act("wait 0");
        }
        // The vehicle leaves range only once no screen is left to react to the lost link.
        phone.vehicle.leaveRange();
        phone.act("wait 0");
    }

    /** Lets time pass in small steps until done, at most 20 s. */
    void until(String what, Callable<Boolean> done) throws Exception {
        // The check runs before each 100 ms wait, so a condition already true costs no time; 200
        // steps give the 20 s limit.
        for (int i = 0; i < 200 && !done.call(); i++) phone.act("wait 100");
        // done is checked once more so a condition met on the last step still passes; the message
        // carries the screen dump.
        assertTrue(what + "\n" + phone.show(), done.call());
    }

    static String member(Phone phone) {
        return phone.app.getSharedPreferences("loginInfo", 0).getString("memberId", "");
    }

    static String screen(Phone phone) {
        // Null when no screen is open, which c19 uses to see that the app has exited.
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /** Opens the left menu and taps a row. */
    static Phone menu(Phone phone, String row) throws Exception {
        // The 1 s wait lets the drawer open before its row is tapped.
        return phone.act("tap rl_left_menu").act("wait 1000").act("tap " + row).act("wait 500");
    }

    static String serverSetting(Phone phone, String field) throws Exception {
        return new JSONObject(post("appSetting/getSetting", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", member(phone)))
                .getJSONObject("pd").getString(field);
    }

    static List<Map<String, String>> records(Phone phone, String endpoint, int atLeast, long ms) throws Exception {
        // Polls every 200 ms until at least atLeast records exist or ms is used up, then returns
        // the list either way; with atLeast before + 1 and 35000 ms that is up to 175 polls, and a
        // caller's get(before) throws if none came.
        for (long t = 0; AppRunner.server.records(endpoint).size() < atLeast && t < ms; t += 200) phone.act("wait 200");
        return AppRunner.server.records(endpoint);
    }

    @Test
    public void c12_unpairFromHome() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        // txt_pop_time_0 is the pair button; with the link up it asks to disconnect.
        phone.act("tap txt_pop_time_0");
        assertTrue(phone.show().contains("确定断开与车辆的连接"));
        phone.act("tap 确定").act("wait 1500");
        assertEquals("QuitActivity", screen(phone));
        // The "?" default tells a cleared key ("") from one that was never written.
        assertEquals("", phone.app.getSharedPreferences("loginInfo", 0).getString("VEHICLE_IDTest", "?"));
        assertEquals("", phone.app.getSharedPreferences("mellavel", 0).getString("address", "?"));
        assertFalse(phone.vehicle.isConnected());
    }

    /** While the app reconnects, the pair button offers to cancel the automatic connection. */
    @Test
    public void c12_pairDialogWhileReconnecting() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        phone.act("vehicle out");
        // The wait is on the pair row's text turning to 未连接, not on the icon.
        until("the link lost", () -> phone.show().contains("[txt_pop_pair] \"未连接\""));
        phone.act("tap txt_pop_time_0");
        String shown = phone.show();
        assertTrue(shown.contains("已取消自动连接"));
    }

    @Test
    public void c13_phoneAlarmOnVehicleAlertAndStop() throws Exception {
        Phone phone = toHome("0", "0");
        // A 60 s sound cannot end by itself during the test, so a stopped sound means the app
        // stopped it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // a long alarm sound
        dismissTips();
        menu(phone, "menu_left_setting_layout").act("tap layout_mobile_alarm").act("back").act("wait 500"); // 手机报警 on
        SoundPlayer sound = SoundPlayer.getInstance(phone.app);
        phone.vehicle.current = 0x0F; // the vehicle's alert
        until("the alarm sound", () -> !sound.isStopped());
        phone.vehicle.current = 0x10; // the alert is over
        until("the alarm stopped", () -> sound.isStopped());
        phone.vehicle.current = 0;
        // 3.5 s with current 0 would be enough for a timer still running to start the sound again.
        phone.act("wait 3500"); // the alarm timer is gone: no new sound
        assertTrue(sound.isStopped());
    }

    @Test
    public void c14_eventTipAndFaultReport() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        // HomeUiHandler's case 14 shows the event's fault text as a toast and then reports it,
        // which is why the same text is expected in the appBreakup/save record.
        phone.vehicle.sendEvent(0x01, 0); // C5 01 00
        String tip = phone.app.getString(com.mellavel.myapplication2.R.string.start_voice_uncharged);
        until("the tip", () -> ShadowToast.showedToast(tip));
        Map<String, String> report = records(phone, "appBreakup/save", 1, 3000).get(0);
        assertEquals(tip, report.get("CONTENT"));
        assertEquals(Vehicle.ADDRESS, report.get("VEHICLE_ID"));
        assertEquals(member(phone), report.get("MEMBER_ID"));
    }

    @Test
    public void c15_locationAndStatusEvery30s() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        phone.act("location 30.27 120.15");
        phone.vehicle.speed = 40;
        // Counting the records first means only an upload made after the location and speed were
        // set is checked; 35 s leaves room for one 30 s period.
        int before = AppRunner.server.records("appLocation/save").size();
        Map<String, String> up = records(phone, "appLocation/save", before + 1, 35000).get(before);
        assertEquals("30.27", up.get("LAT"));
        assertEquals("120.15", up.get("LON"));
        assertEquals(Vehicle.ADDRESS, up.get("VEHICLE_ID"));
        // The record carries "13" for the vehicle's speed field 40, so the app converts the raw
        // value before uploading.
        assertEquals("13", up.get("SPEED"));
    }

    /** The server's guard is on: the dialog offers to turn it off; confirming tells the vehicle and the server. */
    @Test
    public void c15_guardCheckAgainstServer() throws Exception {
        Phone phone = toHome("1", "0");
        until("the guard dialog", () -> phone.show().contains("当前防盗功能已打开，车辆已被锁定，是否关闭防盗功能。"));
        phone.act("tap 确定").act("wait 1500");
        // The confirm must reach the vehicle as this command and the server as GUARD 0; the log is
        // printed if it is missing.
        assertTrue(phone.vehicle.commandLog().toString(), phone.vehicle.commandLog().contains("C3 0E 64 64 07"));
        assertEquals("0", serverSetting(phone, "GUARD"));
    }

    /** Guard and boost both on: the one-key-release dialog; confirming turns the guard off. */
    @Test
    public void c15_guardAndBoostOnReleased() throws Exception {
        Phone phone = toHome("1", "1");
        until("the guard dialog", () -> phone.show().contains("当前防盗功能已被打开，车辆一键解除，是否关闭防盗功能。"));
        phone.act("tap 确定").act("wait 1500");
        assertEquals("0", serverSetting(phone, "GUARD"));
        // Confirming the one-key-release dialog clears BOOST on the server as well as GUARD.
        assertEquals("0", serverSetting(phone, "BOOST"));
    }

    @Test
    public void c16_weatherPanel() throws Exception {
        System.setProperty("amap.weather", "杭州,多云,25");
        try {
            String shown = toHome("0", "0").show();
            assertTrue(shown.contains("[tv_weather] \"多云\""));
            assertTrue(shown.contains("[tv_adminLocationTitle_s] \"杭州\""));
            assertTrue(shown.contains("[tv_adminLocationCity_s] \"25°\""));
        } finally {
            // Cleared in finally so the property does not leak into other tests even when an
            // assertion fails.
            System.clearProperty("amap.weather");
        }
    }

    @Test
    public void c17_oneTimePopup() throws Exception {
        Phone phone = toHome("0", "0");
        phone.act("tap 知道了");
        until("the one-time popup", () -> phone.show().contains("[cancel_alarm]"));
        phone.act("tap cancel_alarm");
        assertFalse(phone.show().contains("[cancel_alarm]"));
        // After the restart neither the popup nor the congratulation may come back; the plain
        // owner notice 您是该车车主 shows instead.
        phone.act("restart");
        until("home again", () -> "HomePageActivity".equals(screen(phone)) && phone.show().contains("您是该车车主"));
        String shown = phone.show();
        assertFalse(shown.contains("[cancel_alarm]"));
        assertFalse(shown.contains("恭喜您成为本车车主"));
    }

    @Test
    public void c18_leftMenuScreensAndUnbind() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        String[][] rows = {{"menu_left_car_set_layout", "CarSettingModifyActivity"}, {"menu_left_setting_layout", "SettingActivity"},
                {"menu_left_fault_layout", "FaultRecordActivity"}, {"menu_left_voice_layout", "VoiceSettingActivity"},
                {"menu_left_contacts_layout", "ContactsActivity"}, {"menu_left_background_layout", "ChangeBackgroundActivity"},
                {"menu_left_failure_reporting_layout", "FailureReportingActivity"}, {"menu_left_instructions_layout", "InstructionsActivity"},
                {"menu_left_contact_us_layout", "ContactUsActivity"}, {"menu_right_feedback_text", "PrivacyPolicyActivity"}};
        for (String[] row : rows) {
            // The row id is the assertion message, so a failure names the menu row that opened the
            // wrong screen.
            assertEquals(row[0], row[1], screen(menu(phone, row[0])));
            phone.act("back").act("wait 500");
            assertEquals(row[0], "HomePageActivity", screen(phone));
        }
        // Cancelling the unbind must leave the server's vehicle record in place.
        menu(phone, "menu_left_unbind_button").act("tap 取消");
        assertNotNull(AppRunner.server.vehicle(Vehicle.ADDRESS));
        menu(phone, "menu_left_unbind_button").act("tap 确定");
        assertTrue(phone.show().contains("此车与该车所有用户的绑定关系将被解除，请再次确认。"));
        // Only the second confirmation deletes the vehicle on the server and clears the stored
        // vehicle id.
        phone.act("tap 确定").act("wait 1500");
        assertEquals("QuitActivity", screen(phone));
        assertNull(AppRunner.server.vehicle(Vehicle.ADDRESS));
        assertEquals("", phone.app.getSharedPreferences("loginInfo", 0).getString("VEHICLE_IDTest", "?"));
    }

    @Test
    public void c19_exitWithConfirmation() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        phone.act("key BACK");
        assertTrue(phone.show().contains("确定要退出吗？"));
        phone.act("tap 取消");
        assertEquals("HomePageActivity", screen(phone));
        phone.act("key BACK").act("tap 确定");
        // No screen left means the confirmed back key closed the app.
        assertNull(screen(phone));
    }

    /** Guard and boost on: arming goes as the guard instruction to the second API (Volley), not to the vehicle. */
    @Test
    public void c20_guardInstructionThroughVolley() throws Exception {
        Phone phone = toHome("1", "1");
        until("the guard dialog", () -> phone.show().contains("车辆一键解除"));
        // The guard dialog is dismissed without changing anything, so guard and boost stay on for
        // the arming below.
        phone.act("tap 取消");
        dismissTips();
        int before = AppRunner.server.records("api/Instructions").size();
        phone.act("tap choose_mode_baby");
        Map<String, String> sent = records(phone, "api/Instructions", before + 1, 3000).get(before);
        assertTrue(sent.containsKey("framenum"));
        assertEquals("77", sent.get("comandtype"));
        until("the reply's toast", () -> ShadowToast.showedToast("wo"));
        // With guard and boost on, arming must not reach the vehicle as its own command.
        assertFalse(phone.vehicle.commandLog().contains("C3 00 01"));
    }

    @Test
    public void c21_volumeKeysArmDisarmWhenAllowed() throws Exception {
        Phone phone = toHome("0", "0");
        dismissTips();
        phone.act("key VOLUME_UP").act("wait 500");
        // With key unlock still off, the volume key must send nothing.
        assertFalse(phone.vehicle.commandLog().contains("C3 00 01")); // 按键解锁 is off
        menu(phone, "menu_left_setting_layout").act("tap layout_key_unlock").act("back").act("wait 500");
        phone.act("key VOLUME_UP").act("wait 500");
        assertTrue(phone.vehicle.commandLog().contains("C3 00 01"));
        // Volume down, once allowed, sends the disarm command as volume up sent the arm one.
        phone.act("key VOLUME_DOWN").act("wait 500");
        assertTrue(phone.vehicle.commandLog().contains("C3 00 02"));
    }
}
