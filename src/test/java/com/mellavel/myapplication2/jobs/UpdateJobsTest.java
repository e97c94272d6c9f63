/*
 * Drives the app through its update paths with a simulated phone, vehicle and server. Each test
 * builds a Phone, acts on it with scripted steps, then checks screen text, the intents recorded in
 * phone.outside, stored files and the vehicle stub's state. updateOffered prepares a fresh-process
 * start against a server that offers version 2, and both app-update tests begin there. The
 * firmware test logs in and connects instead. The PHY test calls the BLE library directly with a
 * hex file built by phyHexFile and hexLine. The phone field is shared with vehicleOff, which takes
 * the vehicle out of range and clears saved preferences after each test that created a Phone.
 */
package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ixreno.ble.BleService;
import com.ixreno.ble.oad.OadListener;
import com.ixreno.ble.oad.OadManager;
import com.ixreno.ble.oad.OadProxy;
import com.ixreno.ble.oad.OadType;
import com.ixreno.ble.scan.BleDevice;
import com.ixreno.ble.scan.BleScanner;
import com.ixreno.ble.scan.ScanListener;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.activity.BaseActivity;
import com.mellavel.myapplication2.buletooth.service.BleProxy;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.view.ProgressView;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs A10 (the app's update), B8 (an old vehicle's CC2541 OAD) and B9 (PHY6202 OTA, the README's example). */
@RunWith(AppRunner.class)
public class UpdateJobsTest {
    /**
     * The logged-in member's number, which oldVehicleGetsFirmware also registers as the vehicle's
     * owner on the server.
     */
    static final String PHONE = "13600136000";
    Phone phone;

    @After
    public void vehicleOff() {
        // Null when a test failed before creating its Phone, in which case there is nothing to
        // tear down.
        if (phone != null) {
            phone.vehicle.leaveRange();
            // BleProxy keeps the class's first app: its saved vehicle would be connected at the next test's start
            phone.app.getSharedPreferences("mellavel", 0).edit().clear().commit();
        }
    }

    /** A fresh start with a newer version on the server: the privacy popup, the guide, then the login screen checks. */
    Phone updateOffered(byte[] apk, boolean mayInstall) throws Exception {
        // Statics outlive each test in the shared JVM, so the first-run flag and the activity
        // count are reset before the Phone starts, because the scripted steps below expect the
        // first-run screens.
        AppUtils.isFirstRun = true; // as in a fresh process
        BaseActivity.activityCount = 0;
        // FileProvider keeps its path roots per authority in this static map. Clearing it makes
        // the next lookup read the roots again against this test's storage rather than an earlier
        // test's.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // each test has its own storage folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        phone = new Phone();
        ((ShadowApplicationPackageManager) Shadow.extract(RuntimeEnvironment.getApplication().getPackageManager()))
                .setCanRequestPackageInstalls(mayInstall);
        // Version code 2 with its name, release notes and APK body; the notes are asserted on
        // screen below.
        AppRunner.server.setVersion(2, "2.0", "修复了一些问题", apk);
        phone.start();
        // A splash wait, privacy consent, three guide swipes and the guide's last button; the
        // update dialog is then checked on the screen that follows.
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验", "wait 500"}) phone.act(a);
        String shown = phone.show();
        assertTrue(shown, shown.contains("2.0版本更新内容") && shown.contains("修复了一些问题"));
        return phone;
    }

    static byte[] apk() {
        // 100 KB of varying bytes: byte i is the low 8 bits of i*31, so i = 9 gives 279, stored as
        // 23, and a truncated or reordered download fails the byte comparison.
        byte[] apk = new byte[100 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        return apk;
    }

    /** A10: "马上更新" downloads the APK with progress and hands it to the installer through the FileProvider. */
    @Test
    public void updateNowDownloadsAndInstalls() throws Exception {
        byte[] apk = apk();
        updateOffered(apk, true).act("tap 马上更新").act("wait 500");
        String shown = phone.show();
        assertTrue(shown, shown.contains("版本更新进度提示") && shown.contains("已为您加载了："));
        Intent install = null;
        // Polls up to 50 times at 200 ms, 10 s of phone time, for a VIEW intent. The last one seen
        // wins, and the count check below rules out duplicates.
        for (int t = 0; install == null && t < 50; t++) {
            phone.act("wait 200");
            for (Intent i : phone.outside) if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        }
        assertNotNull("the installer is started", install);
        assertEquals("the installer is started once", 1, phone.outside.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).count());
        // The URI joins the FileProvider authority, the root name and the file name, so the
        // installer receives a content URI for the download.
        assertEquals("content://com.mellavel.myapplication2.fileprovider/external/Baobiao.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file on external storage holds exactly the bytes the server served.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Baobiao.apk").toPath()));
        // The progress dialog is gone once the installer has been started.
        assertFalse(phone.show().contains("版本更新进度提示"));
    }

    /** A10: "后台下载" shows the download's progress in a notification (VersionService) until it is done. */
    @Test
    public void backgroundDownloadShowsNotification() throws Exception {
        updateOffered(apk(), false).act("tap 马上更新").act("tap 后台下载"); // the phone starts VersionService
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> seen = new ArrayList<>();
        // Runs at most 40 steps of 200 ms and ends early once an intent mentioning
        // APPLICATION_DETAILS_SETTINGS has been sent, which follows the download when installs are
        // not allowed.
        for (int t = 0; t < 40 && !phone.outside.toString().contains("APPLICATION_DETAILS_SETTINGS"); t++) {
            phone.act("wait 200");
            // Samples the notification with id 0 at each step and records the title and text of
            // any that is posted.
            Notification n = shadowOf(nm).getNotification(0);
            if (n != null) seen.add(n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // The regex accepts only 1 to 99 percent, so at least one intermediate progress value must
        // have been shown.
        assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches("正在下载新版本 ([1-9]|[1-9][0-9])%")));
        // Extra time after the loop before the notification's removal is checked.
        phone.act("wait 1500");
        assertNull("the notification goes when the download is done", shadowOf(nm).getNotification(0));
        // without the right to install unknown apps the app asks for it (its settings page)
        assertTrue(phone.show().contains("请打开安装未知应用权限"));
    }

    /** B8: a vehicle below 1.9 gets the notice, then OadDialog writes it the other image over the TI OAD service. */
    @Test
    public void oldVehicleGetsFirmware() throws Exception {
        AppRunner.server.setOwner(Vehicle.ADDRESS, PHONE);
        // These link flags are statics left over from earlier tests; they are set back to a new
        // process's values before the login below.
        AppUtils.isDebug = AppUtils.isSending = AppUtils.isScanning = AppUtils.isConnected = AppUtils.isUpdating = false;
        AppUtils.isWriting = AppUtils.isReceiving = AppUtils.isNotifying = false;
        AppUtils.isVibrate = AppUtils.isFirstRun = true; // a fresh process
        phone = new Phone().start();
        // Consent and guide as in updateOffered, then login by phone number and SMS code. The 1.5
        // s waits let the code request and the login reply arrive.
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + PHONE, "tap getbutton", "wait 1500",
                "sms activity_lgoin_code_input " + PHONE, "tap btn_login_login", "wait 1500"}) phone.act(a);
        phone.vehicle.version = 0x18; // runs image A of V1.8
        // The list labels each vehicle by address and version, so the V1.8 label shows the stub's
        // version reached the app before the notice.
        for (String a : new String[]{"vehicle in", "tap scan_button", "wait 3000", "tap " + Vehicle.ADDRESS + "_V1.8", "tap 确定", "wait 1000"}) phone.act(a);
        assertTrue(phone.show().contains("此次升级，手机要靠近车辆"));
        phone.act("tap 确定");
        ProgressView progress = null;
        // Finds the shown dialog that holds the progress view; if several hold one, the last is
        // used.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.progressDialog) != null) progress = (ProgressView) d.findViewById(R.id.progressDialog);
        }
        assertNotNull("the OAD dialog", progress);
        // sweepAngle is read by reflection at each step to record how far the arc has gone.
        Field sweep = ProgressView.class.getDeclaredField("sweepAngle");
        sweep.setAccessible(true);
        List<Integer> sweeps = new ArrayList<>();
        String shown = "";
        // Up to 60 steps of 250 ms, 15 s in all, ending as soon as the success text is on screen.
        for (int t = 0; t < 60 && !shown.contains("升级成功，请重新连接"); t++) {
            shown = phone.act("wait 250").show();
            sweeps.add(sweep.getInt(progress));
        }
        assertTrue(shown, shown.contains("升级成功，请重新连接"));
        // An angle above 18 and below 360 proves the arc passed through an intermediate value; the
        // next check proves it ended full at 360.
        assertTrue(sweeps.toString(), sweeps.stream().anyMatch(s -> s > 18 && s < 360));
        assertEquals(360, sweep.getInt(progress));
        assertEquals(64, phone.vehicle.oadBlocksReceived); // 1 KB of image B in 16-byte blocks
        assertTrue(phone.vehicle.imageB);
        // After the write the stub reports version 0x19, which the list then shows as V1.9.
        assertEquals(0x19, phone.vehicle.version);
        phone.act("tap 知道了").act("wait 1500");
        assertTrue(phone.show(), phone.show().contains(Vehicle.ADDRESS + "_V1.9"));
    }

    /** B9, the README's example: PhyOadProxy (no caller in the app) sends a small hex file's partitions to the vehicle. */
    @Test
    public void phyOtaExample() throws Exception {
        // No start() call, because this test drives the BLE library directly instead of the
        // screens.
        phone = new Phone();
        File hex = phyHexFile();
        phone.vehicle.putInRange();
        phone.act("wait 100"); // MyApp has bound the BLE service
        final BleService ble = BleProxy.getInstance(phone.app).getBleService();
        // Connects to the first scan result whose address matches the vehicle, stopping the scan
        // before connecting.
        BleScanner.startScan(new ScanListener() {
            public void onScanStart() { }
            public void onScanError(int errorCode) { }
            public void onScanStop() { }
            public void onDeviceFound(BleDevice device) {
                if (device.getDevice().getAddress().equals(Vehicle.ADDRESS)) {
                    BleScanner.stopScan();
                    ble.connect(Vehicle.ADDRESS, false);
                }
            }
        });
        // Waits up to 30 × 200 ms for the service to report state 2 for the vehicle before OAD
        // begins.
        for (int t = 0; t < 30 && ble.getConnectionState(Vehicle.ADDRESS) != 2; t++) phone.act("wait 200");
        final List<String> events = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous listener reach the proxy, which is assigned only
        // after the listener has been built.
        final OadProxy[] ota = new OadProxy[1];
        ota[0] = OadManager.getOadProxy(ble, new OadListener() {
            public void onPrepared(String address) {
                events.add("prepared " + address);
                // Programming starts from the prepared callback, so prepare has finished before
                // any block is sent.
                ota[0].startProgramming(0);
            }
            // Progress is recorded as sent/total bytes, where the total is 500, the two
            // partitions' 400 + 100.
            public void onProgress(String address, int iBytes, int nBytes, long elapsed) { events.add(iBytes + "/" + nBytes); }
            public void onInterrupted(String address, int iBytes, int nBytes, long elapsed) { events.add("interrupted"); }
            public void onFinished(String address, int nBytes, long elapsed) { events.add("finished " + nBytes); }
            public void onBlockWrite(byte[] block) { }
            public void onImageStatus(String address, int status) { }
        }, OadType.phy6202_oad);
        ota[0].prepare(Vehicle.ADDRESS, hex.getPath(), false);
        // Waits up to 12 s until the vehicle stub has logged both partitions.
        for (int t = 0; t < 60 && phone.vehicle.phyPartitions.size() < 2; t++) phone.act("wait 200");

        assertEquals("prepared 44:A6:E5:00:00:02", events.get(0)); // the vehicle's OTA mode: MAC + 1
        assertTrue(events.toString(), events.contains("320/500") && events.contains("finished 500"));
        assertEquals(Arrays.asList("0 00000000 400 crc ok", "1 000001A0 100 crc ok"), phone.vehicle.phyPartitions);
        ota[0].release();
    }

    /** Two partitions (upper address 0x1100 and 0x1101) of 400 and 100 bytes, as Intel HEX. */
    static File phyHexFile() throws Exception {
        // A temporary file. Each partition is an extended linear address record carrying its upper
        // 16 address bits, followed by data records of up to 16 bytes at offsets from 0. The file
        // ends with an end-of-file record.
        File file = File.createTempFile("phy", ".hex");
        try (FileWriter out = new FileWriter(file)) {
            int[][] partitions = {{0x1100, 400}, {0x1101, 100}};
            for (int[] p : partitions) {
                out.write(hexLine(0, 4, new byte[]{(byte) (p[0] >> 8), (byte) p[0]}));
                // 400 bytes give 25 full records; 100 bytes give 6 full records and one of 4
                // bytes.
                for (int a = 0; a < p[1]; a += 16) {
                    byte[] data = new byte[Math.min(16, p[1] - a)];
                    // Each byte is the offset plus the upper address, truncated, so the two
                    // partitions differ by one at every offset.
                    for (int i = 0; i < data.length; i++) data[i] = (byte) (a + i + p[0]);
                    out.write(hexLine(a, 0, data));
                }
            }
            // The end-of-file record has no data and type 1, giving ":00000001FF".
            out.write(hexLine(0, 1, new byte[0]));
        }
        return file;
    }

    static String hexLine(int address, int type, byte[] data) {
        // The record header holds the byte count, the 16-bit address and the record type, in
        // upper-case hex after the colon.
        StringBuilder line = new StringBuilder(String.format(":%02X%04X%02X", data.length, address, type));
        // The checksum covers every record byte: the count, both address bytes, the type and the
        // data.
        int sum = data.length + (address >> 8) + (address & 0xFF) + type;
        for (byte b : data) {
            line.append(String.format("%02X", b & 0xFF));
            sum += b & 0xFF;
        }
        // Takes the two's complement of the sum's low byte, so all record bytes, this one
        // included, add to 0 mod 256. For example, hexLine(0, 4, {0x11, 0x00}) sums 2+0+0+4+0x11 =
        // 23 and yields ":020000041100E9".
        return line.append(String.format("%02X\n", -sum & 0xFF)).toString();
    }
}
