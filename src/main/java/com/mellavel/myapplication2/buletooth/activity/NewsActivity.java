/*
 * Shows two lists: push messages fetched from the server page by page, and battery charge alerts
 * built from voltage readings. A push request sends the number of messages already loaded as the
 * offset and 8 as the page size; parsePushList appends each returned page to the shared list. In
 * debug builds, initVoltageView either asks the Bluetooth device for fresh data or redraws the
 * last stored curve. processVoltageData collects samples until a one-byte terminator triggers
 * analyseVoltage, which stores the latest reading and adds alerts. Other builds rebuild the alerts
 * from that stored reading through restoreChargeAlert. onDestroy unregisters the receiver,
 * re-enables BLE sending and reverses the notification settings.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.DeviceListAdapter;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.entity.BookInfo;
import com.mellavel.myapplication2.buletooth.entity.KeyValuePair;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshTime;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshLoadListener;
import com.mellavel.myapplication2.buletooth.swipemenulistview.library.SwipeMenuListView;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.ToastUtil;
import com.mellavel.myapplication2.buletooth.utils.VoltageCalculator;
import com.mellavel.myapplication2.buletooth.view.Graph;
import com.valrerel.common.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity implements View.OnClickListener,
        RefreshLoadListener {
    private TextView clearButton;
    private ImageView backButton;
    private PullToRefreshSwipeMenuListView pushListView;
    private SwipeMenuListView batteryListView;
    String memberId;
    private TextView titleText;
    DeviceListAdapter pushAdapter;
    NewsListAdapter batteryAdapter;
    /**
     * -1 means that no position is pending. The value is 1-based: onActivityResult reads
     * pushMessages at curposition - 1.
     */
    int curposition = -1;
    /**
     * The same list instance is handed to pushAdapter, so each append must be followed by
     * notifyDataSetChanged.
     */
    List<BookInfo> pushMessages = null;
    List<KeyValuePair> chargeAlerts;
    int occurChargeTimes;
    int interruptionChargeTimes;
    int pendingPosition;
    int pendingAlertPosition;
    private NewsBroadcastReceiver dataReceiver;
    /**
     * Sent as "number". The offset comes from the size of pushMessages, not from pageNumber.
     */
    private int pageSize = 8;
    /**
     * Incremented only after a non-empty page; the value is only printed and never sent with a
     * request.
     */
    private int pageNumber = 0;
    private Handler handler;
    /**
     * The reference voltage for alerts, read from the "Voltage" preference with a default of 0. At
     * 0 both thresholds are 0, so any positive reading counts as overcharged and none counts as
     * undercharged.
     */
    int voltage;
    private float[] lastBatteryInfo;
    /**
     * Holds float[4] groups of curve points, built from the stored comma-separated string.
     */
    private List lastBatteryList;
    private Graph voltageGraph;
    private int requestType;
    /**
     * Boxed Double samples that grow with every data packet; analyseVoltage reads all of them and
     * uses the last one.
     */
    private ArrayList voltageSamples;

    /**
     * Rebuilds the charge alerts from the last voltage text stored by analyseVoltage, compared
     * against the saved "Voltage" preference.
     */
    final void restoreChargeAlert() {
        // This stays at the "" default until analyseVoltage has stored a reading, and in that case
        // no alerts are added.
        String str = PreferenceHelper.getInstance().getString("voltageStr", "");
        Log.e("NewsActivity", "走了这里" + "charge" + str);
        if (str != null && !str.equals("")) {
            // "Overcharged" when the stored reading is above the reference voltage × 1.25.
            // Example: 76.0 > 60 × 1.25 = 75.
            if (Double.parseDouble(str) > (double) this.voltage * 1.25D) {
                KeyValuePair overAlert = new KeyValuePair();
                Log.e("NewsActivity", "走了这里过充");
                overAlert.setKey("你的电瓶车已过充");
                overAlert.setValue("0");
                this.chargeAlerts.add(overAlert);
                this.batteryAdapter.notifyDataSetChanged();
            }

            // "Undercharged" when the stored reading is below the reference × 1.2. Both checks are
            // independent.
            if (Double.parseDouble(str) < (double) this.voltage * 1.2D) {
                // A reading from 1.2 to 1.25 times the reference gets neither alert. With a
                // reference of 60, that means readings from 72 to 75.
                KeyValuePair underAlert = new KeyValuePair();
                Log.e("NewsActivity", "走了这里欠充");
                underAlert.setKey("你的电瓶车已欠充");
                underAlert.setValue("1");
                this.chargeAlerts.add(underAlert);
                this.batteryAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the fraction. For example, a
     * density of 2.0 turns 10 dp into 20 px.
     */
    final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, displayMetrics);
        return px;
    }

    private void initVoltageView() {
        requestType = this.getIntent().getIntExtra("requestLastInfo", 0);
        // Extra value 0, which is also the default, asks the device for live data. Any other value
        // redraws the last stored curve.
        if (requestType == 0) {
            MyApp.getBleService().setSendEnabled(false);
            // The BLE steps are separated by 400 ms pauses, and these pauses block the calling
            // thread, which is onCreate's thread here.
            this.sleepQuietly(400);
            this.setChargeAlarm(true);
            this.sleepQuietly(400);
            boolean success = MyApp.getBleService().sendMessage2(
                    BluetoothCommands.SET_TIMER_5, true);
            Log.e("NewsActivity", "changeUi");
            // When the timer command fails to send, the user sees a toast and the screen closes.
            if (!success) {
                ToastUtil.showToast(this,
                        "请求未成功");
                this.finish();
            }
        } else {
            String lastBatteryStr = AppUtils.getStringPref(appContext,
                    "lastBatteryInfo");
            // An empty stored string leaves the graph untouched.
            if (lastBatteryStr.length() > 0) {
                String[] strArr = lastBatteryStr.split(",");
                float[] lastBatteryArr = new float[strArr.length];

                for (int k = 0; k < strArr.length; k++) {
                    // Float.valueOf throws NumberFormatException on any entry that is not a
                    // number.
                    float lastValue = Float.valueOf(strArr[k]).floatValue();
                    lastBatteryArr[k] = lastValue;
                }

                // Split the stored values into groups of four curve points
                float[] group = new float[4];
                int index = 0;

                // index runs from 0 to 3. A group is saved at 3, and the next pass resets index to
                // 0. With 9 values, v0–v3 and v4–v7 form groups, and v8 is dropped because its
                // group never fills.
                for (int k = 0; k < lastBatteryArr.length; ++k) {
                    if (index == 4) {
                        index = 0;
                    }

                    group[index] = lastBatteryArr[k];
                    if (index == 3) {
                        this.lastBatteryList.add(group);
                        group = new float[4];
                    }

                    ++index;
                }

                // Only the last complete group is drawn. This needs at least four stored values,
                // because with fewer the list is empty and get(-1) throws.
                this.lastBatteryInfo = (float[]) this.lastBatteryList
                        .get(this.lastBatteryList.size() - 1);
                this.voltageGraph.setCurve(this.lastBatteryInfo[0],
                        this.lastBatteryInfo[1], this.lastBatteryInfo[2],
                        this.lastBatteryInfo[3]);
            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow()
                    .addFlags(67108864);
        }

        this.setContentView(R.layout.battery_layout);
        // memberId is "" when no login info was saved, and that empty value is then sent with each
        // request.
        this.memberId = this.getSharedPreferences("loginInfo", 0).getString(
                "memberId", "");
        this.lastBatteryList = new ArrayList();
        this.voltageSamples = new ArrayList();
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.clearButton = (TextView) this.findViewById(R.id.clear_text);
        this.backButton = (ImageView) this.findViewById(R.id.title_newsback);
        this.voltage = PreferenceHelper.getInstance().getInt("Voltage", 0);
        AppUtils.isUpdating = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_DATA_AVAILABLE);
        filter.addAction(BroadcastActions.ACTION_DATA_REFRESH);
        filter.addAction("NewsActivity.DATA_CHARGEREFRESH");
        this.dataReceiver = new NewsBroadcastReceiver(this);
        // The receiver is registered locally here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.dataReceiver, filter);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("消息");
        this.clearButton.setVisibility(View.VISIBLE);
        this.clearButton.setText("清空");
        this.backButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.pendingPosition = -1;
        this.pushMessages = new ArrayList();
        // The request is asynchronous, so it can start before the list view and adapter below are
        // created. It does need pushMessages to exist already, because buildListParams reads its
        // size.
        this.loadMorePushes();
        this.chargeAlerts = new ArrayList();
        this.pushListView = (PullToRefreshSwipeMenuListView) this.findViewById(R.id.event_listview);
        this.batteryListView = (SwipeMenuListView) this.findViewById(R.id.myorder_list_view);
        this.pushAdapter = new DeviceListAdapter(this.getApplicationContext(), this.pushMessages);
        this.batteryAdapter = new NewsListAdapter(this);

        this.pushListView.setAdapter(this.pushAdapter);
        this.batteryListView.setAdapter(this.batteryAdapter);
        this.pushListView.setPullRefreshEnable(true);
        this.pushListView.setPullLoadEnable(true);
        this.pushListView.setXListViewListener(this);
        this.handler = new Handler();
        // The build flag decides the path: live or stored voltage data in debug builds, and alerts
        // rebuilt from the last saved reading otherwise.
        if (AppUtils.isDebug) {
            this.initVoltageView();
        } else {
            this.restoreChargeAlert();
        }

        // A single menu creator instance is shared by both lists.
        NewsSwipeMenuCreator creator = new NewsSwipeMenuCreator(this);
        this.pushListView.setMenuCreator(creator);
        this.pushListView.setOnMenuItemClickListener(new NewsItemSwipeListener(this));
        this.batteryListView.setMenuCreator(creator);
        this.batteryListView.setOnMenuItemClickListener(new NewsOrderSwipeListener(this));
        this.pushListView.setOnItemClickListener(new NewsItemClickListener2(this));
        this.batteryListView.setOnItemClickListener(new NewsOrderItemClickListener(this));
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * An interruption is printed and swallowed. The thread's interrupted status is cleared when
     * sleep throws.
     */
    private void sleepQuietly(int delay) {
        try {
            Thread.sleep((long) delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    void deletePush(BookInfo info) {
        // parsePushList stores the PUSHLIST_ID in the genre field, so this is the server's list
        // id.
        String pushListId = info.getGenre();
        (new AsyncHttpClient()).post(ApiUrls.deleteOneUrl, this.buildDeleteParams(pushListId), new NewsDeleteResponseHandler(this));
    }

    public RequestParams buildDeleteParams(String pushListId) {
        RequestParams params = new RequestParams();
        params.put("PUSHLIST_ID", pushListId);
        return params;
    }

    void parsePushList(String response) {
        int i = 0;
        try {
            JSONObject object = new JSONObject(response);
            // The count itself is not used, but a response without "count" throws here, and
            // nothing is added.
            object.getInt("count");
            String result = object.getString("result");
            // "0" shows the server's message. "1" appends the items. Any other value does nothing.
            if (result.equals("0")) {
                Toast.makeText(this.getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
            } else if (result.equals("1")) {
                JSONArray list = object.getJSONArray("varList");
                for (; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    BookInfo info = new BookInfo();
                    // BookInfo fields carry push data: title holds PUSHMESSAGE_ID, language holds
                    // STATUS, and genre holds PUSHLIST_ID.
                    info.setTitle(item.getString("PUSHMESSAGE_ID"));
                    info.setSummary(item.getString("CONTENT"));
                    info.setAuthor(item.getString("ADD_TIME"));
                    info.setPublisher(item.getString("URL"));
                    info.setIsbn(item.getString("MEMBER_ID"));
                    info.setEdition(item.getString("TITLE"));
                    info.setLanguage(item.getString("STATUS"));
                    info.setGenre(item.getString("PUSHLIST_ID"));
                    this.pushMessages.add(info);
                    // Any exception stops the loop partway through, and items already appended
                    // stay in the list.
                    this.pushAdapter.notifyDataSetChanged();
                }
                if (list.length() != 0) {
                    this.pageNumber++;
                }
                System.out.println("page=" + this.pageNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadMorePushes() {
        (new AsyncHttpClient()).post(ApiUrls.pushListUrl, this.buildListParams(), new NewsListResponseHandler(this));
    }

    public RequestParams buildListParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        // The offset is the number of messages already loaded. For example, with 16 loaded the
        // request asks for items from 16 onward, up to 8 of them.
        params.put("line", "" + this.pushMessages.size());
        params.put("number", "" + this.pageSize);
        return params;
    }

    /**
     * Posts to the delete-all URL for the member.
     */
    final void deleteAllPushes() {
        (new AsyncHttpClient()).post(ApiUrls.deleteAllUrl, this.buildMemberParams(), new NewsClearAllResponseHandler(this));
    }

    public RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        return params;
    }

    public void onLoadMore() {
        Log.e("NewsActivity", "执行了");
        // The runnable runs 2000 ms later on the looper of the thread that created the handler,
        // which is onCreate's thread.
        this.handler.postDelayed(new NewsReloadRunnable(this), 2000L);
    }

    public void onRefresh() {
        Log.e("NewsActivity", "执行了");
        this.handler.postDelayed(new NewsRefreshRunnable(this), 2000L);
    }

    /**
     * The two characteristics are switched in opposite directions. Passing true turns off
     * notifications on 1002 and turns on 1004; passing false reverses both, with 400 ms between
     * the two calls.
     */
    private void setChargeAlarm(boolean alarm) {
        MyApp.getBleService().notifyCharacteristic("00001002-0000-1000-8000-00805f9b34fb",
                !alarm);
        this.sleepQuietly(400);
        MyApp
                .getBleService()
                .notifyCharacteristic("00001004-0000-1000-8000-00805f9b34fb",
                        alarm);
    }

    final void onListRefreshDone() {
        this.pushListView.setRefreshTime(RefreshTime
                .getRefreshTime(this.getApplicationContext()));
        // Both the pull-to-refresh indicator and the load-more indicator are stopped, whichever of
        // them was active.
        this.pushListView.stopRefresh();
        this.pushListView.stopLoadMore();
        this.pushAdapter.notifyDataSetChanged();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 1. When the item's STATUS is "0" it is set
        // to "1", and curposition is cleared only in that case.
        if (requestCode == 1 && resultCode == 1 && this.curposition != -1) {
            System.out.println("Curposition" + this.curposition);
            if (((BookInfo) this.pushMessages.get(this.curposition - 1)).getLanguage().equals("0")) {
                ((BookInfo) this.pushMessages.get(this.curposition - 1)).setLanguage("1");
                this.pushAdapter.notifyDataSetChanged();
                this.curposition = -1;
            }
        }

    }

    void processVoltageData(byte[] response) {
        int i = 0;
        Log.e("NewsActivity", "最高电压dataProcess");
        ByteCursor cursor = new ByteCursor(0);
        // A packet consisting of the single byte -19 ends the collection and starts the analysis.
        if (response.length == 1 && response[0] == -19) {
            this.analyseVoltage();
            Log.e("NewsActivity", "最高电压dataProcess     analysisData();");
        } else {
            // i only counts the bytes, two per sample, while the read position comes from cursor.
            // A 6-byte packet gives 3 samples, and a 5-byte packet also gives 3.
            while (i < response.length) {
                int value = BleDataParser.readValue(response, cursor.getPosition(), cursor);
                double voltage = VoltageCalculator.rawToVoltage(value);
                this.voltageSamples.add(Double.valueOf(voltage));
                i += 2;
            }
        }

    }

    private void analyseVoltage() {
        // Both counters start from their stored totals and are incremented below, but they are not
        // written back in this method.
        this.occurChargeTimes = AppUtils.getIntPref(this, "overChargetimes", 0);
        this.interruptionChargeTimes = AppUtils.getIntPref(this, "underFillChargetimes", 0);
        String s = AppUtils.getStringPref(this, "carVoltage");
        // The first two characters of "carVoltage" are taken as the reference. For example, a
        // stored value starting "48" gives 48, which sets the thresholds at 60 and 57.6. The
        // stored string needs at least two characters.
        String substring = s.substring(0, 2);
        int p = Integer.parseInt(substring);
        Iterator iterator = this.voltageSamples.iterator();

        // Sample counting compares against p, while the alerts below compare the latest reading
        // against this.voltage.
        while (iterator.hasNext()) {
            double du = ((Double) iterator.next()).doubleValue();
            if (du > (double) p * 1.25D) {
                ++this.occurChargeTimes;
            }

            if (du < (double) p * 1.2D) {
                ++this.interruptionChargeTimes;
            }
        }

        DecimalFormat format = new DecimalFormat("0.0");
        // Formats the last sample to one decimal, for example 57.64 to "57.6". At least one sample
        // is required, because an empty list makes get(-1) throw.
        String voltageStr = format.format(this.voltageSamples
                .get(this.voltageSamples.size() - 1));
        Log.e("NewsActivity", "voltageStr:" + voltageStr);
        // This stored string is what restoreChargeAlert later reads to rebuild the alerts.
        PreferenceHelper.getInstance().putString("voltageStr", voltageStr);
        ToastHelper.show(appContext, voltageStr);
        KeyValuePair vmap;
        if (Double.parseDouble(voltageStr) > (double) this.voltage * 1.25D) {
            vmap = new KeyValuePair();
            vmap.setKey("你的电瓶车已过充");
            vmap.setValue("0");
            this.chargeAlerts.add(vmap);
            this.batteryAdapter.notifyDataSetChanged();
        }

        if (Double.parseDouble(voltageStr) < (double) this.voltage * 1.2D) {
            vmap = new KeyValuePair();
            vmap.setKey("你的电瓶车已欠充");
            vmap.setValue("1");
            this.chargeAlerts.add(vmap);
            this.batteryAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_newsback:
                this.finish();
                break;

            // Clearing asks for confirmation first; only the positive button reaches
            // NewsDeleteAllListener.
            case R.id.clear_text:
                (new AlertDialog.Builder(this)).setTitle(this.getString(R.string.reminder))
                        .setMessage(this.getString(R.string.delete_all_alert))
                        .setNegativeButton(this.getString(R.string.cancel), null)
                        .setPositiveButton(this.getString(R.string.ok), new NewsDeleteAllListener(this))
                        .show();
                break;
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.dataReceiver);
        // Sending is re-enabled and the notifications are reversed on every destroy, including
        // when initVoltageView never disabled them.
        MyApp.getBleService().setSendEnabled(true);
        this.setChargeAlarm(false);
    }
}
