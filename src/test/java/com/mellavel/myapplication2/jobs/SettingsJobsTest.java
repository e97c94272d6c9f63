package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.List;
import java.util.Map;

/**
 * Jobs D1-D12: the settings screens, each job from the app's start (every test method
 * has a sandbox of its own, see AppRunner); D11's other paths: SetupJobsTest.
 */
@RunWith(AppRunner.class)
public class SettingsJobsTest {
    static final String PHONE = "13900139000";

    // ---- the way there ----

    /** Logs in by SMS; the vehicle's profile stands on the server as the profile screen leaves it; connects. */
    static Phone connect(Phone phone) throws Exception {
        phone.start();
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + PHONE, "tap getbutton", "wait 1500",
                "sms activity_lgoin_code_input " + PHONE, "tap btn_login_login", "wait 1500"}) {
            phone.act(a);
        }
        post("appFirm/deletInfo", "VEHICLE_ID", Vehicle.ADDRESS);
        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", login(phone).getString("memberId", ""),
                "BRAND_ID", "1", "VOLTAGE", "60", "TIRE_SIZE", "16", "CAPACITY", "20");
        for (String a : new String[]{"vehicle in", "tap scan_button", "wait 3000", "tap " + Vehicle.ADDRESS, "tap 确定", "wait 4000"}) {
            phone.act(a);
        }
        return phone;
    }

    /** The profile is on the server and no settings yet: the app routes to the mode choice. */
    static Phone toSetMode(Phone phone) throws Exception {
        connect(phone);
        assertEquals("SetModeActivity", phone.top().getClass().getSimpleName());
        return phone;
    }

    /**
     * Home, as the app leaves it at a first connection: the vehicle's settings frame at the connection (the
     * vehicle list's handshake) fills the prefs; D11: the first-time setup customised (rows as the vehicle's
     * frame set them), saved.
     */
    static Phone home() throws Exception {
        Phone phone = new Phone();
        phone.vehicle.maxSpeed = 80;
        phone.vehicle.maxStartCurrent = 90;
        phone.vehicle.modeBits = 3; // boost on (0), endurance off (1), hard start (1)
        toSetMode(phone);
        int mark = phone.vehicle.commandLog().size();
        phone.act("tap tv_setting").act("wait 1000");
        assertEquals("UserSettingActivity", phone.top().getClass().getSimpleName());
        assertEquals("C3 10 02", sent(phone, mark).get(0));
        String screen = phone.show();
        assertTrue(screen, screen.contains("[set_max_speed_value] \"经济\"") && screen.contains("[set_max_start_electricity_value] \"丘陵\""));
        assertTrue(screen, screen.contains("[set_no_charge_boost_toggle_button] \"开\""));
        assertTrue(shown(phone, "set_ride_mode_row_one") && shown(phone, "set_max_speed"));
        mark = phone.vehicle.commandLog().size();
        phone.act("tap set_ride_mode_off"); // D3 soft start
        phone.act("tap set_max_speed");
        assertTrue(phone.show().contains("[dialog_text] \"车速选择\""));
        phone.act("tap dialog_confirm_button"); // untouched: the choice it opened on, 经济
        phone.act("tap set_max_start_electricity");
        phone.act("slide dialog_numberpicker 3");
        phone.act("tap dialog_confirm_button");
        List<String> setup = sent(phone, mark);
        assertEquals(List.of("C3 0E 50 5A 02", "C3 0E 50 5A 02", "C3 0E 50 50 02"), List.of(setup.get(0), setup.get(5), setup.get(10)));
        assertTrue(phone.show().contains("[set_max_speed_value] \"经济\"") && phone.show().contains("\"平原\""));
        phone.act("tap set_sync").act("wait 2000");
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
        assertEquals("0 80 80 1", lastSaved().get("RIDE_TYPE") + " " + lastSaved().get("MAX_SPEED") + " "
                + lastSaved().get("MAX_CURRENT") + " " + lastSaved().get("BOOST"));
        assertEquals("1", login(phone).getString("UserSetting", ""));
        for (int i = 0; i < 40 && !phone.show().contains("知道了"); i++) phone.act("wait 100"); // the owner check's answer
        phone.act("tap 知道了").act("wait 1500");
        if (phone.show().contains("cancel_alarm")) phone.act("tap cancel_alarm");
        return phone;
    }

    /** Home's menu row to the settings (D1). */
    static Phone settings() throws Exception {
        return menu(home(), "menu_left_setting_layout");
    }

    /** The vehicle's settings frame (top speed and start current 100, modes 7) parsed as at a connection (the vehicle list's handshake). */
    static void settingsFrame(Phone phone) throws Exception {
        new ReceiveMessage(new byte[]{0x43, 60, 16, 10, 0, 0, 0, 100, 100, 7, 20, 0}, phone.app, Vehicle.ADDRESS, phone.top()).parseTireData();
        phone.act("wait 300");
    }

    /** A row of home's left menu (the drawer opens; its rows take the tap). */
    static Phone menu(Phone phone, String row) throws Exception {
        phone.act("tap rl_left_menu");
        phone.top().findViewById(id(phone, row)).performClick();
        return phone.act("wait 1000");
    }

    // ---- reading ----

    static int id(Phone phone, String name) {
        return phone.app.getResources().getIdentifier(name, "id", phone.app.getPackageName());
    }

    static boolean shown(Phone phone, String name) {
        return phone.top().findViewById(id(phone, name)).getVisibility() == View.VISIBLE;
    }

    static SharedPreferences login(Phone phone) {
        return phone.app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs(Phone phone) {
        return phone.app.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
    }

    /** The commands the vehicle received from index from on. */
    static List<String> sent(Phone phone, int from) {
        List<String> log = phone.vehicle.commandLog();
        return log.subList(Math.min(from, log.size()), log.size());
    }

    /** Waits (the app's clock and real time) until the vehicle has received the command. */
    static void awaitSent(Phone phone, int from, String command) throws Exception {
        for (int i = 0; i < 40 && !sent(phone, from).contains(command); i++) phone.act("wait 100");
        assertTrue(command + " not in " + sent(phone, from), sent(phone, from).contains(command));
    }

    static Map<String, String> lastSaved() {
        List<Map<String, String>> saved = AppRunner.server.records("appSetting/saveSetting");
        return saved.get(saved.size() - 1);
    }

    // ---- the jobs ----

    /** D1: the query (its controller-type answer shows the cloud controller's rows); the rows read the prefs. */
    @Test
    public void d1OpenSettings() throws Exception {
        Phone phone = home();
        int mark = phone.vehicle.commandLog().size();
        menu(phone, "menu_left_setting_layout");
        String screen = phone.show();
        assertEquals("C3 10 02", sent(phone, mark).get(0));
        assertTrue(screen, screen.contains("[speed_limit_view] \"经济\"") && screen.contains("[start_current_view] \"平原\""));
        assertTrue(screen, screen.contains("[no_charge_boost_toggleButton] \"开\"") && screen.contains("toast: \"云防盗控制器\""));
        assertTrue(shown(phone, "speed_layout") && shown(phone, "auto_off_layout"));
    }

    /** D2, D3, D4: guard on (boost refused meanwhile) and off, top speed, start current, boost, endurance, auto-arm. */
    @Test
    public void d2d3d4GuardLimitsAutoArm() throws Exception {
        Phone phone = settings();
        settingsFrame(phone);
        int mark = phone.vehicle.commandLog().size();
        phone.act("tap anti_theft_toggleButton");
        assertEquals("0", prefs(phone).getString("antiTheft", ""));
        phone.act("tap no_charge_boost_toggleButton");
        assertTrue(phone.show().contains("芯锁防盗开启禁止调整无电助推"));
        phone.act("tap 知道了").act("tap anti_theft_toggleButton");
        assertTrue(phone.show().contains("[no_charge_boost_toggleButton] \"关\""));
        phone.act("tap speed_layout");
        phone.act("slide number_picker 3");
        phone.act("tap btn_confirm");
        phone.act("tap road_layout");
        phone.act("slide number_picker 2");
        phone.act("tap btn_confirm");
        phone.act("tap no_charge_boost_toggleButton").act("tap no_charge_going_toggleButton").act("tap auto_off_toggleButton");
        assertEquals(List.of("C3 0E 00 64 07", "C3 0E 64 64 07", "C3 0E 26 64 07", "C3 0E 26 50 07",
                "C3 0E 26 50 03", "C3 0E 26 50 01", "C3 0B 00"), sent(phone, mark));
        assertTrue(phone.vehicle.autoArm && phone.vehicle.maxSpeed == 38 && phone.vehicle.maxStartCurrent == 80);
        assertTrue(phone.show().contains("[speed_limit_view] \"国标\"") && phone.show().contains("[start_current_view] \"平原\""));
        assertEquals("38 80 38", prefs(phone).getInt("maxSpeed", -1) + " " + prefs(phone).getInt("maxStartElectricity", -1)
                + " " + PreferenceHelper.getInstance().getInt("speed", 0));
    }

    /** D5: induction off and on, its distance (refused while off), lock and unlock distances. */
    @Test
    public void d5InductionDistances() throws Exception {
        Phone phone = settings();
        int mark = phone.vehicle.commandLog().size();
        phone.act("tap layout_reaction");
        awaitSent(phone, mark, "C3 01 00");
        phone.act("slide reaction_seek_bar 5").act("wait 300");
        assertTrue(phone.show().contains("[reaction_value_txt] \"0\""));
        phone.act("tap layout_reaction");
        awaitSent(phone, mark, "C3 02 02");
        phone.act("slide reaction_seek_bar 5").act("wait 300");
        awaitSent(phone, mark, "C3 02 05");
        assertEquals(5, phone.vehicle.induction);
        phone.act("slide lock_seek_bar 7").act("wait 300");
        phone.act("slide unlock_seek_bar 12").act("wait 300");
        assertEquals("5 7 12 true", prefs(phone).getInt("seekBar", -1) + " " + prefs(phone).getInt("seekBar_lock", -1)
                + " " + prefs(phone).getInt("seekBar_unlock", -1) + " " + prefs(phone).getString("reaction", ""));
    }

    /** D6: shake to disarm, volume-key unlock (home reads it), phone alarm, voice tips. */
    @Test
    public void d6Switches() throws Exception {
        Phone phone = settings();
        phone.act("tap layout_car_move").act("tap layout_key_unlock").act("tap layout_mobile_alarm").act("tap layout_voice_tips");
        assertEquals("true false", prefs(phone).getString("mobileAlarm", "") + " " + prefs(phone).getString("speakTips", ""));
        assertTrue(PreferenceHelper.getInstance().getBoolean("isBat", false));
        int mark = phone.vehicle.commandLog().size();
        phone.act("shake");
        awaitSent(phone, mark, "C3 00 02");
        phone.act("back").act("wait 1000");
        mark = phone.vehicle.commandLog().size();
        phone.act("key VOLUME_UP").act("wait 500");
        awaitSent(phone, mark, "C3 00 01");
    }

    /** D7: meter calibration by + and - (the stepped value is sent) and by the bar; GPS speed calibration. */
    @Test
    public void d7Calibration() throws Exception {
        Phone phone = settings();
        int mark = phone.vehicle.commandLog().size();
        phone.act("tap back_txt").act("tap back_txt").act("tap reset_txt");
        assertEquals(List.of("43 3C 10 0B", "43 3C 10 0C", "43 3C 10 0B"), sent(phone, mark));
        phone.act("wait 300");
        assertEquals(11, phone.vehicle.calibration);
        assertTrue(phone.show().contains("[calibration_value_txt] \"1.1\""));
        phone.act("slide calibration_seek_bar 15").act("wait 300");
        awaitSent(phone, mark, "43 3C 10 0F");
        assertEquals(15, prefs(phone).getInt("calibrationseekBar", -1));
        phone.act("slide calibration_seek_bar 20").act("wait 300");
        mark = phone.vehicle.commandLog().size();
        phone.act("tap back_txt").act("tap back_txt").act("tap back_txt").act("tap reset_txt"); // 2.0 up to 3.0, 4.0 (the top), down to 3.0
        assertEquals(List.of("43 3C 10 1E", "43 3C 10 28", "43 3C 10 1E"), sent(phone, mark));
        assertEquals(30, prefs(phone).getInt("calibrationseekBar", -1));
        assertTrue(phone.show().contains("[calibration_value_txt] \"3.0\""));
        mark = phone.vehicle.commandLog().size();
        phone.act("tap calibrate_ib").act("location 30.2800 120.1500").act("wait 1000").act("location 30.2900 120.1500").act("wait 1000");
        phone.act("tap calibrate_ib"); // 1.1 km driven since the first tap
        assertEquals(List.of("C3 0F 01", "C3 0F 01", "C3 0F 02"), sent(phone, mark));
    }

    /** D8: rename; home reads the name. */
    @Test
    public void d8Rename() throws Exception {
        Phone phone = settings();
        phone.act("tap layout_name").act("type modify 小蓝").act("tap title_right");
        assertTrue(phone.show().contains("[tv_name] \"小蓝\""));
        phone.act("back").act("wait 1000");
        assertTrue(phone.show().contains("[car_text] \"小蓝\""));
    }

    /** D9: log out: the login screen, the member cleared. */
    @Test
    public void d9LogOut() throws Exception {
        Phone phone = settings();
        phone.act("tap logout_textView").act("tap 确定").act("wait 1000");
        assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
        assertEquals("", login(phone).getString("memberId", "x"));
        assertEquals("0", login(phone).getString("UserSetting", ""));
    }

    /** D10: a settings frame parsed as at a connection sends the refresh broadcast; the settings go to the server on leaving. */
    @Test
    public void d10RefreshAndUpload() throws Exception {
        Phone phone = settings();
        settingsFrame(phone);
        String screen = phone.show();
        assertTrue(screen, screen.contains("[speed_limit_view] \"超车\"") && screen.contains("[start_current_view] \"山区\""));
        assertTrue(screen, screen.contains("[no_charge_boost_toggleButton] \"关\""));
        phone.act("back").act("wait 1000");
        Map<String, String> saved = lastSaved();
        for (String kv : new String[]{"MAX_SPEED=100", "MAX_CURRENT=100", "BOOST=0", "LIFE=0", "PROTECT=0", "GUARD=0", "INDUCTION=1",
                "INDUCTION_DISTANCE=2", "SHAKE=0", "AKEY=0", "ALARM=0", "VOICE=1", "METER_CHECK=10", "RIDE_TYPE=1"}) {
            assertEquals(kv, kv.split("=")[1], saved.get(kv.split("=")[0]));
        }
    }

    /** D12: the voice choice. */
    @Test
    public void d12Voice() throws Exception {
        Phone phone = menu(home(), "menu_left_voice_layout");
        assertTrue(shown(phone, "Girl_student_fortification") && !shown(phone, "Schoolboy_fortification"));
        phone.act("tap Schoolboy_relative");
        assertEquals("1", PreferenceHelper.getInstance().getString("Soundselection", ""));
        assertTrue(shown(phone, "Schoolboy_fortification") && !shown(phone, "Girl_student_fortification"));
        phone.act("tap title_left");
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
    }
}
