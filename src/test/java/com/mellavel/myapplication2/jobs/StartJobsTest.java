package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Base64;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;

/** Jobs A1-A4 and I5: the start, the guide, the routing, the logo splash. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a phone (the stored logo)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app keeps threads and statics: the routing (it connects, then home runs) comes last
public class StartJobsTest {
    /**
     * A phone number the app accepts for login; UpdateJobsTest and UsersJobsTest use other
     * numbers.
     */
    static final String PHONE = "13800138000";

    /**
     * Applies the actions in order to the same phone and returns it, so calls chain. With no
     * actions the phone comes back unchanged.
     */
    static Phone run(Phone phone, String... actions) throws Exception {
        for (String a : actions) phone.act(a);
        return phone;
    }

    /**
     * Null when nothing is on top, as after btn_exit closes the app. Otherwise the simple class
     * name that the asserts compare.
     */
    static String screen(Phone phone) {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /**
     * Mode 0 is MODE_PRIVATE. The asserts read Privacy, guide, memberId and the vehicle keys from
     * this file.
     */
    static SharedPreferences loginInfo(Phone phone) {
        return phone.app.getSharedPreferences("loginInfo", 0);
    }

    /** First start: privacy agreed, the guide skipped, logged in by the quick-login link: the vehicle list. */
    static Phone loggedIn() throws Exception {
        // The popup comes 3 s after start, so 3.5 s leaves a margin. Three swipes reach page 4,
        // the only page with the button, and 1.5 s lets the login reply arrive.
        return run(new Phone().start(), "wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + PHONE, "tap text_login_unbind", "wait 1500");
    }

    static Phone connect(Phone phone) throws Exception {
        // The scan needs 3 s before the vehicle can be tapped, and 4 s lets the connection and the
        // routing after it settle.
        return run(phone, "vehicle in", "tap scan_button", "wait 3000", "tap " + Vehicle.ADDRESS, "tap 确定", "wait 4000");
    }

    /** A1: MyApp binds the BLE service and starts push; 3 s later the privacy popup; the policy page; exit; agree. */
    @Test
    public void a1PrivacyPopupPolicyExitAgree() throws Exception {
        Phone phone = new Phone().start();
        assertEquals("StartActivity", screen(phone));
        assertNotNull(MyApp.getBleService());
        assertTrue(ShadowLog.getLogsForTag("JPush").toString().contains("init"));
        // Before the 3 s delay the agree button is not on screen yet.
        assertFalse(phone.show().contains("btn_agree"));

        phone.act("wait 3500");
        assertTrue(phone.show().contains("《隐私政策》"));
        phone.act("tap 隐私政策");
        assertEquals("PrivacyPolicyActivity", screen(phone));
        assertTrue(phone.show().contains("/upload/privacy/privacy.html"));
        phone.act("back");
        assertEquals("StartActivity", screen(phone));
        assertTrue(phone.show().contains("[btn_exit]"));

        phone.act("tap btn_exit");
        assertNull(screen(phone));
        // Exiting stores nothing, so the next start asks again. The "" default tells unset from
        // "1".
        assertEquals("", loginInfo(phone).getString("Privacy", ""));

        run(phone, "restart", "wait 3500");
        assertTrue(phone.show().contains("[btn_agree]"));
        phone.act("tap btn_agree");
        assertEquals("1", loginInfo(phone).getString("Privacy", ""));
        assertEquals("GuideActivity", screen(phone));
        assertEquals("install", phone.top().getIntent().getStringExtra("whereActivity"));
    }

    /** A4: four guide pages, the button only on the last; skip: login; the guide is not shown again. */
    @Test
    public void a4GuideSkipToLogin() throws Exception {
        Phone phone = run(new Phone().start(), "wait 3500", "tap btn_agree", "swipe", "swipe");
        assertTrue(phone.show().contains("page 3/4"));
        assertFalse(phone.show().contains("立即体验")); // the pager has built page 4 already: the button waits for it
        phone.act("swipe");
        assertTrue(phone.show().contains("[skip_btn] \"立即体验\""));
        phone.act("tap 立即体验");
        assertEquals("LoginActivity", screen(phone));
        // The string "false" marks the guide as done, so the restart below goes straight to login.
        assertEquals("false", loginInfo(phone).getString("guide", ""));

        run(phone, "restart", "wait 3500");
        assertEquals("LoginActivity", screen(phone));
    }

    /** A2: a stored member: the vehicle list; with a vehicle, checkVe routes: profile, list then mode setup, home. */
    @Test
    public void startRoutingA2() throws Exception {
        // Named "start…" and not "a2…" so that NAME_ASCENDING runs it after the a* and i* tests,
        // as the class's order requires.
        Phone phone = loggedIn();
        String member = loginInfo(phone).getString("memberId", "");
        // The routing is decided at each start from the stored member and the server's records,
        // hence a restart after every change.
        run(phone, "restart", "wait 3500");
        assertEquals("QuitActivity", screen(phone)); // a member, no vehicle yet: the vehicle list

        connect(phone);
        assertEquals("CarSettingActivity", screen(phone)); // a new vehicle: its profile
        assertEquals(Vehicle.ADDRESS, loginInfo(phone).getString("VEHICLE_IDTest", ""));

        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", member, "BRAND_ID", "1"); // as the profile screen leaves it
        run(phone, "restart", "wait 3500");
        assertEquals("QuitActivity", screen(phone)); // no settings yet (set 1): the vehicle list
        connect(phone);
        assertEquals("SetModeActivity", screen(phone));

        post("appSetting/saveSetting", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", member, "GUARD", "1"); // as mode setup leaves it
        run(phone, "restart", "wait 3500");
        assertEquals("HomePageActivity", screen(phone)); // set 0: home
    }

    /** A3: the logo home's getLogo stored shows with a 3-2-1 skip countdown, which ends in the routing; skip taps at once. */
    @Test
    public void a3LogoSplashWithSkipCountdown() throws Exception {
        Phone phone = run(new Phone().start(), "wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验");
        String logo;
        try (InputStream in = new URL(AppRunner.server.baseUrl() + "/upload/logo/1.png").openStream()) {
            // Flag 0 is Base64.DEFAULT.
            logo = Base64.encodeToString(in.readAllBytes(), 0); // as HomePageActivity.saveLogoBitmap stores it
        }
        // commit writes synchronously, so the restart below reads the logo.
        loginInfo(phone).edit().putString("LOGO_URL_BITMAP", logo).commit();

        // 3.1 s is just past the 3 s delay, so the countdown shows 3. One more second shows 2, and
        // by 6.6 s it has run out.
        run(phone, "restart", "wait 3100");
        assertEquals("StartActivity", screen(phone));
        assertTrue(phone.show().contains("[enterButton] \"3 跳过广告\""));
        phone.act("wait 1000");
        assertTrue(phone.show().contains("[enterButton] \"2 跳过广告\""));
        phone.act("wait 2500");
        assertEquals("LoginActivity", screen(phone)); // the countdown ran out: on as without a logo

        // Tapping skip routes at once, without waiting for the countdown.
        run(phone, "restart", "wait 3100", "tap enterButton");
        assertEquals("LoginActivity", screen(phone));
    }

    /** A3: SplashActivity (nothing starts it) looks up the stored vehicle's logo with getLogo, then StartActivity. */
    @Test
    public void a3SplashLooksUpLogo() throws Exception {
        Phone phone = run(new Phone().start(), "wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验");
        // Pulls the memberId digits out of the JSON reply. If the pattern does not match,
        // replaceAll returns the whole reply unchanged.
        String member = post("appMember/saveMember", "PHONE", "13800138003").replaceAll(".*\"memberId\":\"(\\d+)\".*", "$1");
        post("appFirm/saveInfo", "VEHICLE_ID", "44:A6:E5:00:00:03", "MEMBER_ID", member, "BRAND_ID", "1");
        loginInfo(phone).edit().putString("memberId", member).putString("VEHICLE_ID", "44:A6:E5:00:00:03").commit(); // as login and connect leave them

        // "open" starts SplashActivity directly, and 500 ms lets the getLogo reply arrive.
        run(phone, "open SplashActivity", "wait 500");
        assertEquals("StartActivity", screen(phone));
        assertTrue(phone.top().getIntent().getStringExtra("logo").endsWith("/upload/logo/1.png"));
    }

    /** I5: the test screen shows. */
    @Test
    public void i5TestScreenShows() throws Exception {
        // No start(): the screen opens without the popup and the guide before it.
        Phone phone = run(new Phone(), "open TeseActivity");
        assertEquals("TeseActivity", screen(phone));
        assertTrue(phone.show().contains("测试页面"));
    }
}
