/*
 * Checks what the app reports to the server when a vehicle link breaks, when a connect times out,
 * and when a fault occurs while offline. It uses VehicleListSteps to log in to the vehicle list
 * and connect, and reads the server stub's recorded requests to find each report. Every test has
 * its own member number and vehicle address, and polls with until where a report arrives
 * asynchronously.
 */
package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.jobs.ProfileJobsTest.until;
import static com.mellavel.myapplication2.launcher.AppRunner.post;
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

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

/**
 * The link from the vehicle list (QuitActivity): jobs B4 and B6. The app keeps its link state in statics that
 * live as long as the class's JVM, as in one process: a lost link, then a connect, then a time-out, in that order.
 */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VehicleLinkJobsTest extends VehicleListSteps {

    @Test
    public void lostLinkIsReportedWithTheLastLocation_B4() throws Exception {
        Vehicle vehicle = new Vehicle("44:A6:E5:00:04:01");
        // Registers the member as owner of this vehicle before login; the third argument is true
        // here, while b3 passes false for a member without rights.
        owner("13800000004", vehicle.address, true);
        // The phone's location is set before connecting, and the break report below must carry
        // exactly these coordinates.
        Phone phone = toVehicleList(new Phone(), "13800000004").act("location 30.5 114.25").act("wait 5500");
        connect(phone, vehicle);
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName()); // veh=1, set=0: the list stays
        assertTrue(vehicle.verified);
        // Taking the vehicle out of range breaks the link, which the app must report with the last
        // location.
        vehicle.leaveRange();
        // Waits for the first break record on the server; the row checked below is that first one.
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
        // 16 s of phone time outlasts the connect time-out, after which the notice is on screen.
        phone.act("tap 确定").act("wait 16000");
        String shown = phone.show();
        assertTrue(shown, shown.contains("连接超时"));
        // The time-out also reaches the server as an error row for this device with type 超时.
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
        // The callbacks are empty; login is detected by polling the stored user's priority below.
        UserStore.login(new NetworkRequestHelper(phone.top()), "13800000006", "123456", new LoginCallback() {
            public void onError(VolleyError volleyError) { }
            public void onSuccess(String password) { }
            public void onMessage(String message) { }
        });
        until(phone, "the user API login", () -> UserStore.getUser2(phone.app).getPriority() > 0);
        connect(phone, vehicle);
        assertTrue(vehicle.verified);
        // With the network off, the fault below cannot go up and must be kept in the local upload
        // table.
        phone.act("network off");
        vehicle.sendEvent(0x40, 0); // guard lost
        BrokenHistoryUploadDao dao = new BrokenHistoryUploadDao(phone.app);
        until(phone, "the fault was stored", () -> !dao.queryUploads().isEmpty());
        // Turning the network back on must trigger the upload of the stored row.
        phone.act("network on");
        until(phone, "the fault went up", () -> !AppRunner.server.records("api/Breakdowns").isEmpty());
        Map<String, String> row = AppRunner.server.records("api/Breakdowns").get(0);
        assertEquals("7", row.get("cause"));
        assertEquals(vehicle.address, row.get("mac"));
        // The stored row is deleted after upload, which lets the second round detect a new one.
        until(phone, "the stored fault is gone", () -> dao.queryUploads().isEmpty());
        // on a phone with no mobile radio the network returns over Wi-Fi
        phone.act("network off");
        vehicle.sendEvent(0x40, 0);
        until(phone, "the second fault was stored", () -> !dao.queryUploads().isEmpty());
        // Builds a connected Wi-Fi state with no mobile network and makes it active, then
        // broadcasts the connectivity change so the app's receiver sees it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setActiveNetworkInfo(wifi);
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The second fault makes two rows in all on the server.
        until(phone, "the second fault went up", () -> AppRunner.server.records("api/Breakdowns").size() == 2);
        // The vehicle leaves range and the phone runs 1 s more, so the disconnect is handled
        // within this test.
        vehicle.leaveRange();
        phone.act("wait 1000");
    }
}
