package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.VolleyError;
import com.mellavel.myapplication2.buletooth.database.BrokenHistoryUploadDao;
import com.mellavel.myapplication2.buletooth.utils.LoginCallback;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The link from the vehicle list (QuitActivity): jobs B4 and B6 of JOBS.md. The app keeps its link state in statics that
 * live as long as the class's JVM, as in one process: a lost link, then a connect, then a time-out, in that order.
 */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VehicleLinkJobsTest {

    private final java.util.List<Phone> phones = new java.util.ArrayList<>();

    /** The screens close at the end of each test (their receivers with them); the process and its statics stay. */
    @After
    public void closeTheApp() {
        for (Phone phone : phones) phone.close();
    }

    /** From the first start through the privacy popup, the guide and the SMS login to the vehicle list. */
    private Phone toVehicleList(Phone phone, String number) throws Exception {
        phones.add(phone);
        phone.start().act("wait 3500").act("tap btn_agree").act("swipe").act("swipe").act("swipe").act("tap 立即体验")
                .act("type activity_login_phone_input " + number).act("tap getbutton").act("wait 1500")
                .act("sms activity_lgoin_code_input " + number).act("tap btn_login_login").act("wait 1500");
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName());
        return phone;
    }

    /** Scans, picks the vehicle and confirms. */
    private static void connect(Phone phone, Vehicle vehicle) throws Exception {
        vehicle.putInRange();
        phone.act("tap scan_button").act("wait 2500").act("tap " + vehicle.address).act("tap 确定").act("wait 4000");
    }

    /** A form POST to the server stand-in, as earlier sessions of the app (or its back office) made them. */
    private static String post(String endpoint, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.server.baseUrl() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A member who owns the vehicle; with settings saved and no profile, checkVe answers veh=1, set=0 (the list stays). */
    private static String owner(String number, String vehicle, boolean settings) throws Exception {
        String member = post("appMember/saveMember", "PHONE", number).replaceAll(".*\"memberId\":\"(\\d+)\".*", "$1");
        post("appFirm/checkVe", "MEMBER_ID", member, "VEHICLE_ID", vehicle);
        if (settings) post("appSetting/saveSetting", "MEMBER_ID", member, "VEHICLE_ID", vehicle);
        return member;
    }

    private static void assertShows(Phone phone, String text) throws Exception {
        String shown = phone.show();
        assertTrue(shown, shown.contains(text));
    }

    private static void until(Phone phone, String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) phone.act("wait 200");
        assertTrue(what, done.call());
    }

    @Test
    public void lostLinkIsReportedWithTheLastLocation_B4() throws Exception {
        Vehicle vehicle = new Vehicle("44:A6:E5:00:04:01");
        owner("13800000004", vehicle.address, true);
        Phone phone = toVehicleList(new Phone(), "13800000004").act("location 30.5 114.25").act("wait 5500");
        connect(phone, vehicle);
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName()); // veh=1, set=0: the list stays
        assertTrue(vehicle.verified);
        vehicle.leaveRange();
        until(phone, "the disconnect reached the server", () -> !AppRunner.server.records("appBreakConnect/saveBreakConnect").isEmpty());
        Map<String, String> row = AppRunner.server.records("appBreakConnect/saveBreakConnect").get(0);
        assertEquals("30.5", row.get("LAT"));
        assertEquals("114.25", row.get("LON"));
        assertEquals(vehicle.address, row.get("VEHICLE_ID"));
        assertEquals("0", row.get("STATUS"));
    }

    @Test
    public void timeOutIsReported_B4() throws Exception {
        Phone phone = toVehicleList(new Phone(), "13800000014");
        Vehicle vehicle = new Vehicle("44:A6:E5:00:04:02");
        vehicle.putInRange();
        phone.act("tap scan_button").act("wait 2500").act("tap " + vehicle.address);
        vehicle.leaveRange(); // gone before the phone connects
        phone.act("tap 确定").act("wait 16000");
        String shown = phone.show();
        assertTrue(shown, shown.contains("连接超时"));
        until(phone, "the time-out reached the server", () -> AppRunner.server.records("appError/appSaveError").stream()
                .anyMatch(row -> vehicle.address.equals(row.get("DEVICE_ID")) && "超时".equals(row.get("ERROR_TYPE"))));
    }

    @Test
    public void offlineFaultsGoUpWhenTheNetworkReturns_B6() throws Exception {
        Vehicle vehicle = new Vehicle("44:A6:E5:00:06:01");
        owner("13800000006", vehicle.address, true);
        Phone phone = toVehicleList(new Phone(), "13800000006");
        // the user API account (signed up earlier) that breakdown reports go to, logged in by the app's UserStore
        post("index.php?g=Api&m=User&a=Captcha", "mobile", "13800000006");
        post("index.php?g=Api&m=User&a=Register", "mobile", "13800000006", "member_pass", "123456",
                "captcha", AppRunner.server.smsCode("13800000006"), "member_name", "b6");
        UserStore.login(new NetworkRequestHelper(phone.top()), "13800000006", "123456", new LoginCallback() {
            public void onError(VolleyError volleyError) { }
            public void onSuccess(String password) { }
            public void onMessage(String message) { }
        });
        until(phone, "the user API login", () -> UserStore.getUser2(phone.app).getPriority() > 0);
        connect(phone, vehicle);
        assertTrue(vehicle.verified);
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        shadowOf(cm).setActiveNetworkInfo(off);
        vehicle.sendEvent(0x40, 0); // guard lost
        BrokenHistoryUploadDao dao = new BrokenHistoryUploadDao(phone.app);
        until(phone, "the fault was stored", () -> !dao.queryUploads().isEmpty());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(phone, "the fault went up", () -> !AppRunner.server.records("api/Breakdowns").isEmpty());
        Map<String, String> row = AppRunner.server.records("api/Breakdowns").get(0);
        assertEquals("7", row.get("cause"));
        assertEquals(vehicle.address, row.get("mac"));
        until(phone, "the stored fault is gone", () -> dao.queryUploads().isEmpty());
        vehicle.leaveRange();
        phone.act("wait 1000");
    }
}
