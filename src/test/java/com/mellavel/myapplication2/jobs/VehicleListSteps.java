package com.mellavel.myapplication2.jobs;

import static com.mellavel.myapplication2.launcher.AppRunner.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.After;

/** The steps to and on the vehicle list (QuitActivity) that VehicleListJobsTest and VehicleLinkJobsTest share. */
abstract class VehicleListSteps {

    final java.util.List<Phone> phones = new java.util.ArrayList<>();

    /** The screens close at the end of each test (their receivers with them); the process and its statics stay. */
    @After
    public void closeTheApp() {
        // Only the screens close. MyApp, the server records and the statics remain.
        for (Phone phone : phones) phone.close();
    }

    /** From the first start through the privacy popup, the guide and the SMS login to the vehicle list. */
    Phone toVehicleList(Phone phone, String number) throws Exception {
        // The phone is registered before the steps run, so a failed step still has its screens
        // closed in @After.
        phones.add(phone);
        // The steps follow the screens in order: the agree tap on the privacy popup, three swipes
        // through the guide to its last page, then the SMS login. The waits give the code request
        // and the login time to answer.
        phone.start().act("wait 3500").act("tap btn_agree").act("swipe").act("swipe").act("swipe").act("tap 立即体验")
                .act("type activity_login_phone_input " + number).act("tap getbutton").act("wait 1500")
                .act("sms activity_lgoin_code_input " + number).act("tap btn_login_login").act("wait 1500");
        // This fails at once if any screen on the way has changed.
        assertEquals("QuitActivity", phone.top().getClass().getSimpleName());
        return phone;
    }

    /** Scans, picks the vehicle and confirms. */
    static void connect(Phone phone, Vehicle vehicle) throws Exception {
        // The vehicle is in range before the scan. 2500 ms lets the scan list it, and 4000 ms
        // covers the connect and the verify.
        vehicle.putInRange();
        phone.act("tap scan_button").act("wait 2500").act("tap " + vehicle.address).act("tap 确定").act("wait 4000");
    }

    /** A member who owns the vehicle; with settings saved and no profile, checkVe answers veh=1, set=0 (the list stays). */
    static String owner(String number, String vehicle, boolean settings) throws Exception {
        // The memberId is cut from the JSON reply. Without a match, replaceAll returns the whole
        // reply unchanged.
        String member = post("appMember/saveMember", "PHONE", number).replaceAll(".*\"memberId\":\"(\\d+)\".*", "$1");
        // checkVe ties the vehicle to the member. With settings=false the vehicle has no saved
        // settings.
        post("appFirm/checkVe", "MEMBER_ID", member, "VEHICLE_ID", vehicle);
        if (settings) post("appSetting/saveSetting", "MEMBER_ID", member, "VEHICLE_ID", vehicle);
        return member;
    }

    /**
     * The assertion message is the whole screen dump, so a failure shows what was on screen.
     */
    static void assertShows(Phone phone, String text) throws Exception {
        String shown = phone.show();
        assertTrue(shown, shown.contains(text));
    }
}
