/*
 * Drives the push-message, last-charge and instructions screens end to end on an emulated phone
 * against the test server. Each test starts from login, which signs in by SMS, and goes on through
 * homeWithPushes, which seeds server pushes, or homeConnected, which queues charge voltages on the
 * vehicle and goes through connect. It then taps through the screens and checks three things: the
 * screen dump, the requests the server recorded, and the vehicle's command log. Tests without the
 * owner's vehicle each use their own phone number, so their pushes never mix. The until loops give
 * up quietly, and the asserts that follow them do the checking.
 */
package com.mellavel.myapplication2.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.launcher.AppRunner;
import com.mellavel.myapplication2.launcher.Phone;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.Map;

/**
 * Jobs F1-F7: the push messages (NewsActivity, NewsDetailActivity, ListNewActivity), the last-charge check
 * with its alerts and explanation pages, the instructions page.
 */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app keeps state in statics: the tests without a vehicle come first
public class MessagesJobsTest {
    /** The vehicle's owner (the only member that connects); the other tests log in with their own phone. */
    private static final String OWNER = "13800138000";

    /** Logs in by SMS; the vehicle list follows. */
    private Phone login(String phoneNumber) throws Exception {
        // A fresh phone, started; the actions below walk the splash wait, the agreement, the three
        // guide swipes, then enter the number and ask for a code.
        Phone phone = new Phone().start();
        for (String a : new String[]{"wait 3500", "tap btn_agree", "swipe", "swipe", "swipe", "tap 立即体验",
                "type activity_login_phone_input " + phoneNumber, "tap getbutton"}) {
            phone.act(a);
        }
        // The code is typed only once the server has issued one for this number; if it never does,
        // the failure shows later, not here.
        until(phone, () -> AppRunner.server.smsCode(phoneNumber) != null);
        // The sms action types the code the server holds for that number.
        phone.act("sms activity_lgoin_code_input " + phoneNumber).act("tap btn_login_login");
        until(phone, () -> phone.top().getClass().getSimpleName().equals("QuitActivity"));
        return phone;
    }

    /** Home without a vehicle ("进入主页" on the vehicle list), with the member's pushes held by the server. */
    private Phone homeWithPushes(String phoneNumber, int pushes) throws Exception {
        // Pushes are added only after login because memberId is written to preferences by the
        // login; earlier it would read "".
        Phone phone = login(phoneNumber);
        // Pushes are numbered from 1 to pushes, so with 18 the titles run 标题1 … 标题18, all pointing
        // at the same explanation page.
        for (int i = 1; i <= pushes; i++) {
            AppRunner.server.addPush(memberId(phone), "标题" + i, "内容" + i, AppRunner.server.baseUrl() + "/static/news/explain.jsp");
        }
        // Pushes are stored before home opens, so the message list finds them on its first
        // request.
        return phone.act("tap 进入主页").act("wait 500");
    }

    /** Home with the vehicle connected, its last charge holding the given voltages. */
    private Phone homeConnected(double... chargeVolts) throws Exception {
        Phone phone = login(OWNER);
        // Queued before connecting, so the charge record already holds them when the app asks the
        // vehicle.
        for (double v : chargeVolts) phone.vehicle.chargeVolts.add(v);
        // Opens home directly rather than tapping through from the vehicle list.
        return connect(phone).act("open HomePageActivity").act("wait 1000");
    }

    /** The vehicle comes in range; picked from the scan, it connects and the server's vehicle check leads on. */
    private Phone connect(Phone phone) throws Exception {
        // The vehicle must be in range before the scan, or its address never shows; the wait ends
        // when the address is on screen.
        untilShown(phone.act("vehicle in").act("tap scan_button"), "44:A6:E5:00:00:01");
        phone.act("tap 44:A6:E5:00:00:01").act("tap 确定");
        // The app leaves the vehicle list once the connection and the server's check succeed.
        until(phone, () -> !phone.top().getClass().getSimpleName().equals("QuitActivity"));
        return phone.act("wait 1000");
    }

    /** Lets time pass (the app's clock and real time for the server's replies) until done, at most 10 s. */
    private static void until(Phone phone, Callable<Boolean> done) throws Exception {
        // 50 polls of 200 ms give at most 10 s; it returns without failing when done stays false.
        for (int i = 0; i < 50 && !done.call(); i++) phone.act("wait 200");
    }

    /** Waits for a text on screen (toasts included); returns what was shown meanwhile. */
    private static String untilShown(Phone phone, String text) throws Exception {
        // Every polled dump is kept, so a toast seen on only one poll is still in the returned
        // text.
        StringBuilder shown = new StringBuilder();
        until(phone, () -> shown.append(phone.show()).indexOf(text) >= 0);
        return shown.toString();
    }

    private static String memberId(Phone phone) {
        // "" when no login has been stored yet.
        return phone.app.getSharedPreferences("loginInfo", 0).getString("memberId", "");
    }

