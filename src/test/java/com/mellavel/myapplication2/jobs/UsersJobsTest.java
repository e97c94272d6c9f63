package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Jobs I1-I4: the vehicle's users, adding one, contact us, the home background. */
@RunWith(AppRunner.class)
public class UsersJobsTest {
    static final String PHONE = "13800138000";
    Phone phone;

    @After
    public void vehicleOff() {
        if (phone != null) {
            // Takes the vehicle out of range so that no link carries over into the next test.
            phone.vehicle.leaveRange();
            // BleProxy keeps the class's first app: its saved vehicle would be connected at the next test's start
            phone.app.getSharedPreferences("mellavel", 0).edit().clear().commit();
        }
    }

    /** Logs in by SMS as the vehicle's owner and connects to it (the example's path): member and vehicle are stored. */
    Phone connected() throws Exception {
        // Set before the SMS login, so this phone is the vehicle's owner.
        AppRunner.server.setOwner(Vehicle.ADDRESS, PHONE);
        // a fresh process: the link flags at their declared values
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = AppUtils.isFirstRun = true;
        phone = new Phone().start();
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + PHONE, "tap getbutton", "wait 1500",
                "sms activity_lgoin_code_input " + PHONE, "tap btn_login_login", "wait 1500",
                "vehicle in", "tap scan_button", "wait 3000", "tap " + Vehicle.ADDRESS, "tap 确定", "wait 4000"}) {
            phone.act(a);
        }
        return phone;
    }

    /**
     * Empty when no member is stored.
     */
    String member() {
        return phone.app.getSharedPreferences("loginInfo", 0).getString("memberId", "");
    }

    /** Waits (the phone's clock and real time) until the text is on screen, at most 8 s. */
    String waitFor(String text) throws Exception {
        String shown = phone.show();
        // Appends every screen, so a toast that shows and goes is still found. Gives up after 40 ×
        // 200 ms = 8 s.
        for (int t = 0; !shown.contains(text) && t < 40; t++) shown += phone.act("wait 200").show();
        return shown;
    }

    /** Waits as waitFor until the text is off the screen (a list that reloads after its toast); returns the screen. */
    String waitGone(String text) throws Exception {
        String shown = phone.show();
        // Replaces the screen instead of appending, since the text must be absent from the latest
        // one.
        for (int t = 0; shown.contains(text) && t < 40; t++) shown = phone.act("wait 200").show();
        return shown;
    }

    /** I1: the users with the owner's phone; rename, delete after the confirm dialog, hand over the owner role. */
    @Test
    public void vehicleUsers() throws Exception {
        connected();
        post("appMaster/push", "MEMBER_ID", member(), "VEHICLE_ID", Vehicle.ADDRESS, "PHONE", "13900139001", "NICKNAME", "小李");
        post("appMaster/push", "MEMBER_ID", member(), "VEHICLE_ID", Vehicle.ADDRESS, "PHONE", "13900139002", "NICKNAME", "小张");
        phone.act("open ContactsActivity");
        // Waits for the later push, so both users have loaded.
        String shown = waitFor("小张");
        assertTrue(shown, shown.contains("[user_phone] \"" + PHONE + "\"") && shown.contains("13900139001") && shown.contains("小李"));

        phone.act("tap 小李").act("tap contacts_menu_rename").act("type contacts_nick_name_et 老李").act("tap 确定");
        shown = waitFor("修改成功");
        waitGone("小李");
        // Reads a fresh screen, because shown was accumulated and still holds the old name.
        assertTrue(shown, phone.show().contains("老李") && !phone.show().contains("小李"));

        phone.act("tap 小张").act("tap contacts_menu_delete");
        assertTrue(phone.show().contains("确定要删除该用车人吗？"));
        phone.act("tap 确定");
        shown = waitFor("删除成功");
        waitGone("小张");
        assertFalse(shown, phone.show().contains("小张"));

        phone.act("tap 老李").act("tap contacts_menu_owner");
        assertTrue(phone.show().contains("是否要把他设为车主"));
        phone.act("tap 确定");
        shown = waitFor("替换车主成功");
        // Handing over the owner role leaves ContactsActivity.
        assertNotEquals("ContactsActivity", phone.top().getClass().getSimpleName());
        phone.act("open ContactsActivity");
        shown = waitFor("[user_phone] \"13900139001\"");
        // The new owner is in user_phone, and the old owner's number is still listed.
        assertTrue(shown, shown.contains("[user_phone] \"13900139001\"") && shown.contains(PHONE)); // the old owner is a user now
    }

    /** I2: a user with a nickname and an 11-digit phone; a wrong number is refused before anything is sent. */
    @Test
    public void addUser() throws Exception {
        connected().act("open ContactsActivity").act("tap add_contacts");
        // 10 digits are refused before anything is sent.
        phone.act("type et_nickname 小王").act("type et_member 1390013900").act("tap btn_contact_red");
        String shown = phone.show();
        assertTrue(shown, shown.contains("toast: \"手机号输入有误\"") && phone.top().getClass().getSimpleName().equals("AddContactsActivity"));
        phone.act("type et_member 13900139000").act("tap btn_contact_red");
        // The toast comes first, then the reloaded list with the new number.
        shown = waitFor("加入成功");
        shown = waitFor("13900139000");
        assertEquals("ContactsActivity", phone.top().getClass().getSimpleName());
        assertTrue(shown, shown.contains("小王") && shown.contains("13900139000"));
    }

    /** I3: the page whose address the server gives; a member removed from the vehicle's users is told so and logged out. */
    @Test
    public void contactUs() throws Exception {
        connected().act("open ContactUsActivity");
        String shown = waitFor("contact.jsp");
        assertTrue(shown, shown.contains("[contact_us_web] web page " + AppRunner.server.baseUrl()) && shown.contains("/static/news/contact.jsp"));

        // Another number now owns the vehicle on the server.
        AppRunner.server.setOwner(Vehicle.ADDRESS, "13500135000"); // the vehicle changed hands meanwhile
        phone.act("back").act("open ContactUsActivity");
        shown = waitFor("您已被车主移出用车人名单");
        phone.act("tap 知道了");
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName());
        SharedPreferences login = phone.app.getSharedPreferences("loginInfo", 0);
        // A null default makes the asserts fail when a key is missing, rather than when it was
        // cleared to "".
        assertEquals("", login.getString("VEHICLE_IDTest", null));
        assertEquals("0", login.getString("UserSetting", null));
        assertEquals("", AppUtils.getStringPref(phone.app, "address"));
    }

    /** I4: night mode, then a picked image: stored in loginInfo, saved to the server, shown by home. */
    @Test
    public void changeBackground() throws Exception {
        File dir = Files.createTempDirectory("pictures").toFile();
        // A small 40×60 blue PNG; its size and colour are not asserted.
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sky.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the background screen is opened.
        System.setProperty("imageselector.dir", dir.getPath());
        connected().act("open ChangeBackgroundActivity").act("tap nightmode").act("wait 500");
        SharedPreferences login = phone.app.getSharedPreferences("loginInfo", 0);
        // Mode 1 is night mode; 2 follows once an image is picked.
        assertEquals(1, login.getInt("mode", 0));

        phone.act("open ChangeBackgroundActivity").act("tap add_mode_button").act("tap background_pick_image");
        phone.act("tap sky.png").act("tap 完成(1/1)").act("wait 500");
        assertEquals(2, login.getInt("mode", 0));
        assertFalse(login.getString("background", "").isEmpty());
        List<Map<String, String>> saved = AppRunner.server.records("appFreeSetting/saveFreeStetting");
        // The last two saves, in order: night mode, then the picture.
        assertEquals("1", saved.get(saved.size() - 2).get("MODE"));
        assertEquals("2", saved.get(saved.size() - 1).get("MODE"));
        assertEquals(member(), saved.get(saved.size() - 1).get("MEMBER_ID"));

        // After a restart, home must show the stored picture as its background.
        phone.act("restart");
        waitFor("进入主页");
        phone.act("tap 进入主页").act("wait 1000");
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.top().findViewById(R.id.layout_main).getBackground() instanceof BitmapDrawable);
    }
}
