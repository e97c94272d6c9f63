package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.jobs.SettingsJobsTest.*;
import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mellavel.myapplication2.buletooth.activity.SetModeActivity;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

/** Job D11's other paths (the customised setup: SettingsJobsTest.home): backing out of a new vehicle's setup, and the defaults; D1 with an ordinary controller. */
@RunWith(AppRunner.class)
public class SetupJobsTest {

    @Test
    public void backOutThenDefaults() throws Exception {
        Phone phone = toSetMode(new Phone());
        // a new vehicle: the profile screen's save (SaveCarInfoCallback) opens the mode choice with "1"
        phone.top().startActivity(new Intent(phone.app, SetModeActivity.class).putExtra("whereActivity", "1"));
        phone.act("wait 300").act("tap btn_back").act("wait 1500");
        assertEquals("CarSettingActivity", phone.top().getClass().getSimpleName());
        // Backing out saves no profile, so the server's getVol answer still says the vehicle's
        // information is missing.
        assertTrue(post("appMember/getVol", "VEHICLE_ID", Vehicle.ADDRESS).contains("车辆信息未填写"));

        // the profile is saved again; back on the mode choice, the defaults are taken
        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", login(phone).getString("memberId", ""),
                "BRAND_ID", "1", "VOLTAGE", "60", "TIRE_SIZE", "16", "CAPACITY", "20");
        // Finishing the refreshed profile screen uncovers the mode choice under it. The submit tap
        // then acts on that choice.
        phone.top().finish();
        phone.act("wait 300").act("tap btn_submit").act("wait 2000");
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
        Map<String, String> saved = lastSaved();
        // These are the defaults the submit sends: induction on at distance 2, speed and current
        // at 100, and guard at 0.
        assertEquals("1 2 100 100 0", saved.get("INDUCTION") + " " + saved.get("INDUCTION_DISTANCE") + " "
                + saved.get("MAX_SPEED") + " " + saved.get("MAX_CURRENT") + " " + saved.get("GUARD"));
        // The same distance and speed are also kept locally, as the seek bar's value and maxSpeed.
        assertEquals(2 + " " + 100, prefs(phone).getInt("seekBar", -1) + " " + prefs(phone).getInt("maxSpeed", -1));
        assertEquals("1", login(phone).getString("UserSetting", ""));
    }

    /** D1: an ordinary controller answers the settings query: its rows are hidden. */
    @Test
    public void ordinaryController() throws Exception {
        Phone phone = home();
        // This is set before the menu opens, so the settings query gets the ordinary controller's
        // answer.
        phone.vehicle.cloudController = false;
        menu(phone, "menu_left_setting_layout");
        assertTrue(phone.show().contains("toast: \"普通控制器\""));
        assertTrue(!shown(phone, "speed_layout") && !shown(phone, "auto_off_layout") && !shown(phone, "layout_noChangeAid"));
    }
}
