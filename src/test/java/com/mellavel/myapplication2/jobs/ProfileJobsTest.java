/*
 * Runs the vehicle-profile screens on an emulated phone against the test server, and checks the
 * results on screen, in the server's stored profile (read back through profile) and in the app's
 * stored login. There are two ways in. toProfile logs in through the UI and connects a vehicle the
 * server has no profile for, so the app opens the profile editor. toHome posts the member, the
 * vehicle check, the profile and the setting straight to the server, writes the preferences the
 * app would have kept, then starts the app already connected. Both reset the static AppUtils link
 * flags before the phone starts. vehicleOff runs after each test: it takes every vehicle out of
 * range and clears the saved vehicle, so the next test does not connect on start.
 */
package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Jobs E1-E4: the vehicle profile screens, from the app's start. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the code scanner reads an image
public class ProfileJobsTest {
    /**
     * The member number for both routes; toHome registers this same number, so every test acts for
     * one member.
     */
    static final String PHONE = "13700137000";
    /**
     * Given to the location service and expected back in the laddress field and the server's
     * LOCATION.
     */
    static final String ADDRESS = "浙江省杭州市西湖区文三路1号";

    /**
     * Holds E2's QR image; each test gets a new folder, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by each test so vehicleOff can tear down what it used.
     */
    Phone phone;
    /**
     * Stays null in tests that use only the phone's own vehicle, as toHome does.
     */
    Vehicle vehicle;

    @After
    public void vehicleOff() {
        // The test's own vehicle leaves range, dropping its link.
        if (vehicle != null) vehicle.leaveRange();
        if (phone != null) {
            // The phone's built-in vehicle, the one toHome connects, leaves range too.
            phone.vehicle.leaveRange();
            // BleProxy keeps the class's first app: its saved vehicle would be connected at the next test's start
            phone.app.getSharedPreferences("mellavel", 0).edit().clear().commit();
        }
    }

    // ---- the way there ----

