/*
 * Walks the vehicle list screen through scanning, picking and connecting, member rights, Bluetooth
 * state, the more menu and a denied permission. It uses VehicleListSteps helpers to log in and
 * connect. Tests check screen text, the top activity, the vehicle stub's state and the last intent
 * in phone.outside. Names start with a job code, so the fixed ascending order runs a9 first, then
 * b1 to b7.
 */
package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import java.util.List;

/** The vehicle list (QuitActivity): jobs B1, B2, B3, B5, B7 and A9 (B4, B6: VehicleLinkJobsTest). Each test has its own member and vehicle. */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VehicleListJobsTest extends VehicleListSteps {

    @Test
    public void b1_scanListsTheVehicleAndNotOtherDevices() throws Exception {
        Phone phone = toVehicleList(new Phone(), "13800000001");
        Vehicle vehicle = new Vehicle("44:A6:E5:00:01:01");
        vehicle.putInRange();
        // A non-vehicle device is added while the scan runs, and the list must leave it out.
        phone.act("tap scan_button").act("vehicle add 11:22:33:44:55:66 Mi Band 3").act("wait 3000");
        assertShows(phone, "44:A6:E5:00:01:01_V1.9");
        assertFalse(phone.show().contains("11:22:33:44:55:66"));
        // the scan stops after 10 s; a vehicle that comes later is listed once the list is pulled down
        phone.act("wait 10000");
        // This vehicle appears after the scan has stopped, so it is not listed until the pull-down
        // below scans again.
        phone.act("vehicle add 44:A6:E5:00:01:02").act("wait 1500");
        assertFalse(phone.show().contains("44:A6:E5:00:01:02"));
        phone.act("swipe device_list").act("wait 2500");
        assertShows(phone, "44:A6:E5:00:01:02_V1.9");
    }

    @Test
    public void b2_pickConnectVerifyAndRouteToTheVehicleProfile() throws Exception {
        Phone phone = toVehicleList(new Phone(), "13800000002");
        Vehicle vehicle = new Vehicle("44:A6:E5:00:02:01");
        // a first try times out (the vehicle went out of range); the next connect goes through
        vehicle.putInRange();
        phone.act("tap scan_button").act("wait 2500").act("tap " + vehicle.address);
        vehicle.leaveRange();
        // Waiting 16 s lets the connect time-out pass before the second, successful try.
        phone.act("tap 确定").act("wait 16000");
        assertShows(phone, "连接超时");
        // connect repeats the pick and confirm with the vehicle in range.
        connect(phone, vehicle);
        // a new vehicle (no profile, no settings): the vehicle profile screen
        assertEquals("CarSettingActivity", phone.top().getClass().getSimpleName());
        assertTrue(vehicle.verified);
        assertEquals("23 23 00 45 67 89 01", vehicle.commandLog().get(0)); // the verify packet, from the phone's IMEI
        // The connected vehicle's address is saved under VEHICLE_IDTest in loginInfo.
        assertEquals(vehicle.address, phone.app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("VEHICLE_IDTest", ""));
        vehicle.leaveRange();
    }

    @Test
    public void b3_aUserWithoutRightsIsOfferedTheCallToTheOwner() throws Exception {
        Vehicle vehicle = new Vehicle("44:A6:E5:00:03:01");
        // Another number owns the vehicle with rights set to false, and a different member logs
        // in; the owner's number is the one the call must dial.
        owner("13800000013", vehicle.address, false);
        Phone phone = toVehicleList(new Phone(), "13800000003");
        connect(phone, vehicle);
        assertShows(phone, "您当前没有使用该车的权限");
        phone.act("tap 呼叫");
        // The call intent is the last one the phone sent out.
        Intent call = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000013", call.getDataString());
        // Without rights the vehicle stays unverified.
        assertFalse(vehicle.verified);
    }

    @Test
    public void b5_bluetoothOffAsksToTurnItOnAndTheStateChangesReachTheList() throws Exception {
        // Bluetooth is off before the app starts, so reaching the list must ask to enable it.
        Phone phone = new Phone().act("bluetooth off");
        toVehicleList(phone, "13800000005");
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, phone.outside.get(phone.outside.size() - 1).getAction());
        Vehicle vehicle = new Vehicle("44:A6:E5:00:05:01");
        vehicle.putInRange();
        phone.act("tap scan_button").act("wait 2500");
        // While Bluetooth is off, the scan lists nothing for the vehicle in range.
        assertFalse(phone.show().contains(vehicle.address));
        // Once Bluetooth is back on, a new scan lists the vehicle.
        phone.act("bluetooth on").act("tap scan_button").act("wait 2500");
        assertShows(phone, vehicle.address + "_V1.9");
    }

    @Test
    public void b7_moreMenuAndShortcuts() throws Exception {
        Phone phone = toVehicleList(new Phone(), "13800000007");
        phone.act("tap tv_more");
        assertShows(phone, "切换账号");
        phone.act("tap 使用说明");
        assertEquals("InstructionsActivity", phone.top().getClass().getSimpleName());
        phone.act("back").act("tap tv_weather_setting");
        // The weather-setting shortcut opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, phone.outside.get(phone.outside.size() - 1).getAction());
        phone.act("tap tv_weather");
        // The weather shortcut goes to the home page.
        assertEquals("HomePageActivity", phone.top().getClass().getSimpleName());
        // Back on the list, the device button asks whether to return to the login page.
        phone.act("back").act("tap btn_device");
        assertShows(phone, "是否返回登录页");
        phone.act("tap 确定");
        assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
    }

    @Test
    public void a9_aDeniedPermissionLeadsToTheAppSettings() throws Exception {
        // The camera permission is denied before start, so the permission check fails on reaching
        // the list.
        Phone phone = new Phone().act("deny CAMERA");
        toVehicleList(phone, "13800000009");
        assertShows(phone, "当前应用缺少必要权限");
        phone.act("tap 设置");
        Intent settings = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings button opens this app's details page, addressed by a package URI.
        assertEquals("package:" + phone.app.getPackageName(), settings.getDataString());
    }
}
