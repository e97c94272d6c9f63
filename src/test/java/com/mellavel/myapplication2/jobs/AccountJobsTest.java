/*
 * Drives the app's account screens through scripted phone actions and checks the screen text, the
 * loginInfo and user preferences, and what the HTTP server recorded. toLogin replays a first start
 * up to the login screen; other tests open a screen directly. Login and registration rely on the
 * server keeping the SMS code it issued per number, which the "sms" action types back in.
 */
package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/** Jobs A5-A8: SMS code, login, leaving, registering. */
@RunWith(AppRunner.class)
public class AccountJobsTest {

    /**
     * Runs the actions in order on the same phone and returns it so calls can be chained.
     */
    static Phone run(Phone phone, String... actions) throws Exception {
        for (String a : actions) phone.act(a);
        return phone;
    }

    /**
     * Simple class name of the top activity, or null when no activity is open.
     */
    static String screen(Phone phone) {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    static SharedPreferences loginInfo(Phone phone) {
        return phone.app.getSharedPreferences("loginInfo", 0);
    }

    /** First start: privacy agreed, the guide skipped: the login screen. */
    static Phone toLogin() throws Exception {
        // Waits 3.5 s past the start screen, agrees to the privacy popup, swipes through three
        // guide pages and taps the last page's button.
        Phone phone = run(new Phone().start(), "wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验");
        assertEquals("LoginActivity", screen(phone));
        return phone;
    }

    /** A5: a short number is refused; 11 digits: the server makes a code and the button counts down. */
    @Test
    public void a5AskForSmsCode() throws Exception {
        // Seven digits fail the phone check, so only the error toast shows, the button keeps its
        // label and no code exists on the server.
        Phone phone = run(toLogin(), "type activity_login_phone_input 1380013", "tap getbutton", "wait 1500");
        String shown = phone.show();
        assertTrue(shown.contains("toast: \"手机号输入有误\""));
        assertTrue(shown.contains("[getbutton] \"获取验证码\""));
        assertNull(AppRunner.server.smsCode("1380013"));

        run(phone, "type activity_login_phone_input 13800138005", "tap getbutton", "wait 1500");
        shown = phone.show();
        assertNotNull(AppRunner.server.smsCode("13800138005"));
        assertTrue(shown.contains("toast: \"验证码已发送\""));
        // After about 1.5 s the countdown label reads 5 followed by one digit and s, for example
        // "58s".
        assertTrue(shown, shown.matches("(?s).*\\[getbutton\\] \"5\\ds\".*"));
    }

    /** A6: a wrong code is refused with the server's message; the right one logs in: member, push alias, vehicle list. */
    @Test
    public void a6LoginWithSmsCode() throws Exception {
        Phone phone = run(toLogin(), "type activity_login_phone_input 13800138006", "tap getbutton", "wait 1500",
                "type activity_lgoin_code_input 000000", "tap btn_login_login", "wait 1500");
        String shown = phone.show();
        // A wrong code keeps the user on the login screen with no loading dialog left open and no
        // memberId stored.
        assertTrue(shown.contains("toast: \"验证码错误\""));
        assertFalse(shown.contains("LoadingDialog"));
        assertEquals("LoginActivity", screen(phone));
        assertEquals("", loginInfo(phone).getString("memberId", ""));

        // The sms action types the code the server issued for that number.
        run(phone, "type activity_login_phone_input 13800138006", "tap getbutton", "wait 1500",
                "sms activity_lgoin_code_input 13800138006", "tap btn_login_login", "wait 1500");
        assertEquals("QuitActivity", screen(phone));
        String member = loginInfo(phone).getString("memberId", "");
        assertFalse(member.isEmpty());
        assertEquals("13800138006", loginInfo(phone).getString("phone", null));
        // Login stores the number and the flag "1" under loginactivity; the JPush log shows the
        // alias set to the stored member id.
        assertEquals("1", loginInfo(phone).getString("loginactivity", ""));
        assertTrue(ShadowLog.getLogsForTag("JPush").toString().contains("setAlias " + member));
    }

    /** A6: the quick-login link saves the member without a code; a refusal takes its spinner away. */
    @Test
    public void a6QuickLoginLink() throws Exception {
        Phone phone = run(toLogin(), "type activity_login_phone_input 123", "tap text_login_unbind", "wait 1500");
        String shown = phone.show();
        assertTrue(shown.contains("手机号码格式不正确")); // the server's refusal
        assertFalse(shown.contains("LoadingDialog"));
        assertEquals("LoginActivity", screen(phone));

        // A valid number logs in through the quick link without asking for a code, so the server
        // holds none for it.
        run(phone, "type activity_login_phone_input 13800138007", "tap text_login_unbind", "wait 1500");
        assertEquals("QuitActivity", screen(phone));
        assertFalse(loginInfo(phone).getString("memberId", "").isEmpty());
        assertNull(AppRunner.server.smsCode("13800138007"));
    }

    /** A7: back once: a hint; back again within 2 s: the login screen closes and the process ends. */
    @Test
    public void a7DoubleBackLeaves() throws Exception {
        Phone phone = run(new Phone(), "open LoginActivity", "key BACK");
        assertTrue(phone.show().contains("toast: \"再按一次退出程序\""));
        assertEquals("LoginActivity", screen(phone));
        // 2.5 s is past the 2 s window, so this press counts as a first press again.
        run(phone, "wait 2500", "key BACK"); // too late: only the hint again
        assertTrue(phone.show().contains("toast: \"再按一次退出程序\""));

        final int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // Catches System.exit: checkExit records the status and throws so the test JVM keeps
        // running, while checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            phone.act("key BACK");
            fail("the process should end");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run under the previous security manager.
            System.setSecurityManager(before);
        }
        // The app exits with status 1 and its top activity is finishing.
        assertEquals(1, exit[0]);
        assertTrue(phone.top().isFinishing());
    }

    /** A8: captcha, register, then the password login (UserStore, Volley): the user is stored, home opens. */
    @Test
    public void a8RegisterThenPasswordLogin() throws Exception {
        Phone phone = run(new Phone(), "open RegisterActivity", "type et_phone 13900139008", "tap tv_get_captcha", "wait 1500");
        assertTrue(phone.show().contains("秒后重新获取"));
        // Two 1.5 s waits: one for the registration reply, then one for the password login that
        // follows it.
        run(phone, "sms et_captcha 13900139008", "type et_password abc123", "type et_confirmPassword abc123",
                "tap btn_register", "wait 1500", "wait 1500");
        assertEquals("HomePageActivity", screen(phone));
        SharedPreferences user = phone.app.getSharedPreferences("user", 0);
        assertEquals("13900139008", user.getString("mobile", ""));
        assertEquals("abc123", user.getString("password", ""));
        assertFalse(user.getString("sign_key", "").isEmpty()); // from the password login
    }
}