    /** Logs in by SMS, connects to a new vehicle (no profile on the server): the app asks for its profile. */
    static Phone toProfile(Vehicle vehicle) throws Exception {
        // Set before the phone starts, so the first place lookup already returns it.
        System.setProperty("amap.address", ADDRESS); // what the location service names the place
        // a fresh process: the link flags at their declared values
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = AppUtils.isFirstRun = true;
        Phone phone = new Phone().start();
        // After the code request it waits 1.5 s instead of polling, then types the code the server
        // issued.
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + PHONE, "tap getbutton", "wait 1500",
                "sms activity_lgoin_code_input " + PHONE, "tap btn_login_login", "wait 1500"}) {
            phone.act(a);
        }
        // Put in range only after login, so the scan that follows lists it.
        vehicle.putInRange();
        // The scan runs for 3 s, then the row with the vehicle's address is tapped and the pick
        // confirmed.
        phone.act("tap scan_button").act("wait 3000").act("tap " + vehicle.address).act("tap 确定");
        // With no profile on the server for this address, the app opens CarSettingActivity; the
        // helper fails after 10 s otherwise.
        until(phone, "the profile screen", () -> phone.top().getClass().getSimpleName().equals("CarSettingActivity"));
        return phone;
    }

    /**
     * Home, connected: the state the app leaves after the login, the vehicle pick, the profile and the mode
     * screens (the server's records and the stored login), then a fresh start.
     */
    static Phone toHome() throws Exception {
        // The same flag reset as toProfile, because an earlier test may have left the flags
        // changed.
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = AppUtils.isFirstRun = true;
        System.setProperty("amap.address", ADDRESS);
        // Created but not yet started, so the preferences below are in place before the first
        // screen reads them.
        Phone phone = new Phone();
        // The reply is JSON, and the regex keeps only the digits of memberId.
        String me = post("appMember/saveMember", "PHONE", PHONE).replaceAll(".*\"memberId\":\"(\\d+)\".*", "$1");
        // Registers the vehicle for the member before its profile is saved, in the order the app's
        // own screens follow.
        post("appFirm/checkVe", "MEMBER_ID", me, "VEHICLE_ID", Vehicle.ADDRESS);
        // The same values fill types in E1, so E3's editor opens showing LX2024A001, 48V and 西湖车行.
        post("appFirm/saveInfo", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", me, "BRAND_ID", "2", "BRAND_NAME", "百顺",
                "MODEL_ID", "202", "MODEL_NAME", "BS-72 长续航", "FRAMENUM", "LX2024A001", "COLOR", "蓝色", "VOLTAGE", "48",
                "TIRE_SIZE", "12", "CAPACITY", "20", "MOTOR_POWER", "500", "MAX_SPEED", "45", "LOCATION", ADDRESS,
                "DEALER", "西湖车行", "DEALER_PHONE", "13900001111", "BUY_TIME", "2024-05-01");
        // GUARD and BOOST at "0" as the stored mode setting.
        post("appSetting/saveSetting", "VEHICLE_ID", Vehicle.ADDRESS, "MEMBER_ID", me, "GUARD", "0", "BOOST", "0");
        // Privacy and guide take the place of the agreement and guide steps that toProfile taps
        // through; memberId and the vehicle ids are what home reads.
        phone.app.getSharedPreferences("loginInfo", 0).edit().putString("Privacy", "1").putString("guide", "false")
                .putString("memberId", me).putString("activityindex", PHONE).putString("VEHICLE_ID", Vehicle.ADDRESS)
                .putString("VEHICLE_IDTest", Vehicle.ADDRESS).commit();
        // The saved vehicle address that vehicleOff clears.
        phone.app.getSharedPreferences("mellavel", 0).edit().putString("address", Vehicle.ADDRESS).commit();
        // In range before start, so the connection at start can succeed.
        phone.vehicle.putInRange();
        phone.start();
        // Home alone is not enough: the vehicle must also have been verified.
        until(phone, "home, connected", () -> phone.top().getClass().getSimpleName().equals("HomePageActivity") && phone.vehicle.verified);
        phone.act("wait 1500");
        // These dialogs do not always appear, so each is dismissed only if shown.
        if (phone.show().contains("知道了")) phone.act("tap 知道了");
        if (phone.show().contains("cancel_alarm")) phone.act("tap cancel_alarm");
        return phone;
    }

    /** Fills the profile as a user does: brand by side bar and search, model from the list, the rest. */
    static void fill(Phone phone, String dealer) throws Exception {
        // A location fix before the brand dialog lets the place name reach laddress.
        phone.act("location 30.2741 120.1551");
        phone.act("tap sbrand_row").act("wait 1500");
        View sideBar = phone.top().findViewById(id(phone, "sidebar"));
        // If the bar's 27 equal rows start at A, F is row 5 and 5.5/27 is its middle; on a 540-px
        // bar y is 110.
        float y = sideBar.getHeight() * 5.5f / 27; // the letter F
        // The press shows the letter overlay, checked before the release.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertTrue(phone.show().contains("[dialog] \"F\""));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        phone.act("type filter_edit 百").act("tap 百顺").act("tap tv_finish");
        phone.act("tap smodel_row").act("wait 1500").act("tap BS-72 长续航");
        // map2 leads to typing the number by hand; E2 takes map1 to the scanner instead.
        phone.act("tap sframe_row").act("tap map2").act("type frameText LX2024A001").act("tap 确定");
        phone.act("tap svoltage_row").act("tap 48V").act("tap stireSize_row").act("tap 12寸");
        phone.act("tap scolor_row").act("tap 蓝色");
        phone.act("tap sbattery_row").act("tap 20AH").act("tap spower_row").act("tap 500W");
        phone.act("tap smax_speed_row").act("tap 45km/h").act("tap car_confirm");
        // E1 passes "" here, so the dealer field stays empty.
        phone.act("type sdealer " + dealer).act("type location 13900001111");
    }

    // ---- helpers ----

    static int id(Phone phone, String name) {
        // Returns 0 when no id has that name.
        return phone.app.getResources().getIdentifier(name, "id", phone.app.getPackageName());
    }

    static SharedPreferences login(Phone phone) {
        // The preferences the app fills at login and on profile save.
        return phone.app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    /** The vehicle's profile as the server holds it. */
    static JSONObject profile(Phone phone, String vehicleId) throws Exception {
        // The member id comes from the stored login; E1 expects result "0" while nothing is saved.
        return new JSONObject(post("appVehicle/getVehicle", "VEHICLE_ID", vehicleId, "MEMBER_ID", login(phone).getString("memberId", "")));
    }

    /** The hardware key, as the phone sends it to the screen. */
    static void key(Phone phone, int code) throws Exception {
        // Both the down and the up events are sent, as a real key press delivers them, then the
        // helper waits 0.5 s for the screen to react.
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        phone.act("wait 500");
    }

    static void until(Phone phone, String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 50 polls of 200 ms, 10 s in all; unlike the helpers of the other job classes, it
        // then fails naming what.
        for (int i = 0; i < 50 && !done.call(); i++) phone.act("wait 200");
        assertTrue(what, done.call());
    }

    // ---- the jobs ----

    /** E1: the profile filled (an empty dealer refused first) and saved; the server has it, the app keeps it, mode setup follows. */
    @Test
    public void newProfileIsSavedAndLeadsToModeSetup() throws Exception {
        // A fresh address per test, so the server holds no profile for it.
        phone = toProfile(vehicle = new Vehicle("44:A6:E5:00:0E:01"));
        fill(phone, "");
        String screen = phone.show();
        assertTrue(screen, screen.contains("[laddress] \"" + ADDRESS + "\""));
        assertTrue(screen, screen.contains("[smodel] \"百顺\"") && screen.contains("[sbrand] \"BS-72 长续航\""));
        assertTrue(screen, screen.contains("[scolor] \"蓝色\"") && screen.contains("[smaxSpeed] \"45km/h\""));
        phone.act("tap saveButton").act("wait 1000");
        // The save is refused with an empty dealer and the screen stays.
        assertTrue(phone.show().contains("toast: \"请填写销售商名称\""));
        assertEquals("CarSettingActivity", phone.top().getClass().getSimpleName());
        // result "0" shows nothing reached the server.
        assertEquals("0", profile(phone, vehicle.address).getString("result")); // nothing sent

        phone.act("type sdealer 西湖车行").act("tap saveButton");
        // The save succeeds once a dealer is typed, and the app moves to mode setup.
        until(phone, "mode setup", () -> phone.top().getClass().getSimpleName().equals("SetModeActivity"));
        JSONObject saved = profile(phone, vehicle.address);
        assertEquals("百顺", saved.getString("BRAND_NAME"));
        assertEquals("BS-72 长续航", saved.getString("MODEL_NAME"));
        assertEquals("LX2024A001", saved.getString("FRAMENUM"));
        assertEquals("48", saved.getString("VOLTAGE"));
        assertEquals("12", saved.getString("TIRE_SIZE"));
        assertEquals("蓝色", saved.getString("COLOR"));
        assertEquals("20", saved.getString("CAPACITY"));
        assertEquals("500", saved.getString("MOTOR_POWER"));
        assertEquals("45", saved.getString("MAX_SPEED"));
        assertEquals(ADDRESS, saved.getString("LOCATION"));
        assertEquals("西湖车行", saved.getString("DEALER"));
        assertEquals("13900001111", saved.getString("DEALER_PHONE"));
        SharedPreferences kept = login(phone);
        assertEquals("BS-72 长续航", kept.getString("MODEL_NAME", ""));
        assertEquals("西湖车行", kept.getString("DEALER", ""));
        // Besides the strings, voltage and capacity are also kept as ints.
        assertEquals(48, kept.getInt("Voltage", 0)); // as the home screen reads them
        assertEquals(20, kept.getInt("batteryCapacity", 0));
    }

    /** E2: the scanner reads the frame number's QR code and it comes back to the field. */
    @Test
    public void frameNumberByScanning() throws Exception {
        File image = tmp.newFile("frame.png");
        // A 240×240 QR matrix written out pixel by pixel, black for set modules and white
        // otherwise, as a PNG the scanner can read.
        BitMatrix m = new QRCodeWriter().encode("LX2024QR999", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(img, "png", image);

        phone = toProfile(vehicle = new Vehicle("44:A6:E5:00:0E:03"));
        // The scanner action gives the camera this image; map1 opens the scanner.
        phone.act("scanner " + image.getAbsolutePath()).act("tap sframe_row").act("tap map1");
        assertEquals("MipcaActivityCapture", phone.top().getClass().getSimpleName());
        until(phone, "back from the scanner", () -> phone.top().getClass().getSimpleName().equals("CarSettingActivity"));
        String screen = phone.show();
        // The decoded text lands in the field and is also shown as a toast.
        assertTrue(screen, screen.contains("[sframeNum] \"LX2024QR999\"") && screen.contains("toast: \"LX2024QR999\""));
    }

    /** E3: the editor loads the stored profile, uploads the changes from the upload icon and again on the back key. */
    @Test
    public void profileIsEditedAndUploaded() throws Exception {
        phone = toHome();
        phone.act("tap rl_left_menu").act("wait 1000").act("tap menu_left_car_set_layout");
        // The editor fills its fields from the server's reply, so the test waits for the frame
        // number.
        until(phone, "loaded", () -> phone.show().contains("[frame_number] \"LX2024A001\""));
        String screen = phone.show();
        assertTrue(screen, screen.contains("[voltage_label] \"BS-72 长续航\"") && screen.contains("[voltage_value] \"48V\"")
                && screen.contains("[dealer_name] \"西湖车行\""));

        // Voltage and capacity are chosen in one dialog and confirmed together.
        phone.act("tap voltage_row").act("tap 60V").act("tap battery_capacity_row").act("tap 16AH").act("tap confirm");
        // The upload icon sends the profile and returns home.
        phone.act("type dealer_name 城东车行").act("tap top_refresh").act("wait 1500");
        assertTrue(phone.show().contains("toast: \"修改车辆信息成功\""));
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
        JSONObject saved = profile(phone, Vehicle.ADDRESS);
        assertEquals("60", saved.getString("VOLTAGE"));
        assertEquals("12", saved.getString("TIRE_SIZE")); // untouched: sent as loaded
        assertEquals("16", saved.getString("CAPACITY"));
        assertEquals("500", saved.getString("MOTOR_POWER"));
        assertEquals("45", saved.getString("MAX_SPEED")); // no speed row here: sent as loaded
        assertEquals("城东车行", saved.getString("DEALER"));

        phone.act("tap rl_left_menu").act("wait 1000").act("tap menu_left_car_set_layout");
        // Reopened, the editor shows the dealer saved by the first upload.
        until(phone, "loaded", () -> phone.show().contains("[dealer_name] \"城东车行\""));
        phone.act("type dealer_phone 13911112222");
        // The back key alone triggers the second upload; the server is polled until it has the new
        // phone.
        key(phone, KeyEvent.KEYCODE_BACK);
        until(phone, "uploaded on back", () -> profile(phone, Vehicle.ADDRESS).getString("DEALER_PHONE").equals("13911112222"));
        // The earlier voltage edit survives because the upload sends all loaded values.
        assertEquals("60", profile(phone, Vehicle.ADDRESS).getString("VOLTAGE"));
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
    }

    /** E4: leaving the profile setup (the back key) drops the link and quits to the vehicle list. */
    @Test
    public void leavingTheSetupDropsTheLink() throws Exception {
        phone = toProfile(vehicle = new Vehicle("44:A6:E5:00:0E:04"));
        // The profile screen is reached with the link up.
        assertTrue(vehicle.isConnected());
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Checked right after the key, before any time passes, so the link drops at once.
        assertFalse("the link dropped", vehicle.isConnected());
        // The debug and scanning flags end cleared.
        assertFalse(AppUtils.isDebug || AppUtils.isScanning);
        // After 200 ms the app has quit to the vehicle list.
        phone.act("wait 200");
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName());
    }
}
