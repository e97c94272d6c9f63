package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellavel.myapplication2.buletooth.database.BrokenHistoryDao;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs H1-H3: fault report, fault history, a fault's details. */
@RunWith(AppRunner.class)
public class FaultJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Phone phone;

    /**
     * phone is null when a test fails before reaching home; there is nothing to switch off then.
     */
    @After
    public void vehicleOff() {
        if (phone != null) {
            phone.vehicle.leaveRange();
            // BleProxy keeps the class's first app: its saved vehicle would be connected at the next test's start
            phone.app.getSharedPreferences("mellavel", 0).edit().clear().commit();
        }
    }

    /** A row of home's left menu. */
    Phone menu(String row) throws Exception {
        // 1 s lets the drawer open before the row is tapped, and 0.5 s lets the chosen screen
        // open.
        return phone.act("tap rl_left_menu").act("wait 1000").act("tap " + row).act("wait 500");
    }

    /** Faults the vehicle reports while home is connected; the app logs them. */
    void faults(int... flags) throws Exception {
        // The next fault is sent only after the history has grown, so each fault gets its own
        // entry in the order sent. The H2 newest-first check depends on that order.
        for (int f : flags) {
            int before = new BrokenHistoryDao(phone.app).queryHistory().size();
            phone.vehicle.sendEvent(f, 0);
            ProfileJobsTest.until(phone, "logged", () -> new BrokenHistoryDao(phone.app).queryHistory().size() > before);
        }
    }

    /**
     * A 64×64 PNG whose pixels depend on the name's hash, so files with different names differ in
     * content. At x = y = 0 the pixel is always 0; the int product may wrap, and setRGB keeps only
     * the low 24 bits here.
     */
    static File picture(File dir, String name) throws Exception {
        File f = new File(dir, name);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, name.hashCode() * (x + y));
        ImageIO.write(img, "png", f);
        return f;
    }

    /** H1: a fault report with two photos (each uploaded) and the located address; an empty description is refused first. */
    @Test
    public void faultIsReportedWithPhotos() throws Exception {
        File dir = tmp.newFolder("pictures");
        picture(dir, "brake.png");
        picture(dir, "wheel.png");
        // Set before home is reached, so the picker opened later lists these two files.
        System.setProperty("imageselector.dir", dir.getAbsolutePath()); // the phone's pictures
        phone = ProfileJobsTest.toHome();
        menu("menu_left_failure_reporting_layout");
        assertEquals("FailureReportingActivity", phone.top().getClass().getSimpleName());
        // The located address must fill mAddress; the phone number comes from the stored profile.
        phone.act("location 30.2741 120.1551");
        String screen = phone.show();
        assertTrue(screen, screen.contains("[mPhone] \"" + ProfileJobsTest.PHONE + "\"")
                && screen.contains("[mAddress] \"" + ProfileJobsTest.ADDRESS + "\""));

        // "完成(2/3)" is the picker's done button once two of at most three pictures are ticked.
        phone.act("tap default_image").act("tap brake.png").act("tap wheel.png").act("tap 完成(2/3)").act("wait 1500");
        assertEquals("FailureReportingActivity", phone.top().getClass().getSimpleName());
        phone.act("tap default_image"); // the picker again: the chosen pictures come ticked (their paths kept)
        assertTrue(phone.show().contains("\"完成(2/3)\""));
        phone.act("tap 完成(2/3)").act("wait 1500");

        // Counted before the empty submit, so an equal count afterwards proves the refusal sent
        // nothing.
        int sent = AppRunner.server.records("appBreak/saveBreak").size();
        phone.act("tap ly").act("wait 500");
        assertTrue(phone.show().contains("toast: \"请描述故障现象\""));
        assertEquals(sent, AppRunner.server.records("appBreak/saveBreak").size());

        phone.act("type descript 刹车失灵").act("tap ly");
        ProfileJobsTest.until(phone, "report sent", () -> AppRunner.server.records("appBreak/saveBreak").size() > sent);
        // Index `sent` is the first record made after the count, i.e. this report.
        Map<String, String> report = AppRunner.server.records("appBreak/saveBreak").get(sent);
        assertEquals("刹车失灵", report.get("CONTENT"));
        assertEquals(ProfileJobsTest.ADDRESS, report.get("LOCATION"));
        assertEquals(ProfileJobsTest.PHONE, report.get("PHONE"));
        // The latitude is sent as typed in the location action: "30.2741".
        assertEquals("30.2741", report.get("LAT"));
        // Both pictures are sent, as their names joined by commas.
        assertEquals(2, report.get("PICTURE_NAME").split(",").length);
        ProfileJobsTest.until(phone, "closed", () -> phone.top().getClass().getSimpleName().equals("HomePageActivity"));
        assertTrue(phone.show().contains("toast: \"提交成功\""));
    }

    /** H2: the faults the app logged, newest first; cleared after the confirm dialog. */
    @Test
    public void faultHistoryNewestFirstAndCleared() throws Exception {
        phone = ProfileJobsTest.toHome();
        faults(0x40, 0x10); // guard lost, then start failed
        menu("menu_left_fault_layout");
        String screen = phone.show();
        // indexOf > 0 requires the newer text to be present, and it must come before the older
        // one: 0x10 was sent last, so its text leads.
        assertTrue(screen, screen.indexOf("锁车启动失败") > 0 && screen.indexOf("锁车启动失败") < screen.indexOf("设防失效"));

        // mButton only opens the confirm dialog; the history is cleared on 确定.
        phone.act("tap mButton").act("tap 确定");
        assertFalse(phone.show().contains("设防失效"));
        assertTrue(new BrokenHistoryDao(phone.app).queryHistory().isEmpty());
    }

    /** H3: a fault's details, then the report screen with the fault as its description. */
    @Test
    public void faultDetailsLeadToTheReport() throws Exception {
        phone = ProfileJobsTest.toHome();
        faults(0x40, 0x10);
        // The row is chosen by the fault's text, so the older fault (0x40) opens here.
        menu("menu_left_fault_layout").act("tap 设防失效");
        assertEquals("BreakdownDetailsActivity", phone.top().getClass().getSimpleName());
        String screen = phone.show();
        assertTrue(screen, screen.contains("\"故障详情\"") && screen.contains("[screen_desc] \"设防失效\""));

        phone.act("tap submit_button");
        assertEquals("FailureReportingActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.show().contains("[descript] \"设防失效\""));
    }
}