    private static String page(String url) throws Exception {
        // A real HTTP fetch of the page the web view was pointed at, decoded as UTF-8, proving the
        // server serves it.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static ListView list(Phone phone, String id) {
        // The id is looked up by its resource name, so callers pass the name as in the layout.
        return (ListView) phone.top().findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName()));
    }

    /** The list's rows, its headers and footers left out. */
    private static int rows(Phone phone, String id) {
        ListView list = list(phone, id);
        // getCount includes header and footer views, so they are subtracted to leave only message
        // rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolled to the end of the list, the user taps its footer ("查看更多"). */
    private static void tapFooter(Phone phone, String id) throws Exception {
        // The footer is the adapter's last position; a view is built for it and its first child,
        // the "查看更多" button, is clicked.
        ListView list = list(phone, id);
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void f1_browsePagedWithPullToRefreshAndLoadMore() throws Exception {
        // 18 pushes make two full pages of 8 plus 2 more.
        Phone phone = homeWithPushes("13800138001", 18).act("tap rv_battery");
        String screen = untilShown(phone, "标题18");
        assertTrue(screen, screen.contains("activity: NewsActivity") && screen.contains("标题18"));
        assertEquals(8, rows(phone, "event_listview"));
        // The pull fetches the second page, so the rows go from 8 to 16.
        phone.act("swipe event_listview").act("wait 2000"); // pulled down: the rows after those shown
        until(phone, () -> rows(phone, "event_listview") == 16);
        assertEquals(16, rows(phone, "event_listview"));
        tapFooter(phone, "event_listview");
        phone.act("wait 2000");
        // The footer fetches the third page, which holds only the last 2 pushes: 16 + 2 = 18.
        until(phone, () -> rows(phone, "event_listview") == 18);
        assertEquals(18, rows(phone, "event_listview"));
        List<Map<String, String>> asked = AppRunner.server.records("appJPush/getlist");
        assertEquals("16", asked.get(asked.size() - 1).get("line"));
        assertEquals("8", asked.get(asked.size() - 1).get("number"));
    }

    @Test
    public void f2_readOneMessageMarksItRead() throws Exception {
        Phone phone = homeWithPushes("13800138002", 2).act("tap rv_battery");
        untilShown(phone, "标题1");
        // Counted before opening the message, so the wait below sees the new mark.
        int marks = AppRunner.server.records("appJPush/updSta").size();
        String screen = phone.act("tap 标题1").show();
        assertTrue(screen, screen.contains("activity: NewsDetailActivity") && screen.contains("消息详情")
                && screen.contains("web page " + AppRunner.server.baseUrl() + "/static/news/explain.jsp"));
        // The mark is sent once the detail page has loaded, so leaving earlier could miss it.
        until(phone, () -> AppRunner.server.records("appJPush/updSta").size() > marks); // the page has loaded
        phone.act("wait 500").act("tap title_newsback");
        assertTrue(phone.show().contains("activity: NewsActivity"));
        List<Map<String, String>> marked = AppRunner.server.records("appJPush/updSta");
        // The mark is sent with STATUS "0".
        assertEquals("0", marked.get(marked.size() - 1).get("STATUS"));
        // Child 2 is 标题1, the message just read: its icon is asserted as wl_01, while the unread
        // 标题2 at child 1 shows bl_01.
        View second = list(phone, "event_listview").getChildAt(2); // header, 标题2, 标题1
        assertEquals(R.mipmap.wl_01, shadowOf(second.findViewById(R.id.device_icon).getBackground()).getCreatedFromResId());
        View first = list(phone, "event_listview").getChildAt(1);
        assertEquals(R.mipmap.bl_01, shadowOf(first.findViewById(R.id.device_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void f3_deleteOneThenClearAll() throws Exception {
        Phone phone = homeWithPushes("13800138003", 3).act("tap rv_battery");
        untilShown(phone, "标题3");
        // Newest first, so the first row's delete removes 标题3.
        phone.act("tap 删除"); // the first row's swipe menu
        until(phone, () -> rows(phone, "event_listview") == 2);
        assertEquals(2, rows(phone, "event_listview"));
        // The closing quote matches 标题3 as a whole shown value.
        assertFalse(phone.show().contains("标题3\""));
        phone.act("tap clear_text");
        assertTrue(phone.show().contains("确定要清空全部消息吗？"));
        // The clear-all toast appears only after the confirm and the server's reply.
        assertTrue(untilShown(phone.act("tap 确定"), "toast: \"清空消息成功\"").contains("toast: \"清空消息成功\""));
        assertEquals(0, rows(phone, "event_listview"));
        // The server's clear-all request is keyed by this member's id.
        assertEquals(memberId(phone), AppRunner.server.records("appJPush/delAll").get(0).get("MEMBER_ID"));
        assertTrue(phone.act("tap title_newsback").show().contains("activity: HomePageActivity"));
    }

    @Test
    public void f4_lastChargeUnderChargedAlertThenDismiss() throws Exception {
        // These voltages from the last charge give the under-charge alert; f4's second test gives
        // the over-charge alert with 74.0 and 76.0.
        Phone phone = homeConnected(62.0, 70.5, 71.0).act("tap rv_battery");
        String screen = untilShown(phone, "你的电瓶车已");
        // Opening the list makes the app ask the vehicle for its charge record; the bytes are as
        // the vehicle logged them.
        assertTrue(phone.vehicle.commandLog().contains("C3 88 05"));
        assertTrue(screen, screen.contains("你的电瓶车已欠充") && !screen.contains("你的电瓶车已过充"));
        // Deleting the alert row asks whether to reset the battery information.
        phone.act("tap 删除"); // the alert row's swipe menu
        assertTrue(phone.show().contains("确定要重置电池信息吗？"));
        phone.act("tap 确定").act("wait 500");
        assertFalse(phone.show().contains("你的电瓶车已欠充"));
        // Confirming sends the reset command to the vehicle and the alert row goes.
        assertTrue(phone.vehicle.commandLog().contains("C3 10 01"));
    }

    @Test
    public void f4_overChargedAgainstTheNominalVoltage() throws Exception {
        Phone phone = homeConnected(74.0, 76.0).act("tap rv_battery");
        String screen = untilShown(phone, "你的电瓶车已");
        assertTrue(screen, screen.contains("你的电瓶车已过充") && !screen.contains("你的电瓶车已欠充"));
    }

    @Test
    public void f5_chargeExplanationPageFromTheServer() throws Exception {
        // A single 70.0 V reading also yields the under-charge alert.
        Phone phone = homeConnected(70.0).act("tap rv_battery");
        untilShown(phone, "你的电瓶车已欠充");
        phone.act("tap 你的电瓶车已欠充");
        String url = AppRunner.server.baseUrl() + "/static/news/qian.jsp";
        String screen = phone.show();
        assertTrue(screen, screen.contains("activity: UnderchargingActivity") && screen.contains("web page " + url));
        assertFalse(page(url).isEmpty());
        phone.act("back");
        assertTrue(phone.show().contains("activity: NewsActivity"));
    }

    @Test
    public void f6_secondListWithChargeBanners() throws Exception {
        Phone phone = login(OWNER);
        AppRunner.server.addPush(memberId(phone), "第二列表", "内容", AppRunner.server.baseUrl() + "/static/news/explain.jsp");
        // An over-charge count of 3 is above the threshold, so its banner shows.
        phone.vehicle.overChargeCount = 3;
        phone.vehicle.underFillCount = 1; // not above the threshold of 1: no banner
        // The push is added before connecting, so ListNewActivity loads it with the banners.
        String screen = untilShown(connect(phone).act("open ListNewActivity"), "第二列表");
        assertTrue(screen, screen.contains("activity: ListNewActivity") && screen.contains("第二列表")
                && screen.contains("你的电瓶车已过充，点击查看") && !screen.contains("你的电瓶车已欠充，点击查看"));
        phone.act("tap over_charge_button");
        assertTrue(phone.show().contains("web page " + AppRunner.server.baseUrl() + "/static/news/guo.jsp"));
        // The sync button, once confirmed, resets the counts: the banner goes and the vehicle gets
        // the same reset command as in f4.
        phone.act("back").act("tap my_news_list_top_sync").act("tap 确定").act("wait 500");
        assertFalse(phone.show().contains("你的电瓶车已过充，点击查看"));
        assertTrue(phone.vehicle.commandLog().contains("C3 10 01"));
        int marks = AppRunner.server.records("appJPush/updSta").size();
        // Reading marks the message twice: once when the detail page loads and once more on return
        // to the list.
        phone.act("tap 第二列表"); // read: marked by the detail page, then by the list
        until(phone, () -> AppRunner.server.records("appJPush/updSta").size() > marks);
        phone.act("wait 500").act("tap title_newsback");
        // Waits for the second mark, marks + 1.
        until(phone, () -> AppRunner.server.records("appJPush/updSta").size() > marks + 1);
        List<Map<String, String>> marked = AppRunner.server.records("appJPush/updSta");
        // The list's mark carries this member's id.
        assertEquals(memberId(phone), marked.get(marked.size() - 1).get("MEMBER_ID"));
    }

    @Test
    public void f7_instructionsPage() throws Exception {
        // A number of its own and no vehicle; the page is reached from the vehicle list.
        Phone phone = login("13800138007").act("tap tv_more").act("tap 使用说明"); // the vehicle list's "more" popup
        String screen = phone.show();
        assertTrue(screen, screen.contains("activity: InstructionsActivity") && screen.contains("使用说明")
                && screen.contains("web page " + AppRunner.server.baseUrl() + "/static/news/explain.jsp"));
        assertFalse(page(AppRunner.server.baseUrl() + "/static/news/explain.jsp").isEmpty());
    }
}
