/*
 * Runs the main screen of an app that controls an electric-vehicle anti-theft unit over Bluetooth
 * Low Energy. The screen shows charge, range, weather and link state, and turns button presses
 * into BLE command frames plus matching HTTP uploads. BLE events arrive through onReceive,
 * onStatusChanged2 and onErrorOccurred; these start worker threads, post numbered messages to
 * uiHandler, and start or cancel the Timer fields that drive reconnects, alarms and checks. A
 * battery voltage becomes a charge fraction through calcVoltagePercent and interpolatePercent,
 * which also store it in voltagePercent for later uploads. Static AppUtils flags such as isDebug,
 * isConnected and isLogEnabled are shared with other classes and gate most actions, and onCreate
 * must run first because it binds the views and registers the receivers that onDestroy removes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocalDayWeatherForecast;
import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.LocationManagerProxy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.callback.ByteCallback;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.ClickCallback;
import com.mellavel.myapplication2.buletooth.utils.DoubleClickDetector;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.SoundPlayer;
import com.mellavel.myapplication2.buletooth.utils.UserStore;
import com.mellavel.myapplication2.buletooth.utils.VoltageCalculator;
import com.valrerel.common.util.ToastHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity
        implements View.OnClickListener, AMapLocalWeatherListener, ByteReceiver, ByteCallback {
    /**
     * Static, so its value is shared by every instance in the process; buildStatusParams uploads
     * it as VEHICLE_STATE with each periodic status record.
     */
    static int vehicleState;
    /**
     * Static flag that toggleLock flips on every call, so the schedule-then-send alternation
     * continues even across a new instance of this activity in the same process.
     */
    static boolean lockToggled = false;
    public static int defaultDelayMs = 3000;
    LocationManagerProxy locationManager;
    LinearLayout speedLayout;
    SettingActivity settingActivity;
    /**
     * Rating handed to calcVoltagePercent by updateMileageView and sent as VOLTAGE by
     * buildCommandParams; a value outside 36, 48, 60, 72, 80 and 84 makes the charge fraction 0.
     */
    int ratedVoltage;
    int ratedCapacity;
    /**
     * Full-charge range that updateMileageView multiplies by the charge fraction to get the range
     * shown on screen.
     */
    int maxMileage;
    /**
     * Last fraction stored by calcVoltagePercent or interpolatePercent, from 0.0 to 1.0;
     * buildCommandParams uploads it as VOLTAGE_PERCENT, so it reflects the last calculation rather
     * than the current voltage.
     */
    double voltagePercent;
    protected HomePageActivity homeActivity;
    int voltageSetting;
    int batteryCapacity;
    Timer refreshTimer;
    /**
     * One-shot timer for the 10 s CancelTimerTask that onCreate schedules when a vehicle id is
     * stored; an older one is cancelled before it is replaced.
     */
    Timer connectTimer;
    byte[] pendingBytes;
    byte[] messageBytes;
    byte[] extraBytes;
    /**
     * onCreate sets this to the activity itself, so dispatchBytes hands each byte array to this
     * class's own onBytes after starting the parse thread.
     */
    private ByteCallback bluetoothStateListener;
    DrawerLayout drawerLayout;
    private RelativeLayout backgroundLayout;
    RelativeLayout infoLayout;
    /**
     * Null until onCreate fetches it; registerShakeListener checks for null so an early call does
     * nothing.
     */
    private SensorManager sensorManager;
    /**
     * Latitude and longitude keep their default 0.0 until something assigns them, and go into
     * status, fault, disconnect and navigation data as they are.
     */
    double latitude;
    double longitude;
    Timer locationTimer;
    Button armButton;
    Button disarmButton;
    Button lockToggleButton;
    Button silentButton;
    private Button naviButton;
    Button pairButton;
    private Button locateButton;
    private TextView weatherText;
    private TextView cityText;
    private TextView tempText;
    TextView statusText;
    TextView titleText;
    private ImageView naviIcon;
    ImageView statusIcon;
    ImageView newsIcon;
    private ImageView backgroundImage;
    int intentValue;
    int mileage;
    int electricValue;
    TextView ownerText;
    String faultContent;
    String alarmMessage;
    String lockMessage;
    RelativeLayout carInfoLayout;
    RelativeLayout pairLayout;
    Button timeButton;
    LoadingDialog loadingDialog;
    Button settingsButton;
    TextView disconnectText;
    private TextView carNameText;
    HomePageAMapLocationListener locationListener;
    private NetworkRequestHelper networkHelper;
    /**
     * Stopped and set to null both on a stopAlarm message and when the link is lost in
     * onErrorOccurred.
     */
    SoundPlayer alarmPlayer;
    SoundPlayer soundPlayer;
    int savedMode;
    /**
     * Non-null while the repeating alarm task runs; onReceive only creates one when it is null,
     * and stopAlarm or a lost link cancels it and sets it back to null.
     */
    Timer alarmTimer;
    Vibrator vibrator;
    long lastRecordMs;
    long lastStatusMs;
    double lastSpeed;
    RotateAnimation rotateAnimation;
    int rotationCount;
    Timer idleTimer;
    Timer checkTimer;
    /**
     * Repeating reconnect timer. onStatusChanged2 replaces it, onErrorOccurred creates it only
     * when none exists, and onDestroy cancels it.
     */
    Timer autoConnectTimer;
    /**
     * Replaced and cancelled only through the two synchronized methods below, which lock on the
     * activity, so the swap of this field happens under one monitor.
     */
    private Timer bindTimer;
    /**
     * Text sent as LOCATION in the status, fault and disconnect uploads.
     */
    String location;
    ArrayList itemList;
    PopupWindow popupWindow;
    private TextView carLabel;
    private TextView speedLabel;
    TextView voltageLabel;
    private TextView mileageLabel;
    TextView batteryText;
    TextView mileageText;
    private TextView statusLabel;
    private ImageView avatarIcon;
    private ImageView weatherIcon;
    ImageView bleIcon;
    ImageView batteryIcon;
    ImageView lockIcon;
    private ImageView menuIcon;
    /**
     * Read from the loginInfo preferences in onCreate; buildDisconnectParams and buildGuardParams
     * reread it before building their requests.
     */
    String vehicleId;
    private String memberId;
    /**
     * Timestamp text set by updateRecordDate, which onCreate calls; it is sent as RECORD_DATE with
     * faults and as POST_TIME with disconnects.
     */
    String recordDate;
    private SharedPreferences loginPrefs;
    private TextView otherLabel1;
    private TextView otherLabel2;
    private TextView otherLabel3;
    private TextView otherLabel4;
    TextView mileageUnit;
    TextView helpText;
    private final String logTag;
    int state;
    BluetoothAdapter bluetoothAdapter;
    private boolean isActive;
    boolean isWaiting;
    boolean isRecording;
    boolean isSensing;
    boolean isRetrying;
    boolean isUnlocking;
    boolean isArming;
    /**
     * When true, the next press on the arm button is swallowed and the flag is cleared, so exactly
     * one press is skipped.
     */
    boolean skipNextArm;
    boolean isMoving;
    /**
     * When both boost and guard are true, the arm button goes through the server instruction 77
     * instead of the SELECT_MODE_2 frame.
     */
    boolean isBoostOn;
    boolean isGuardOn;
    boolean isPairing;
    private final int initialMode;
    boolean isLocating;
    private AMapLocalWeatherForecast weatherForecast;
    public float baseTemperature;
    private boolean isDestroying;
    boolean isSensorEnabled;
    double lastVoltage;
    /**
     * While true, onClick refuses both the arm button and the choose_mode_adolescent button with a
     * toast.
     */
    boolean isStarted;
    int tickCount;
    /**
     * Latest pack voltage; calcVoltagePercent reads it through updateMileageView, and it is
     * uploaded in status and command records.
     */
    double voltage;
    boolean needUpdate;
    boolean isUnlocked;
    boolean isDisabled;
    boolean isEnabled;
    boolean isReady;
    private int maxRetries;
    Timer pollTimer;
    int pollCount;
    /**
     * Created in the constructor, so Handler() binds it to the looper of the thread that builds
     * the activity; it runs delayedTask 30 s after a linked onCreate.
     */
    Handler handler;
    /**
     * buildStatusParams reports SPEED as 0 while this is under 10 and as this value divided by 3
     * afterwards.
     */
    int speedCount;
    int pendingCount;
    private int idleCount;
    ArrayList pendingList;
    int retryLimit;
    boolean bindPending;
    boolean bindReady;
    private DoubleClickDetector doubleClickDetector;
    private ClickCallback clickCallback;
    /**
     * Registered with the local broadcast manager for ACTION_LOGOUT in onCreate and removed there
     * again in onDestroy.
     */
    private final BroadcastReceiver lockReceiver;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private SensorEventListener sensorListener;
    Handler uiHandler;
    HomeBleCallback mainHandlerCallback;
    /**
     * Registered with the system in onCreate for screen-on, charge-refresh and connectivity
     * broadcasts; onDestroy unregisters it.
     */
    private final BroadcastReceiver screenReceiver;
    Handler secondaryHandler;
    /**
     * Receives adapter STATE_CHANGED broadcasts from onCreate until onDestroy.
     */
    private BroadcastReceiver btStateReceiver;
    /**
     * Posted on handler 30 s after a linked onCreate and removed in onDestroy, so it does not run
     * after the activity is gone.
     */
    Runnable delayedTask;
    String firmName;
    boolean animationInterrupted;
    boolean reactionPending = true;
    boolean vibrationPending;
    boolean postPending;
    boolean reactionEnabled = true;

    /**
     * Builds every listener, receiver and handler object up front, each holding this activity, so
     * that onCreate registers and onDestroy unregisters the very same instances; an unregister
     * call only works with the object that was registered.
     */
    public HomePageActivity() {
        this.logTag = "HomePageActivity";
        this.state = 0;
        // Null on a device without Bluetooth; checkBluetoothEnabled reports that case with a toast
        // and leaves isLogEnabled false.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.isActive = false;
        this.isWaiting = false;
        this.isRecording = false;
        this.isSensing = false;
        this.isRetrying = false;
        this.isUnlocking = false;
        this.isArming = false;
        this.skipNextArm = false;
        this.isMoving = false;
        this.isBoostOn = false;
        this.isGuardOn = false;
        this.isPairing = false;
        this.initialMode = 1;
        this.isLocating = false;
        this.weatherForecast = new AMapLocalWeatherForecast();
        this.baseTemperature = 26.0F;
        this.isDestroying = false;
        this.isSensorEnabled = false;
        this.lastVoltage = 0.0D;
        this.isStarted = false;
        this.tickCount = 0;
        this.voltage = 0.0D;
        this.needUpdate = true;
        this.isUnlocked = true;
        this.isDisabled = false;
        this.isEnabled = true;
        this.isReady = true;
        this.maxRetries = 5;
        this.pollTimer = new Timer();
        this.pollCount = 0;
        this.handler = new Handler();
        this.speedCount = 0;
        this.pendingCount = 0;
        this.idleCount = 0;
        this.pendingList = new ArrayList<>();
        this.retryLimit = 0;
        this.bindPending = false;
        this.bindReady = false;
        this.doubleClickDetector = null;
        this.clickCallback = new DoubleTapLockListener(this);
        this.lockReceiver = new FinishReceiver(this);
        this.leScanCallback = new HomePageBleScanCallback(this);
        this.sensorListener = new HomePageShakeSensorListener(this);
        this.uiHandler = new HomeUiHandler(this);
        this.mainHandlerCallback = new HomeBleCallback(this);
        this.screenReceiver = new HomeScreenReceiver(this);
        this.secondaryHandler = new HomeSecondaryHandler(this);
        this.btStateReceiver = new BluetoothStateReceiver(this);
        this.delayedTask = new HomePageLocationUpdater(this);
    }

    /**
     * Posts VEHICLE_ID to getLogoUrl and returns at once; HomeLogoCallback handles the reply on
     * the HTTP client's callback. onCreate calls it only when a vehicle id is stored.
     */
    private void requestVehicleInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = ApiUrls.getLogoUrl;
        RequestParams params = new RequestParams("VEHICLE_ID", this.vehicleId);
        client.post(url, params, new HomeLogoCallback(this));
    }

    /**
     * Starts an LE scan only when the app-wide adapter exists and is switched on. onDestroy stops
     * the scan with the same leScanCallback object, which must be the one passed here for the stop
     * to take effect.
     */
    private void startBleScan() {
        BluetoothAdapter adapter = MyApp.getBluetoothAdapter();
        if ((adapter != null) && (adapter.isEnabled())) {
            adapter.startLeScan(this.leScanCallback);
        }
    }

    /**
     * Filter for the app's local logout broadcast, which lockReceiver handles; it is used with
     * LocalBroadcastManager, not the system.
     */
    private IntentFilter createActionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LOGOUT);
        return filter;
    }

    /**
     * System-wide filter for screenReceiver: screen turned on, the app's charge-refresh action and
     * network connectivity changes.
     */
    private IntentFilter createScreenFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction(BroadcastActions.ACTION_DATA_CHARGEREFRESH);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return filter;
    }

    /**
     * A cancelled java.util.Timer cannot accept new tasks, so the field is nulled and callers must
     * create a new Timer. A second call when the field is already null does nothing.
     */
    final void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Must run after initDrawer, because it reads drawerLayout; SlidingPanelListener then receives
     * the drawer's slide and open or close events.
     */
    private void setupDrawerListener()
    {
        SlidingPanelListener listener = new SlidingPanelListener(this);
        this.drawerLayout.setDrawerListener(listener);
    }

    /**
     * Sets lock mode 1 on the drawer at gravity 5; OpenRightMenu later opens that same drawer and
     * switches it to mode 0.
     */
    private void initDrawer()
    {
        this.drawerLayout = ((DrawerLayout)findViewById(R.id.drawerLayout));
        this.drawerLayout.setDrawerLockMode(1, 5);
    }

    /**
     * isLogEnabled ends true only when an adapter exists and is already on. When the adapter is
     * off, the system enable prompt goes out with request code 1 and onActivityResult sets the
     * flag from the user's answer. onErrorOccurred reads this flag before any automatic reconnect.
     */
    private void checkBluetoothEnabled()
    {
        if (this.bluetoothAdapter == null) {
            AppUtils.isLogEnabled = false;
            Toast.makeText(this, R.string.bluetooth_is_not_available, Toast.LENGTH_SHORT).show();
        } else if (!this.bluetoothAdapter.isEnabled()) {
            AppUtils.isLogEnabled = false;
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
        } else {
            AppUtils.isLogEnabled = true;
        }
    }

    /**
     * Alternates on the static lockToggled: the first call clears isUnlocking and schedules
     * uiHandler messages 112 after 1 s and 9 after 3 s; the next call sets isUnlocking and sends
     * SELECT_MODE_5 on a background thread. Example: three presses run schedule, send, schedule.
     */
    private void toggleLock() {
        if (!lockToggled) {
            lockToggled = true;
            this.isUnlocking = false;
            this.uiHandler.sendEmptyMessageDelayed(112, 1000L);
            this.uiHandler.sendEmptyMessageDelayed(9, 3000L);
        } else {
            this.isUnlocking = true;
            lockToggled = false;
            sendInBackground(BluetoothCommands.SELECT_MODE_5);
        }
    }

    /**
     * Mode 0 gives the light theme, 1 the dark theme and 2 the light theme with a custom
     * background bitmap; any other stored value leaves the current look unchanged. onResume calls
     * it, so a change made on another screen shows on return.
     */
    private void applyMode() {
        SharedPreferences prefs = getSharedPreferences("loginInfo", 0);
        int mode = prefs.getInt("mode", 0);
        System.out.println("mode=" + mode);
        if (mode == 0) {
            applyLightTheme();
        }
        else if (mode == 1) {
            applyDarkTheme();
        }
        else if (mode == 2) {
            applyBackgroundImage();
        }
    }

    /**
     * Decodes the Base64 text stored under background into a bitmap. Base64.decode throws on
     * malformed text, and BitmapFactory returns null when the bytes are not an image.
     */
    private Bitmap loadBackgroundBitmap()
    {
        SharedPreferences prefs = getSharedPreferences("loginInfo", 0);

        String urlBitmap = prefs.getString("background", "");

        byte[] asBytes = Base64.decode(urlBitmap, 0);

        ByteArrayInputStream bais = new ByteArrayInputStream(asBytes);

        Bitmap bitmap = BitmapFactory.decodeStream(bais);
        return bitmap;
    }

    /**
     * While linked (isDebug) or auto-connecting (isScanning), a non-cancellable dialog offers the
     * reset or cancel choices, with a message that depends on which flag is set; otherwise only
     * isPairing is cleared.
     */
    final void showPairDialog()
    {
        if ((AppUtils.isDebug) || (AppUtils.isScanning)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setCancelable(false);
            b.setTitle(getResources().getString(R.string.tips));

            if (AppUtils.isDebug)
                b.setMessage(getResources().getString(R.string.not_connected));
            else {
                b.setMessage(getResources().getString(R.string.cancel_auto_connected));
            }
            b.setPositiveButton(getResources().getString(R.string.confirm), new ResetDialogListener(this));

            b.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener2(this));
            b.show();
        } else {
            this.isPairing = false;
        }
        // While unlinked, a non-cancellable confirmation about cancelling the pairing follows; its
        // confirm button goes to LogoutDialogListener.
        if (!AppUtils.isDebug) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setCancelable(false);
            b.setTitle(getResources().getString(R.string.tips));

            b.setMessage("确定取消配对？");

            b.setPositiveButton("确定", new LogoutDialogListener(this));

            b.setNegativeButton("取消", new DismissDialogListener(this));

            b.show();
        }
    }

    /**
     * Restarts the one-shot disconnect check: a pending check is cancelled and a new
     * HomePageDisconnectCheckTask fires once after 5000 ms. Calling it again within those 5 s
     * pushes the check back by another 5 s. A fresh Timer is needed because a cancelled one
     * rejects new tasks.
     */
    final synchronized void startBindTimer() {
        if (this.bindTimer != null) {
            this.bindTimer.cancel();
            this.bindTimer = null;
        }

        this.bindTimer = new Timer();
        HomePageDisconnectCheckTask task = new HomePageDisconnectCheckTask(this);
        long delay = 5000L;

        this.bindTimer.schedule(task, delay);
    }

    /**
     * onErrorOccurred calls this when the link drops, so the pending disconnect check never fires
     * after a loss it has already handled.
     */
    private synchronized void cancelBindTimer() {
        if (this.bindTimer != null) {
            this.bindTimer.cancel();
            this.bindTimer = null;
        }
    }

    /**
     * "HH" is the 0–23 hour field.
     */
    private void updateRecordDate()
    {
        // SimpleDateFormat without a locale or zone uses the device defaults, so the text follows
        // the phone's clock and time zone.
        this.recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        System.out.println("时间:" + this.recordDate);
    }

    /**
     * Both ids come from the loginInfo preferences read in onCreate; when nothing is stored they
     * are empty strings and go out as they are.
     */
    private RequestParams buildMemberVehicleParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        return params;
    }

    /**
     * Posts the member and vehicle ids to judgeSettingUrl; nothing is returned, and
     * VehicleStatusResponseHandler receives the reply asynchronously.
     */
    final void requestVehicleStatus()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = ApiUrls.judgeSettingUrl;
        RequestParams params = buildMemberVehicleParams();
        client.post(url, params, new VehicleStatusResponseHandler(this));
    }

    /**
     * Builds the same two fields as buildMemberVehicleParams, for requestVehicleSettings.
     */
    private RequestParams buildMemberVehicleParamsCopy() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("MEMBER_ID", this.memberId);
        reqParams.put("VEHICLE_ID", this.vehicleId);
        return reqParams;
    }

    /**
     * Posts to judgeUrl, with HomePageOwnerStatusCallback handling the answer; onCreate calls it
     * when a vehicle id exists and onRestart calls it again each time the screen comes back.
     */
    private void requestVehicleSettings() {
        AsyncHttpClient client = new AsyncHttpClient();
        String endpoint = ApiUrls.judgeUrl;
        RequestParams requestParams = buildMemberVehicleParamsCopy();
        client.post(endpoint, requestParams, new HomePageOwnerStatusCallback(this));
    }

    // Maps the pack voltage to a charge fraction using the lookup steps of the given rating.
    double calcVoltagePercent(double voltage, int voltageLevel) {
        // Each rating is a ladder read from the top down: a reading at or above a step value
        // returns that step's fraction, and a reading strictly between two step values goes to
        // interpolatePercent with the upper value, the lower value and the lower step's fraction.
        // The >= check after each open band catches a reading exactly equal to the lower value.
        // Example for 48: 48.35 misses 48.5 and 48.4, falls in the 48.3 to 48.4 band, and
        // interpolatePercent returns 0.92.
        if (voltageLevel == 36) {
            if (voltage >= 36.5) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            // The 36 table has no interpolation band between 36.42 and 36.5, so any reading in
            // that range gets a flat 0.95.
            if (voltage >= 36.42) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (36.32 < voltage && voltage < 36.42) {
                return interpolatePercent(36.42, 36.32, 0.9, voltage);
            }
            if (voltage >= 36.32) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (36.24 < voltage && voltage < 36.32) {
                return interpolatePercent(36.32, 36.24, 0.85, voltage);
            }
            if (voltage >= 36.24) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (36.12 < voltage && voltage < 36.24) {
                return interpolatePercent(36.24, 36.12, 0.8, voltage);
            }
            if (voltage >= 36.12) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (36.0 < voltage && voltage < 36.12) {
                return interpolatePercent(36.12, 36.0, 0.75, voltage);
            }
            if (voltage >= 36.0) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (35.87 < voltage && voltage < 36.0) {
                return interpolatePercent(36.0, 35.87, 0.7, voltage);
            }
            if (voltage >= 35.87) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (35.75 < voltage && voltage < 35.87) {
                return interpolatePercent(35.87, 35.75, 0.65, voltage);
            }
            if (voltage >= 35.75) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (35.57 < voltage && voltage < 35.75) {
                return interpolatePercent(35.75, 35.57, 0.6, voltage);
            }
            if (voltage >= 35.57) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (35.42 < voltage && voltage < 35.57) {
                return interpolatePercent(35.57, 35.42, 0.55, voltage);
            }
            if (voltage >= 35.42) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (35.22 < voltage && voltage < 35.42) {
                return interpolatePercent(35.42, 35.22, 0.5, voltage);
            }
            if (voltage >= 35.22) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (35.05 < voltage && voltage < 35.22) {
                return interpolatePercent(35.22, 35.05, 0.45, voltage);
            }
            if (voltage >= 35.05) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (34.82 < voltage && voltage < 35.05) {
                return interpolatePercent(35.05, 34.82, 0.4, voltage);
            }
            if (voltage >= 34.82) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (34.6 < voltage && voltage < 34.82) {
                return interpolatePercent(34.82, 34.6, 0.35, voltage);
            }
            if (voltage >= 34.6) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (34.32 < voltage && voltage < 34.6) {
                return interpolatePercent(34.6, 34.32, 0.3, voltage);
            }
            if (voltage >= 34.32) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (34.02 < voltage && voltage < 34.32) {
                return interpolatePercent(34.32, 34.02, 0.25, voltage);
            }
            if (voltage >= 34.02) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (33.62 < voltage && voltage < 34.02) {
                return interpolatePercent(34.02, 33.62, 0.2, voltage);
            }
            if (voltage >= 33.62) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (33.2 < voltage && voltage < 33.62) {
                return interpolatePercent(33.62, 33.2, 0.15, voltage);
            }
            if (voltage >= 33.2) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (32.62 < voltage && voltage < 33.2) {
                return interpolatePercent(33.2, 32.62, 0.1, voltage);
            }
            if (voltage >= 32.62) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (31.85 < voltage && voltage < 32.62) {
                return interpolatePercent(32.62, 31.85, 0.05, voltage);
            }
            if (voltage >= 31.85) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            // The bottom band interpolates upward from 0.0 between 31.0 and 31.85, and 31.0 or
            // below returns 0.0, so no reading of this rating yields a negative fraction.
            if (31.0 < voltage && voltage < 31.85) {
                return interpolatePercent(31.85, 31.0, 0.0, voltage);
            }
            if (voltage <= 31.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        } else if (voltageLevel == 48) {
            if (voltage >= 48.5) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            if (48.4 < voltage && voltage < 48.5) {
                return interpolatePercent(48.5, 48.4, 0.95, voltage);
            }
            if (voltage >= 48.4) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (48.3 < voltage && voltage < 48.4) {
                return interpolatePercent(48.4, 48.3, 0.9, voltage);
            }
            if (voltage >= 48.3) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (48.2 < voltage && voltage < 48.3) {
                return interpolatePercent(48.3, 48.2, 0.85, voltage);
            }
            if (voltage >= 48.2) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (48.1 < voltage && voltage < 48.2) {
                return interpolatePercent(48.2, 48.1, 0.8, voltage);
            }
            if (voltage >= 48.1) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (47.95 < voltage && voltage < 48.1) {
                return interpolatePercent(48.1, 47.95, 0.75, voltage);
            }
            if (voltage >= 47.95) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (47.8 < voltage && voltage < 47.95) {
                return interpolatePercent(47.95, 47.8, 0.7, voltage);
            }
            if (voltage >= 47.8) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (47.65 < voltage && voltage < 47.8) {
                return interpolatePercent(47.8, 47.65, 0.65, voltage);
            }
            if (voltage >= 47.65) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (47.5 < voltage && voltage < 47.65) {
                return interpolatePercent(47.65, 47.5, 0.6, voltage);
            }
            if (voltage >= 47.5) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (47.3 < voltage && voltage < 47.5) {
                return interpolatePercent(47.5, 47.3, 0.55, voltage);
            }
            if (voltage >= 47.3) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (47.1 < voltage && voltage < 47.3) {
                return interpolatePercent(47.3, 47.1, 0.5, voltage);
            }
            if (voltage >= 47.1) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (46.9 < voltage && voltage < 47.1) {
                return interpolatePercent(47.1, 46.9, 0.45, voltage);
            }
            if (voltage >= 46.9) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (46.7 < voltage && voltage < 46.9) {
                return interpolatePercent(46.9, 46.7, 0.4, voltage);
            }
            if (voltage >= 46.7) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (46.4 < voltage && voltage < 46.7) {
                return interpolatePercent(46.7, 46.4, 0.35, voltage);
            }
            if (voltage >= 46.4) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (46.0 < voltage && voltage < 46.4) {
                return interpolatePercent(46.4, 46.0, 0.3, voltage);
            }
            if (voltage >= 46.0) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (45.6 < voltage && voltage < 46.0) {
                return interpolatePercent(46.0, 45.6, 0.25, voltage);
            }
            if (voltage >= 45.6) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (45.0 < voltage && voltage < 45.6) {
                return interpolatePercent(45.6, 45.0, 0.2, voltage);
            }
            if (voltage >= 45.0) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (44.4 < voltage && voltage < 45.0) {
                return interpolatePercent(45.0, 44.4, 0.15, voltage);
            }
            if (voltage >= 44.4) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (43.7 < voltage && voltage < 44.4) {
                return interpolatePercent(44.4, 43.7, 0.1, voltage);
            }
            if (voltage >= 43.7) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (42.9 < voltage && voltage < 43.7) {
                return interpolatePercent(43.7, 42.9, 0.05, voltage);
            }
            if (voltage >= 42.9) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            if (42.0 < voltage && voltage < 42.9) {
                return interpolatePercent(42.9, 42.0, 0.0, voltage);
            }
            if (voltage <= 42.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        } else if (voltageLevel == 60) {
            if (voltage >= 61.2) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            if (61.1 < voltage && voltage < 61.2) {
                return interpolatePercent(61.2, 61.1, 0.95, voltage);
            }
            if (voltage >= 61.1) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (61.0 < voltage && voltage < 61.1) {
                return interpolatePercent(61.1, 61.0, 0.9, voltage);
            }
            if (voltage >= 61.0) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (60.8 < voltage && voltage < 61.0) {
                return interpolatePercent(61.0, 60.8, 0.85, voltage);
            }
            if (voltage >= 60.8) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (60.6 < voltage && voltage < 60.8) {
                return interpolatePercent(60.8, 60.6, 0.8, voltage);
            }
            if (voltage >= 60.6) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (60.4 < voltage && voltage < 60.6) {
                return interpolatePercent(60.6, 60.4, 0.75, voltage);
            }
            if (voltage >= 60.4) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (60.1 < voltage && voltage < 60.4) {
                return interpolatePercent(60.4, 60.1, 0.7, voltage);
            }
            if (voltage >= 60.1) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (59.8 < voltage && voltage < 60.1) {
                return interpolatePercent(60.1, 59.8, 0.65, voltage);
            }
            if (voltage >= 59.8) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (59.5 < voltage && voltage < 59.8) {
                return interpolatePercent(59.8, 59.5, 0.6, voltage);
            }
            if (voltage >= 59.5) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (59.2 < voltage && voltage < 59.5) {
                return interpolatePercent(59.5, 59.2, 0.55, voltage);
            }
            if (voltage >= 59.2) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (58.8 < voltage && voltage < 59.2) {
                return interpolatePercent(59.2, 58.8, 0.5, voltage);
            }
            if (voltage >= 58.8) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (58.5 < voltage && voltage < 58.8) {
                return interpolatePercent(58.8, 58.5, 0.45, voltage);
            }
            if (voltage >= 58.5) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (58.0 < voltage && voltage < 58.5) {
                return interpolatePercent(58.5, 58.0, 0.4, voltage);
            }
            if (voltage >= 58.0) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (57.6 < voltage && voltage < 58.0) {
                return interpolatePercent(58.0, 57.6, 0.35, voltage);
            }
            if (voltage >= 57.6) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (57.1 < voltage && voltage < 57.6) {
                return interpolatePercent(57.6, 57.1, 0.3, voltage);
            }
            if (voltage >= 57.1) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (56.6 < voltage && voltage < 57.1) {
                return interpolatePercent(57.1, 56.6, 0.25, voltage);
            }
            if (voltage >= 56.6) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (55.9 < voltage && voltage < 56.6) {
                return interpolatePercent(56.6, 55.9, 0.2, voltage);
            }
            if (voltage >= 55.9) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (55.2 < voltage && voltage < 55.9) {
                return interpolatePercent(55.9, 55.2, 0.15, voltage);
            }
            if (voltage >= 55.2) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (54.4 < voltage && voltage < 55.2) {
                return interpolatePercent(55.2, 54.4, 0.1, voltage);
            }
            if (voltage >= 54.4) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (53.3 < voltage && voltage < 54.4) {
                return interpolatePercent(54.4, 53.3, 0.05, voltage);
            }
            if (voltage >= 53.3) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            if (52.0 < voltage && voltage < 53.3) {
                return interpolatePercent(53.3, 52.0, 0.0, voltage);
            }
            if (voltage <= 52.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        } else if (voltageLevel == 72) {
            if (voltage >= 74.0) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            if (73.9 < voltage && voltage < 74.0) {
                return interpolatePercent(74.0, 73.9, 0.95, voltage);
            }
            if (voltage >= 73.9) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (73.7 < voltage && voltage < 73.9) {
                return interpolatePercent(73.9, 73.7, 0.9, voltage);
            }
            if (voltage >= 73.7) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (73.5 < voltage && voltage < 73.7) {
                return interpolatePercent(73.7, 73.5, 0.85, voltage);
            }
            if (voltage >= 73.5) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (73.3 < voltage && voltage < 73.5) {
                return interpolatePercent(73.5, 73.3, 0.8, voltage);
            }
            if (voltage >= 73.3) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (73.1 < voltage && voltage < 73.3) {
                return interpolatePercent(73.3, 73.1, 0.75, voltage);
            }
            if (voltage >= 73.1) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (72.8 < voltage && voltage < 73.1) {
                return interpolatePercent(73.1, 72.8, 0.7, voltage);
            }
            if (voltage >= 72.8) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (72.55 < voltage && voltage < 72.8) {
                return interpolatePercent(72.8, 72.55, 0.65, voltage);
            }
            if (voltage >= 72.55) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (72.2 < voltage && voltage < 72.55) {
                return interpolatePercent(72.55, 72.2, 0.6, voltage);
            }
            if (voltage >= 72.2) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (71.85 < voltage && voltage < 72.2) {
                return interpolatePercent(72.2, 71.85, 0.55, voltage);
            }
            if (voltage >= 71.85) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (71.4 < voltage && voltage < 71.85) {
                return interpolatePercent(71.85, 71.4, 0.5, voltage);
            }
            if (voltage >= 71.4) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (71.0 < voltage && voltage < 71.4) {
                return interpolatePercent(71.4, 71.0, 0.45, voltage);
            }
            if (voltage >= 71.0) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (70.4 < voltage && voltage < 71.0) {
                return interpolatePercent(71.0, 70.4, 0.4, voltage);
            }
            if (voltage >= 70.4) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (69.9 < voltage && voltage < 70.4) {
                return interpolatePercent(70.4, 69.9, 0.35, voltage);
            }
            if (voltage >= 69.9) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (69.2 < voltage && voltage < 69.9) {
                return interpolatePercent(69.9, 69.2, 0.3, voltage);
            }
            if (voltage >= 69.2) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (68.6 < voltage && voltage < 69.2) {
                return interpolatePercent(69.2, 68.6, 0.25, voltage);
            }
            if (voltage >= 68.6) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (67.8 < voltage && voltage < 68.6) {
                return interpolatePercent(68.6, 67.8, 0.2, voltage);
            }
            if (voltage >= 67.8) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (67.0 < voltage && voltage < 67.8) {
                return interpolatePercent(67.8, 67.0, 0.15, voltage);
            }
            if (voltage >= 67.0) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (65.8 < voltage && voltage < 67.0) {
                return interpolatePercent(67.0, 65.8, 0.1, voltage);
            }
            if (voltage >= 65.8) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (64.6 < voltage && voltage < 65.8) {
                return interpolatePercent(65.8, 64.6, 0.05, voltage);
            }
            if (voltage >= 64.6) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            if (63.0 < voltage && voltage < 64.6) {
                return interpolatePercent(64.6, 63.0, 0.0, voltage);
            }
            if (voltage <= 63.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        } else if (voltageLevel == 80) {
            // Example for 80: 81.6 falls in the 81.5 to 81.7 band; the step is 0.04, and 81.6 lies
            // between 81.58 and 81.62, so the result is 0.85 + 0.02 = 0.87.
            if (voltage >= 82.0) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            if (81.9 < voltage && voltage < 82.0) {
                return interpolatePercent(82.0, 81.9, 0.95, voltage);
            }
            if (voltage >= 81.9) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (81.7 < voltage && voltage < 81.9) {
                return interpolatePercent(81.9, 81.7, 0.9, voltage);
            }
            if (voltage >= 81.7) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (81.5 < voltage && voltage < 81.7) {
                return interpolatePercent(81.7, 81.5, 0.85, voltage);
            }
            if (voltage >= 81.5) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (81.3 < voltage && voltage < 81.5) {
                return interpolatePercent(81.5, 81.3, 0.8, voltage);
            }
            if (voltage >= 81.3) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (81.0 < voltage && voltage < 81.3) {
                return interpolatePercent(81.3, 81.0, 0.75, voltage);
            }
            if (voltage >= 81.0) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (80.7 < voltage && voltage < 81.0) {
                return interpolatePercent(81.0, 80.7, 0.7, voltage);
            }
            if (voltage >= 80.7) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (80.4 < voltage && voltage < 80.7) {
                return interpolatePercent(80.7, 80.4, 0.65, voltage);
            }
            if (voltage >= 80.4) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (79.9 < voltage && voltage < 80.4) {
                return interpolatePercent(80.4, 79.9, 0.6, voltage);
            }
            if (voltage >= 79.9) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (79.5 < voltage && voltage < 79.9) {
                return interpolatePercent(79.9, 79.5, 0.55, voltage);
            }
            if (voltage >= 79.5) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (79.0 < voltage && voltage < 79.5) {
                return interpolatePercent(79.5, 79.0, 0.5, voltage);
            }
            if (voltage >= 79.0) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (78.6 < voltage && voltage < 79.0) {
                return interpolatePercent(79.0, 78.6, 0.45, voltage);
            }
            if (voltage >= 78.6) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (78.0 < voltage && voltage < 78.6) {
                return interpolatePercent(78.6, 78.0, 0.4, voltage);
            }
            if (voltage >= 78.0) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (77.5 < voltage && voltage < 78.0) {
                return interpolatePercent(78.0, 77.5, 0.35, voltage);
            }
            if (voltage >= 77.5) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (76.9 < voltage && voltage < 77.5) {
                return interpolatePercent(77.5, 76.9, 0.3, voltage);
            }
            if (voltage >= 76.9) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (76.0 < voltage && voltage < 76.9) {
                return interpolatePercent(76.9, 76.0, 0.25, voltage);
            }
            if (voltage >= 76.0) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (75.1 < voltage && voltage < 76.0) {
                return interpolatePercent(76.0, 75.1, 0.2, voltage);
            }
            if (voltage >= 75.1) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (74.0 < voltage && voltage < 75.1) {
                return interpolatePercent(75.1, 74.0, 0.15, voltage);
            }
            if (voltage >= 74.0) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (72.7 < voltage && voltage < 74.0) {
                return interpolatePercent(74.0, 72.7, 0.1, voltage);
            }
            if (voltage >= 72.7) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (70.9 < voltage && voltage < 72.7) {
                return interpolatePercent(72.7, 70.9, 0.05, voltage);
            }
            if (voltage >= 70.9) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            if (69.0 < voltage && voltage < 70.9) {
                return interpolatePercent(70.9, 69.0, 0.0, voltage);
            }
            if (voltage <= 69.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        } else if (voltageLevel == 84) {
            if (voltage >= 85.8) {
                this.voltagePercent = 1.0;
                return this.voltagePercent;
            }
            if (85.7 < voltage && voltage < 85.8) {
                return interpolatePercent(85.8, 85.7, 0.95, voltage);
            }
            if (voltage >= 85.7) {
                this.voltagePercent = 0.95;
                return this.voltagePercent;
            }
            if (85.5 < voltage && voltage < 85.7) {
                return interpolatePercent(85.7, 85.5, 0.9, voltage);
            }
            if (voltage >= 85.5) {
                this.voltagePercent = 0.9;
                return this.voltagePercent;
            }
            if (85.3 < voltage && voltage < 85.5) {
                return interpolatePercent(85.5, 85.3, 0.85, voltage);
            }
            if (voltage >= 85.3) {
                this.voltagePercent = 0.85;
                return this.voltagePercent;
            }
            if (85.1 < voltage && voltage < 85.3) {
                return interpolatePercent(85.3, 85.1, 0.8, voltage);
            }
            if (voltage >= 85.1) {
                this.voltagePercent = 0.8;
                return this.voltagePercent;
            }
            if (84.8 < voltage && voltage < 85.1) {
                return interpolatePercent(85.1, 84.8, 0.75, voltage);
            }
            if (voltage >= 84.8) {
                this.voltagePercent = 0.75;
                return this.voltagePercent;
            }
            if (84.4 < voltage && voltage < 84.8) {
                return interpolatePercent(84.8, 84.4, 0.7, voltage);
            }
            if (voltage >= 84.4) {
                this.voltagePercent = 0.7;
                return this.voltagePercent;
            }
            if (84.1 < voltage && voltage < 84.4) {
                return interpolatePercent(84.4, 84.1, 0.65, voltage);
            }
            if (voltage >= 84.1) {
                this.voltagePercent = 0.65;
                return this.voltagePercent;
            }
            if (83.6 < voltage && voltage < 84.1) {
                return interpolatePercent(84.1, 83.6, 0.6, voltage);
            }
            if (voltage >= 83.6) {
                this.voltagePercent = 0.6;
                return this.voltagePercent;
            }
            if (83.2 < voltage && voltage < 83.6) {
                return interpolatePercent(83.6, 83.2, 0.55, voltage);
            }
            if (voltage >= 83.2) {
                this.voltagePercent = 0.55;
                return this.voltagePercent;
            }
            if (82.7 < voltage && voltage < 83.2) {
                return interpolatePercent(83.2, 82.7, 0.5, voltage);
            }
            if (voltage >= 82.7) {
                this.voltagePercent = 0.5;
                return this.voltagePercent;
            }
            if (82.3 < voltage && voltage < 82.7) {
                return interpolatePercent(82.7, 82.3, 0.45, voltage);
            }
            if (voltage >= 82.3) {
                this.voltagePercent = 0.45;
                return this.voltagePercent;
            }
            if (81.7 < voltage && voltage < 82.3) {
                return interpolatePercent(82.3, 81.7, 0.4, voltage);
            }
            if (voltage >= 81.7) {
                this.voltagePercent = 0.4;
                return this.voltagePercent;
            }
            if (81.2 < voltage && voltage < 81.7) {
                return interpolatePercent(81.7, 81.2, 0.35, voltage);
            }
            if (voltage >= 81.2) {
                this.voltagePercent = 0.35;
                return this.voltagePercent;
            }
            if (80.6 < voltage && voltage < 81.2) {
                return interpolatePercent(81.2, 80.6, 0.3, voltage);
            }
            if (voltage >= 80.6) {
                this.voltagePercent = 0.3;
                return this.voltagePercent;
            }
            if (79.8 < voltage && voltage < 80.6) {
                return interpolatePercent(80.6, 79.8, 0.25, voltage);
            }
            if (voltage >= 79.8) {
                this.voltagePercent = 0.25;
                return this.voltagePercent;
            }
            if (78.8 < voltage && voltage < 79.8) {
                return interpolatePercent(79.8, 78.8, 0.2, voltage);
            }
            if (voltage >= 78.8) {
                this.voltagePercent = 0.2;
                return this.voltagePercent;
            }
            if (77.7 < voltage && voltage < 78.8) {
                return interpolatePercent(78.8, 77.7, 0.15, voltage);
            }
            if (voltage >= 77.7) {
                this.voltagePercent = 0.15;
                return this.voltagePercent;
            }
            if (76.4 < voltage && voltage < 77.7) {
                return interpolatePercent(77.7, 76.4, 0.1, voltage);
            }
            if (voltage >= 76.4) {
                this.voltagePercent = 0.1;
                return this.voltagePercent;
            }
            if (74.8 < voltage && voltage < 76.4) {
                return interpolatePercent(76.4, 74.8, 0.05, voltage);
            }
            if (voltage >= 74.8) {
                this.voltagePercent = 0.05;
                return this.voltagePercent;
            }
            if (73.0 < voltage && voltage < 74.8) {
                return interpolatePercent(74.8, 73.0, 0.0, voltage);
            }
            if (voltage <= 73.0) {
                this.voltagePercent = 0.0;
                return this.voltagePercent;
            }
        }
        // Reached for a rating other than 36, 48, 60, 72, 80 or 84, or for a NaN voltage, which
        // fails every comparison; voltagePercent keeps its previous value in these cases.
        return 0.0;
    }

    // Returns the percent step (0..100 in tens) for the ten ascending voltage thresholds.
    private int bucketVoltage(double voltage, double v1, double v2, double v3, double v4, double v5, double v6,
            double v7, double v8, double v9, double v10) {
        // The thresholds must be ascending, because the checks run from the bottom and the first
        // match wins. Below v1 gives 0 and at or above v10 gives 100. Example with the 60 V
        // thresholds: 59.0 is at least 58.8 and below 59.5, so 50. A NaN voltage fails every test
        // and stays 0.
        int percent = 0;
        if (voltage < v1) {
            percent = 0;
        } else if (voltage >= v1 && voltage < v2) {
            percent = 10;
        } else if (voltage >= v2 && voltage < v3) {
            percent = 20;
        } else if (voltage >= v3 && voltage < v4) {
            percent = 30;
        } else if (voltage >= v4 && voltage < v5) {
            percent = 40;
        } else if (voltage >= v5 && voltage < v6) {
            percent = 50;
        } else if (voltage >= v6 && voltage < v7) {
            percent = 60;
        } else if (voltage >= v7 && voltage < v8) {
            percent = 70;
        } else if (voltage >= v8 && voltage < v9) {
            percent = 80;
        } else if (voltage >= v9 && voltage < v10) {
            percent = 90;
        } else if (voltage >= v10) {
            percent = 100;
        }
        return percent;
    }

    /**
     * Takes a charge fraction, picks the battery icon and text colour by tenths, and always writes
     * the whole percent to batteryText and electricValue. An entry of exactly 0.0 skips the icon
     * and colour and only shows 0%. Example: 0.15 is above 0.1 and at most 0.2, so the second
     * branch runs and the text reads 15%.
     */
    void updateBatteryLevel(double entry) {
        if (entry != 0.0D) {
            if (entry <= 0.1D) {
                this.batteryIcon.setImageResource(2130903088);
                this.batteryText.setTextColor(getResources().getColor(2131624156));
                // The Electric preference works as a once-only latch: showLowBatteryDialog sets it
                // false, so the warning is not shown again at low charge until a reading of 0.8 or
                // more sets it back to true.
                if (PreferenceHelper.getInstance().getBoolean("Electric", true))
                    showLowBatteryDialog();
            }
            else if (entry <= 0.2D) {
                this.batteryText.setTextColor(-65536);
                this.batteryIcon.setImageResource(2130903089);
                if (PreferenceHelper.getInstance().getBoolean("Electric", true))
                    showLowBatteryDialog();
            }
            else if (entry < 0.3D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903091);
            }
            else if (entry < 0.4D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903092);
            }
            else if (entry < 0.5D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903093);
            }
            else if (entry < 0.6D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903094);
            }
            else if (entry < 0.7D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903095);
            }
            else if (entry < 0.8D) {
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903096);
            }
            else if (entry < 0.9D) {
                PreferenceHelper.getInstance().putBoolean("Electric", true);
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903097);
            }
            else if (entry < 1.0D) {
                PreferenceHelper.getInstance().putBoolean("Electric", true);
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903098);
            }
            else {
                PreferenceHelper.getInstance().putBoolean("Electric", true);
                this.batteryText.setTextColor(-16711936);
                this.batteryIcon.setImageResource(2130903090);
            }
        }
        // intValue truncates toward zero, so 0.999 shows 99% and the text reaches 100% only at a
        // fraction of 1.0 or more.
        int entryI = new Double(100.0D * entry).intValue();
        this.batteryText.setText(entryI + "%");
        Log.i("HomePageActivity", "电量" + entryI);
        this.electricValue = entryI;
    }

    /**
     * Clamps the value to 0..212 and posts a SpeedUpdateRunnable to the UI thread with j and the
     * clamped value passed twice. Example: 250 becomes 212 and -3 becomes 0. updateMileage is its
     * caller.
     */
    private void updateSpeedView(double entry, long j)
    {
        double clamped = 0.0D;
        // NaN passes this test and fails the > 212 test, so a NaN input reaches the runnable
        // unchanged.
        if (!(entry < 0.0D)) {
            if (entry > 212.0D) {
                clamped = 212.0D;
            } else {
                clamped = entry;
            }
        }
        if (this != null)
            runOnUiThread(new SpeedUpdateRunnable(this, j, clamped, clamped));
    }

    private void handleDelay(long delay)
    {
    }

    /**
     * Compares the server's GUARD and BOOST digits in varList1[0] with the local antiTheft and
     * noChargeBoost preferences, which store the opposite digit: server 1 matches local 0. When
     * both agree nothing happens; otherwise one dialog per server combination offers to switch the
     * feature off. Example: server GUARD 1 and BOOST 0 expect local 0 and 1; if antiTheft holds 1,
     * the guard dialog appears.
     */
    void handleGuardStatus(JSONObject response) {
        try {
            JSONArray varList1 = response.getJSONArray("varList1");
            System.out.println("varList1=" + varList1);
            String guardStr    = ((JSONObject)varList1.get(0)).getString("GUARD");
            String guardVal    = guardStr.equals("1") ? "0" : "1";
            String boostStr    = ((JSONObject)varList1.get(0)).getString("BOOST");
            String boostVal    = boostStr.equals("1") ? "0" : "1";
            String antiTheft   = AppUtils.getStringPref(this, "antiTheft");
            String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost");

            if ((antiTheft.equals(guardVal)) && (noChargeBoost.equals(boostVal))) {
                System.out.println("GUARD1111111" + guardStr);
            }
            else
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");

                // Only this guard-only dialog is set non-cancellable; the other two can be
                // dismissed with back.
                if (guardStr.equals("1") && !boostStr.equals("1")) {
                    dialog.setMessage("当前防盗功能已打开，车辆已被锁定，是否关闭防盗功能。");

                    dialog.setPositiveButton("取消", new HomePageDismissClickListener(this));

                    dialog.setNegativeButton("确定", new HomePageSaveSettingsClickListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                } else if ((guardStr.equals("0")) && (boostStr.equals("1"))) {
                    dialog.setMessage("当前无电助推已被打开，车辆已被锁定，是否关闭无电助推功能。");

                    dialog.setPositiveButton("取消", new HomePageEmptyClickListener(this));

                    dialog.setNegativeButton("确定", new HomePageSaveSpeedClickListener(this));

                    dialog.show();
                } else if ((guardStr.equals("0")) && (boostStr.equals("0"))) {
                    AppUtils.putStringPref(this, "antiTheft", "1");
                    AppUtils.putStringPref(this, "noChargeBoost", "1");

                    AppUtils.putIntPref(this, "maxSpeed", 100);
                } else if ((guardStr.equals("1")) && (boostStr.equals("1"))) {
                    dialog.setMessage("当前防盗功能已被打开，车辆一键解除，是否关闭防盗功能。");

                    dialog.setPositiveButton("取消", new HomePageNoOpClickListener(this));

                    dialog.setNegativeButton("确定", new HomePageSaveAntiTheftClickListener(this));

                    dialog.show();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing varList1, an empty array or a missing key, is printed
            // and the comparison is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Returns the 0..100 bucket for the rating stored as carVoltage, one of 36V, 48V, 60V, 72V or
     * 84V. An empty value, or a stored text outside those five, falls back to the 60 V thresholds.
     * Example: 48V with 47.2 lands between 47.1 and 47.5, giving 50.
     */
    private int getVoltageLevel(double voltage) {

        String vol = AppUtils.getStringPref(appContext, "carVoltage");
        int voltRound = 60;
        if ((vol != null) && (!"".equals(vol)))
        {
            if (vol.equals("36V"))
                voltRound = 36;
            else if (vol.equals("48V"))
                voltRound = 48;
            else if (vol.equals("60V"))
                voltRound = 60;
            else if (vol.equals("72V"))
                voltRound = 72;
            else if (vol.equals("84V")) {
                voltRound = 84;
            }
        }
        else
        {
            voltRound = 60;
        }

        int percent = 0;

        // For 48, 60, 72 and 84 V these thresholds are exactly the 0.1 to 1.0 step values of
        // calcVoltagePercent, so the bucket and the fraction agree at each step; the 36 V row has
        // its own values.
        switch (voltRound)
        {
            case 36:
                percent = bucketVoltage(voltage, 32.2D, 33.3D, 34.1D, 34.6D, 35.0D, 35.4D, 35.7D, 36.0D, 36.2D, 36.4D);
                break;
            case 48:
                percent = bucketVoltage(voltage, 43.7D, 45.0D, 46.0D, 46.7D, 47.1D, 47.5D, 47.8D, 48.1D, 48.3D, 48.5D);
                break;
            case 60:
                percent = bucketVoltage(voltage, 54.4D, 55.9D, 57.1D, 58.0D, 58.8D, 59.5D, 60.1D, 60.6D, 61.0D, 61.2D);
                break;
            case 72:
                percent = bucketVoltage(voltage, 65.8D, 67.8D, 69.2D, 70.4D, 71.4D, 72.2D, 72.8D, 73.3D, 73.7D, 74.0D);
                break;
            case 84:
                percent = bucketVoltage(voltage, 76.4D, 78.8D, 80.6D, 81.7D, 82.7D, 83.6D, 84.4D, 85.1D, 85.5D, 85.8D);
                break;
            default:
                break;
        }
        return percent;
    }

    // Maps wheel size (ratio) and pack voltage (limit) to a top speed.
    static int mapSpeedLimit(int ratio, int limit) {
        // Looks up a fixed table by wheel size, then by voltage. A ratio or voltage that is not in
        // the table comes back unchanged as the input limit. Example: ratio 20 with limit 48
        // returns 50, and ratio 12 with limit 24 returns 24. Being static, it needs no activity
        // instance.
        if (ratio == 12) {
            if (limit == 36)
                limit = 20;
            else if (limit == 48)
                limit = 30;
            else if (limit == 60)
                limit = 35;
            else if (limit == 72)
                limit = 40;
            else if (limit == 80)
                limit = 50;
            else if (limit == 84) {
                limit = 51;
            }
        } else if (ratio == 14) {
            if (limit == 36)
                limit = 25;
            else if (limit == 48)
                limit = 35;
            else if (limit == 60)
                limit = 42;
            else if (limit == 72)
                limit = 50;
            else if (limit == 80)
                limit = 56;
            else if (limit == 84)
                limit = 60;
        }
        else if (ratio == 16) {
            if (limit == 36)
                limit = 28;
            else if (limit == 48)
                limit = 40;
            else if (limit == 60)
                limit = 48;
            else if (limit == 72)
                limit = 56;
            else if (limit == 80)
                limit = 64;
            else if (limit == 84) {
                limit = 68;
            }
        } else if (ratio == 20) {
            if (limit == 36)
                limit = 35;
            else if (limit == 48)
                limit = 50;
            else if (limit == 60)
                limit = 60;
            else if (limit == 72)
                limit = 70;
            else if (limit == 80)
                limit = 80;
            else if (limit == 84) {
                limit = 85;
            }
        } else if (ratio == 22) {
            if (limit == 36)
                limit = 38;
            else if (limit == 48)
                limit = 55;
            else if (limit == 60)
                limit = 65;
            else if (limit == 72)
                limit = 77;
            else if (limit == 80)
                limit = 88;
            else if (limit == 84) {
                limit = 93;
            }
        } else if (ratio == 24) {
            if (limit == 36)
                limit = 42;
            else if (limit == 48)
                limit = 60;
            else if (limit == 60)
                limit = 72;
            else if (limit == 72)
                limit = 84;
            else if (limit == 80)
                limit = 96;
            else if (limit == 84) {
                limit = 102;
            }
        } else if (ratio == 28) {
            if (limit == 36)
                limit = 50;
            else if (limit == 48)
                limit = 70;
            else if (limit == 60)
                limit = 85;
            else if (limit == 72)
                limit = 98;
            else if (limit == 80)
                limit = 112;
            else if (limit == 84) {
                limit = 119;
            }
        } else if (ratio == 30) {
            if (limit == 36)
                limit = 53;
            else if (limit == 48)
                limit = 75;
            else if (limit == 60)
                limit = 90;
            else if (limit == 72)
                limit = 105;
            else if (limit == 80)
                limit = 120;
            else if (limit == 84) {
                limit = 127;
            }
        } else if (ratio == 32) {
            if (limit == 36)
                limit = 56;
            else if (limit == 48)
                limit = 80;
            else if (limit == 60)
                limit = 95;
            else if (limit == 72)
                limit = 112;
            else if (limit == 80)
                limit = 128;
            else if (limit == 84) {
                limit = 136;
            }
        } else if (ratio == 35) {
            if (limit == 36)
                limit = 60;
            else if (limit == 48)
                limit = 87;
            else if (limit == 60)
                limit = 105;
            else if (limit == 72)
                limit = 120;
            else if (limit == 80)
                limit = 140;
            else if (limit == 84) {
                limit = 148;
            }
        } else if (ratio == 42) {
            if (limit == 36)
                limit = 73;
            else if (limit == 48)
                limit = 105;
            else if (limit == 60)
                limit = 125;
            else if (limit == 72)
                limit = 145;
            else if (limit == 80)
                limit = 168;
            else if (limit == 84) {
                limit = 178;
            }
        } else if (ratio == 45) {
            if (limit == 36)
                limit = 80;
            else if (limit == 48)
                limit = 115;
            else if (limit == 60)
                limit = 135;
            else if (limit == 72)
                limit = 155;
            else if (limit == 80)
                limit = 180;
            else if (limit == 84) {
                limit = 190;
            }
        }
        return limit;
    }

    /**
     * isVibrate acts as a one-shot latch here: the first call while isDebug is set raises it and
     * sleeps AppUtils.delayMs on the calling thread, and later calls skip the wait while the flag
     * stays true. onClick calls this directly, so that wait happens on the thread handling the
     * click. An interrupt ends the sleep early and the bytes still go out.
     */
    void sendBytesDelayed(byte[] bytes)
    {
        // The first command after connecting waits for the device to become ready.
        if (AppUtils.isDebug && !AppUtils.isVibrate) {
            AppUtils.isVibrate = true;
            try {
                Thread.sleep(AppUtils.delayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        bluetoothChannel.onReceive(bytes);
    }

    /**
     * Each call starts its own HomeMessageSendThread and returns at once; two quick calls give two
     * threads whose run order the JVM does not fix.
     */
    void sendInBackground(byte[] data)
    {
        new HomeMessageSendThread(this, data).start();
    }

    /**
     * Parses the bytes on a new StatusParseThread and, at the same time, passes the same array to
     * bluetoothStateListener, so callers must not change the array afterwards. onStatusChanged2
     * uses this with the one-byte array "5" when the adapter turns off.
     */
    final void dispatchBytes(byte[] bytes)
    {
        System.out.println("长度5");

        new StatusParseThread(this, bytes).start();
        if (this.bluetoothStateListener != null)
            this.bluetoothStateListener.onBytes(bytes);
    }

    /**
     * Posts a command record through networkHelper with the firmware value as framenum and the
     * type as comandtype; comandvalue is fixed text. Type 77 gets HomeStatusResponseListener and
     * HomePageErrorListener, every other type the plain response and error pair. onClick sends 77
     * when guard and boost are both on.
     */
    private void sendInstruction(int type)
    {
        String frameNum = UserStore.getUser2(this).getFirmware();
        Object tag = new Object();
        HashMap newParams = new HashMap<>();
        newParams.put("framenum", frameNum);//帧数
        newParams.put("comandtype", type + "");
        newParams.put("comandvalue", "命令参数");
        if (type == 77) {
            // The base address comes from the app.api system property, with a fixed default when
            // the property is not set.
            this.networkHelper.postRequest(tag, System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Instructions&", new HomeStatusResponseListener(this), new HomePageErrorListener(this), newParams);
        }
        else
        {
            this.networkHelper.postRequest(tag, System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Instructions&", new HomeResponseListener(this), new HomeErrorListener(this), newParams);
        }
    }

    /**
     * Writes the same frame five times through the BLE service with 30 ms between writes, so the
     * caller is held about 150 ms; SystemClock.sleep ignores interrupts, and the result of each
     * write is not checked.
     */
    private void sendRepeatedly(byte[] data)
    {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(data, true);
            SystemClock.sleep(30L);
        }
    }

    final void onSpeedTick(int speedCount)
    {
    }

    final void onVoltageTick(int voltage)
    {
    }

    /**
     * For BLE version 2.7 the reading goes through VoltageCalculator.calibratedReading and is
     * shown with j = 915; a failure counts as 0 and a negative result is not shown. Other versions
     * scale the reading by 3.5 with j = 500. Example: 20 becomes 70.0, while 61 or more exceeds
     * 212 after scaling and updateSpeedView clamps it to 212.
     */
    final void updateMileage(int mileage)
    {
        if (PreferenceHelper.getInstance().getString("bleversion", "").equals("2.7")) {
            int distanceEnd;
            try {
                distanceEnd = VoltageCalculator.calibratedReading(appContext, mileage);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                distanceEnd = 0;
            }
            if (distanceEnd >= 0)
                updateSpeedView(distanceEnd, 915L);
        }
        else
        {
            updateSpeedView(mileage * 3.5D, 500L);
        }
    }

    /**
     * Only MEMBER_ID is sent; requestLocationRecord posts it to pushJudgeUrl.
     */
    public RequestParams buildLocationParams()
    {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MEMBER_ID", this.memberId);
        return requestParams;
    }

    /**
     * Called from onCreate and again from onRestart; HomePageJPushJudgeCallback handles the reply.
     */
    public void requestLocationRecord()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.pushJudgeUrl, buildLocationParams(), new HomePageJPushJudgeCallback(this));
    }

    /**
     * locationManager is set to null afterwards, so a second call does nothing.
     */
    public void stopLocationUpdates() {
        if (this.locationManager == null) {
            return;
        }
        // Removes locationListener, which onCreate registered for lbs updates, before the proxy is
        // torn down with the library's destory call.
        this.locationManager.removeUpdates(this.locationListener);
        this.locationManager.destory();
        this.locationManager = null;
        System.out.println("//取消经纬度监听");
    }

    /**
     * Packs the latest position, state, voltage, speed and charge for saveLocationUrl. VOLTAGE is
     * the raw double as text, CURRENT is always 0, and ELECTRIC is the percent last shown by
     * updateBatteryLevel.
     */
    public RequestParams buildStatusParams()
    {
        RequestParams requestParams = new RequestParams();

        requestParams.put("MEMBER_ID", this.memberId);
        requestParams.put("VEHICLE_ID", this.vehicleId);
        requestParams.put("LAT", String.valueOf(this.latitude));
        requestParams.put("LON", String.valueOf(this.longitude));
        requestParams.put("LOCATION", this.location);
        requestParams.put("VEHICLE_STATE", String.valueOf(vehicleState));
        requestParams.put("VOLTAGE", String.valueOf(this.voltage));
        requestParams.put("CURRENT", "0");
        // Integer division: a speedCount of 25 gives SPEED 8, and any count under 10 is reported
        // as 0.
        if(speedCount<10){
            requestParams.put("SPEED", "0");
        }else{
            requestParams.put("SPEED", ""+(speedCount/3));
        }
        if((""+electricValue)!=null&&!String.valueOf(electricValue).equals("")){
            requestParams.put("ELECTRIC", ""+electricValue);
        }else{
            requestParams.put("ELECTRIC", ""+PreferenceHelper.getInstance().getInt("Electricity", 0));
        }
        System.out.println("30秒中传一次位置信息参数:LAT:  "+latitude+"  LON：   "+longitude+"  LOCATION:  "+location+electricValue+" VEHICLE_STATE: "+vehicleState+" VOLTAGE:  "+voltage+" SPEED: "+speedCount);
        return requestParams;
    }

    /**
     * The parameters are built when this is called, so later field changes do not affect the
     * request in flight; HomePageLocationUploadCallback gets the reply.
     */
    void uploadStatus()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        String endpoint = ApiUrls.saveLocationUrl;
        RequestParams requestParams = buildStatusParams();
        HomePageLocationUploadCallback callback = new HomePageLocationUploadCallback(this);
        client.post(endpoint, requestParams, callback);
    }

    /**
     * The public void signature with one View parameter is the form Android's android:onClick
     * layout attribute calls. It opens the drawer at gravity 5 and sets lock mode 0 on it,
     * replacing the mode 1 set by initDrawer.
     */
    public void OpenRightMenu(View view)
    {
        this.drawerLayout.openDrawer(5);
        this.drawerLayout.setDrawerLockMode(0, 5);
    }

    // Splits the step between upper and lower into five sub-steps of 0.01 above the base fraction.
    double interpolatePercent(double upper, double lower, double base, double voltage) {
        // Example: upper 48.4, lower 48.3 and base 0.9 give a step of 0.02; 48.35 is at least
        // 48.34 and below 48.36, so the result is 0.92. A voltage at or above upper, or below
        // lower, reaches the last branch and returns base + 0.05; calcVoltagePercent only passes
        // readings strictly inside the band. Each result is also stored in voltagePercent.
        double step = (upper - lower) / 5.0;
        double result;
        if (voltage >= lower && voltage < lower + step) {
            this.voltagePercent = base;
            result = this.voltagePercent;
        } else if (voltage >= lower + step && voltage < 2.0 * step + lower) {
            this.voltagePercent = 0.01 + base;
            result = this.voltagePercent;
        } else if (voltage >= 2.0 * step + lower && voltage < 3.0 * step + lower) {
            this.voltagePercent = 0.02 + base;
            result = this.voltagePercent;
        } else if (voltage >= 3.0 * step + lower && voltage < 4.0 * step + lower) {
            this.voltagePercent = 0.03 + base;
            result = this.voltagePercent;
        } else if (voltage >= 4.0 * step + lower && voltage < step * 5.0 + lower) {
            this.voltagePercent = 0.04 + base;
            result = this.voltagePercent;
        } else {
            this.voltagePercent = 0.05 + base;
            result = this.voltagePercent;
        }
        return result;
    }

    /**
     * PNG is lossless, so the quality value 80 has no effect. The Base64 text is committed
     * synchronously under LOGO_URL_BITMAP in loginPrefs; loadBackgroundBitmap reads a different
     * key, background.
     */
    protected void saveLogoBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);

        byte[] bs = bos.toByteArray();

        String ss = new String(Base64.encodeToString(bs, 0));

        this.loginPrefs = getSharedPreferences("loginInfo", 0);
        SharedPreferences.Editor editor = this.loginPrefs.edit();
        editor.putString("LOGO_URL_BITMAP",ss);
        editor.commit();
    }

    /**
     * Raw link bytes are parsed on a new ReceiveDataThread, so the caller returns at once.
     */
    @Override
    public void handleRawBytes(byte[] bytes)
    {
        new ReceiveDataThread(this, bytes).start();
    }

    /**
     * Routes a message by its length: 12 and 17 start worker threads with the bytes as text, 10
     * and 9 are matched against control words, and any other length is written to the BLE service
     * as a raw frame. Nothing happens when the BLE service is missing. The text is built with the
     * platform default charset.
     */
    @Override
    public void onReceive(byte[] bytes)
    {
        if (MyApp.getBleService() == null)
            return;
        String str = new String(bytes);

        switch (bytes.length)
        {
            case 12:
                new DisconnectThread(this, str).start();
                break;
            case 17:
                if (this.bluetoothAdapter.isEnabled())
                    new SendCommandThread(this, str).start();
                break;
            case 10:
                // startAlarm has 10 characters. The repeating HomePageAlarmTask starts at once and
                // repeats every 3 s, only while notifications are on and no alarm timer exists, so
                // a repeated startAlarm does not stack timers.
                if (("startAlarm".equals(str)) && (AppUtils.isNotifying) && (this.alarmTimer == null)) {
                    this.alarmTimer = new Timer();
                    HomePageAlarmTask alarmTask = new HomePageAlarmTask(this);
                    long delay = 0L;
                    long period = 3000L;
                    this.alarmTimer.schedule(alarmTask, delay, period);
                }

                break;
            case 9:
                // operation, landscape and stopAlarm all have 9 characters, so each is tested in
                // turn. operation is handled only while isDebug is set: it raises isSending,
                // clears the other link flags, and picks the send thread from the reaction
                // preference.
                if (("operation".equals(str)) && (AppUtils.isDebug)) {
                    Log.i("HomePageActivity", "长度");
                    AppUtils.isSending = true;
                    AppUtils.isScanning = false;
                    AppUtils.isWriting = false;
                    AppUtils.isReceiving = false;
                    AppUtils.isConnected = false;

                    String reaction = AppUtils.getStringPref(this, "reaction");

                    // A reaction value other than true and other than empty sends the constant
                    // pattern; true or empty uses the seekBar level, with -1 replaced by level 2.
                    if (!"true".equals(reaction) && !"".equals(reaction)) {
                        new SendRepeatedConstantThread(this).start();
                    } else {
                        int dataSeekBar = AppUtils.getIntPref(this, "seekBar");
                        int level = dataSeekBar == -1 ? 2 : dataSeekBar;
                        new SendRepeatedCodeThread(this, level).start();
                    }
                }
                if ("landscape".equals(str)) {
                }

                // Cancels the repeating alarm and stops the player; both fields go back to null,
                // so a later startAlarm can create them again.
                if ("stopAlarm".equals(str)) {
                    Log.e("HomePageActivity", "stopAlarm");
                    if (this.alarmTimer != null) {
                        this.alarmTimer.cancel();
                        this.alarmTimer = null;
                    }
                    if (this.alarmPlayer != null) {
                        this.alarmPlayer.stop();
                        this.alarmPlayer = null;
                    }
                }
                break;
            default:

                // Any other length is sent as a raw frame; only a successful write is logged.
                if (MyApp.getBleService().sendMessage2(bytes, true))
                    Log.i("HomePageActivity", "send success");
                break;
        }
    }

    /**
     * Sent with each button command. VOLTAGE_NOW uses the pattern 00.000000, so 5.2 becomes
     * 05.200000 and 48.35 becomes 48.350000. VOLTAGE_PERCENT is whatever calcVoltagePercent or
     * interpolatePercent last stored, so it may come from an older voltage.
     */
    public RequestParams buildCommandParams(String command)
    {
        RequestParams requestParams = new RequestParams();

        requestParams.put("MEMBER_ID", this.memberId);
        requestParams.put("VEHICLE_ID", this.vehicleId);
        requestParams.put("INSTRUCTIONN", command);
        requestParams.put("INTERFACE", "HomePage");
        requestParams.put("VOLTAGE", ""+this.ratedVoltage);
        // DecimalFormat follows the default locale, so the decimal separator in VOLTAGE_NOW is the
        // one of the device's locale.
        requestParams.put("VOLTAGE_NOW", ""+new DecimalFormat("00.000000").format(this.voltage));
        requestParams.put("VOLTAGE_PERCENT", ""+this.voltagePercent);
        System.out.println("得到的电压值 "+this.ratedVoltage+" "+new DecimalFormat("00.000000").format(this.voltage)+" "+this.voltagePercent);
        return requestParams;
    }

    /**
     * The log text marks 10 as the adapter turning off and 12 as it turning on. Off clears
     * isLogEnabled, starts DisconnectSafeThread, drops any reconnect timer and feeds the one-byte
     * "5" through dispatchBytes. On sets isLogEnabled and, while isConnected is false, retries
     * connecting every 5 s after a first 5 s wait.
     */
    @Override
    public void onStatusChanged2(int state)
    {
        switch (state)
        {
            case 10:
                AppUtils.isLogEnabled = false;
                Log.e("HomePageActivity", "bluetooth off");
                AppUtils.isLogEnabled = false;
                new DisconnectSafeThread(this).start();

                if (this.autoConnectTimer != null) {
                    this.autoConnectTimer.cancel();
                    this.autoConnectTimer = null;
                }
                dispatchBytes("5".getBytes());
                break;
            case 12:
                AppUtils.isLogEnabled = true;
                Log.e("HomePageActivity", "bluetooth on");
                // Any older reconnect timer is cancelled first, so only one reconnect loop runs
                // after the adapter comes back on.
                if (this.autoConnectTimer != null) {
                    this.autoConnectTimer.cancel();
                    this.autoConnectTimer = null;
                }
                if (!AppUtils.isConnected) {
                    this.autoConnectTimer = new Timer();

                    HomePageAutoConnectTask task = new HomePageAutoConnectTask(this);
                    long delay = 5000L;
                    this.autoConnectTimer.schedule(task, delay, delay);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Code 1 starts ConnectCheckThread and posts message 1111. Code 0 handles a lost link:
     * messages 2222 and 3 are posted, the send and scan flags cleared, the alarm stopped, the bind
     * check cancelled and isDebug cleared, which onClick treats as not linked.
     */
    @Override
    public void onErrorOccurred(int error)
    {
        Log.e("HomePageActivity", "蓝牙状态 " + error);
        switch (error) {
            case 1:
                new ConnectCheckThread(this).start();
                this.uiHandler.obtainMessage(1111).sendToTarget();
                break;
            case 0:
                this.uiHandler.obtainMessage(2222).sendToTarget();
                this.uiHandler.obtainMessage(3).sendToTarget();
                AppUtils.isSending = false;
                AppUtils.isScanning = false;
                if (this.alarmTimer != null) {
                    this.alarmTimer.cancel();
                    this.alarmTimer = null;
                }
                if (this.alarmPlayer != null) {
                    this.alarmPlayer.stop();
                    this.alarmPlayer = null;
                }
                cancelBindTimer();
                AppUtils.isDebug = false;
                // No automatic reconnect when isConnected is set, as after the settings button
                // disconnects by hand, or when isLogEnabled is false because the adapter is off or
                // missing.
                if ((AppUtils.isConnected) ||
                        (!AppUtils.isLogEnabled)) break;
                // isScanning was cleared a few steps above, so this check normally depends only on
                // the writing and receiving flags.
                if ((!AppUtils.isScanning) && (!AppUtils.isWriting) && (!AppUtils.isReceiving)) {
                    new DelayedCommandThread(this).start();
                }
                // A reconnect timer is created only when none exists; it first runs after 3 s and
                // then every 5 s. isScanning is raised so showPairDialog offers to cancel the
                // auto-connect.
                if (this.autoConnectTimer == null) {
                    this.autoConnectTimer = new Timer();
                    AppUtils.isScanning = true;
                    HomePageAutoConnectTask task = new HomePageAutoConnectTask(this);

                    long delay = 3000L;
                    long period = 5000L;

                    this.autoConnectTimer.schedule(task, delay, period);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the button code, 1 to 6 from onClick, together with the voltage snapshot from
     * buildCommandParams to saveInstructUrl.
     */
    void uploadCommand(String command)
    {
        AsyncHttpClient client = new AsyncHttpClient();

        String endpoint = ApiUrls.saveInstructUrl;

        RequestParams requestParams = buildCommandParams(command);

        HomePageInstructionSaveCallback callback = new HomePageInstructionSaveCallback(this);

        client.post(endpoint, requestParams, callback);
    }

    /**
     * The shake switch is the getLanguage value of MyApp.getUserInfo() compared with the text
     * true; onCreate and onRestart call this, and onPause repeats the same check inline.
     */
    void registerShakeListenerIfEnabled()
    {
        this.isSensorEnabled = MyApp.getUserInfo().getLanguage().equals("true");
        if (this.isSensorEnabled)
            registerShakeListener();
    }

    /**
     * Registers sensorListener for the accelerometer at the UI rate; onDestroy unregisters it.
     * Nothing happens before onCreate has set sensorManager.
     */
    public void registerShakeListener()
    {
        if (this.sensorManager != null)
            this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Dark background, one text colour for the labels and buttons, one shared button background,
     * and a different top icon on each button.
     */
    void applyDarkTheme()
    {
        this.backgroundLayout.setBackgroundColor(Color.rgb(14, 47, 85));
        this.carLabel.setTextColor(-1);
        this.speedLabel.setTextColor(-1);
        this.voltageLabel.setTextColor(-1);
        this.weatherText.setTextColor(-1);
        this.batteryText.setTextColor(-1);
        this.statusLabel.setTextColor(-1);
        this.tempText.setTextColor(-1);
        this.cityText.setTextColor(-1);
        this.otherLabel1.setTextColor(-1);
        this.otherLabel2.setTextColor(-1);
        this.otherLabel3.setTextColor(-1);
        this.otherLabel4.setTextColor(-1);
        this.mileageLabel.setTextColor(-1);
        this.armButton.setTextColor(-1);
        this.disarmButton.setTextColor(-1);
        this.lockToggleButton.setTextColor(-1);
        this.silentButton.setTextColor(-1);
        this.naviButton.setTextColor(-1);
        this.locateButton.setTextColor(-1);

        this.backgroundImage.setImageResource(2130903128);
        this.armButton.setBackgroundResource(2130837615);
        this.lockToggleButton.setBackgroundResource(2130837615);
        this.silentButton.setBackgroundResource(2130837615);
        this.naviButton.setBackgroundResource(2130837615);
        this.locateButton.setBackgroundResource(2130837615);
        this.disarmButton.setBackgroundResource(2130837615);

        Drawable drawable0 = getResources().getDrawable(2130903148);
        // setCompoundDrawables draws with the drawable's own bounds, so setBounds must come first;
        // without it the icon has zero size and does not show.
        drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
        this.armButton.setCompoundDrawables(null, drawable0, null, null);

        Drawable drawable1 = getResources().getDrawable(2130903175);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        this.disarmButton.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(2130903169);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        this.lockToggleButton.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = getResources().getDrawable(2130903150);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        this.silentButton.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = getResources().getDrawable(2130903120);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        this.naviButton.setCompoundDrawables(null, drawable4, null, null);

        Drawable drawable5 = getResources().getDrawable(2130903117);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        this.locateButton.setCompoundDrawables(null, drawable5, null, null);
    }

    /**
     * Runs applyLightTheme first so the text and buttons get the light colours, then replaces the
     * layout background with the stored bitmap; a null bitmap gives a drawable that draws nothing.
     */
    void applyBackgroundImage()
    {
        applyLightTheme();
        Bitmap bm = loadBackgroundBitmap();
        BitmapDrawable background = new BitmapDrawable(getResources(), bm);
        this.backgroundLayout.setBackground(background);
    }

    /**
     * White background with dark grey labels; unlike the dark theme, each button gets its own
     * background resource. The icons are sized with setBounds for the same reason as in
     * applyDarkTheme.
     */
    void applyLightTheme()
    {
        this.backgroundLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        this.carLabel.setTextColor(Color.rgb(51, 51, 51));
        this.speedLabel.setTextColor(Color.rgb(51, 51, 51));
        this.voltageLabel.setTextColor(Color.rgb(51, 51, 51));
        this.batteryText.setTextColor(Color.rgb(51, 51, 51));
        this.cityText.setTextColor(Color.rgb(51, 51, 51));
        this.weatherText.setTextColor(Color.rgb(51, 51, 51));
        this.tempText.setTextColor(Color.rgb(51, 51, 51));
        this.statusLabel.setTextColor(Color.rgb(51, 51, 51));
        this.mileageLabel.setTextColor(Color.rgb(51, 51, 51));
        this.otherLabel1.setTextColor(Color.rgb(51, 51, 51));
        this.otherLabel2.setTextColor(Color.rgb(51, 51, 51));
        this.otherLabel3.setTextColor(Color.rgb(51, 51, 51));
        this.otherLabel4.setTextColor(Color.rgb(51, 51, 51));
        this.armButton.setTextColor(Color.rgb(34, 34, 34));
        this.disarmButton.setTextColor(Color.rgb(34, 34, 34));
        this.lockToggleButton.setTextColor(Color.rgb(34, 34, 34));
        this.silentButton.setTextColor(Color.rgb(34, 34, 34));
        this.naviButton.setTextColor(Color.rgb(34, 34, 34));
        this.locateButton.setTextColor(Color.rgb(34, 34, 34));

        this.armButton.setBackgroundResource(2130837614);
        this.lockToggleButton.setBackgroundResource(2130837622);
        this.disarmButton.setBackgroundResource(2130837623);
        this.silentButton.setBackgroundResource(2130837617);
        this.naviButton.setBackgroundResource(2130837613);
        this.locateButton.setBackgroundResource(2130837616);
        this.backgroundImage.setImageResource(2130903103);
        Drawable drawable0 = getResources().getDrawable(2130903100);
        drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
        this.armButton.setCompoundDrawables(null, drawable0, null, null);

        Drawable drawable1 = getResources().getDrawable(2130903167);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        this.lockToggleButton.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(2130903174);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        this.disarmButton.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = getResources().getDrawable(2130903124);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        this.silentButton.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = getResources().getDrawable(2130903099);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        this.naviButton.setCompoundDrawables(null, drawable4, null, null);

        Drawable drawable5 = getResources().getDrawable(2130903116);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        this.locateButton.setCompoundDrawables(null, drawable5, null, null);
    }

    /**
     * Request 1 is the enable prompt from checkBluetoothEnabled: RESULT_OK (-1) sets isLogEnabled,
     * any other result clears it and shows a toast. Request 233 with RESULT_CANCELED (0) sets a
     * different status image and disables it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    AppUtils.isLogEnabled = true;
                    break;
                }
                AppUtils.isLogEnabled = false;
                Toast.makeText(this, R.string.bluetooth_is_close, Toast.LENGTH_SHORT).show();
                break;
            case 233:
                if (requestCode == 233 && resultCode == 0) {
                    this.statusIcon.setImageResource(2130903132);
                    this.statusIcon.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Most buttons first require isDebug and otherwise toast that Bluetooth is not paired; each
     * accepted press sends a BLE frame or server instruction and uploads a code from 1 to 6
     * through uploadCommand. Views whose id has no case, such as helpText, fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.rl_left_menu:
                this.drawerLayout.openDrawer(3);
                break;
            // Both pairing entries ask for confirmation only while unlinked; confirming goes to
            // LogoutDialogListener, and while linked a press does nothing.
            case R.id.txt_pop_time_version:
                if (!AppUtils.isDebug) {
                    new AlertDialog.Builder(this)

                            .setTitle("温馨提示")
                            .setMessage("您确定要进入匹配界面？")
                            .setNegativeButton("取消", new HomePageDismissClickListener(this))
                            .setPositiveButton("确定", new LogoutDialogListener(this))
                            .show();
                }
                break;
            case R.id.txt_pop_pair:
                if (!AppUtils.isDebug) {
                    new AlertDialog.Builder(this)

                            .setTitle("温馨提示")
                            .setMessage("您确定要进入匹配界面？")
                            .setNegativeButton("取消", new HomePageEmptyClickListener(this))
                            .setPositiveButton("确定", new LogoutDialogListener(this))
                            .show();
                }
                break;
            // A pending skipNextArm swallows exactly one press and clears itself. Otherwise,
            // unless arming is already in progress, guard plus boost sends the server instruction
            // 77 and anything else sends SELECT_MODE_2 with code 1, and lockbike is stored as 1.
            // needUpdate is set whenever the press gets past the link and started checks.
            case R.id.choose_mode_baby:
                if (!AppUtils.isDebug) {
                    ToastHelper.show(this, "未匹配蓝牙");
                    break;
                }
                if (isStarted) {
                    ToastHelper.show(this, "启动状态不能设防");
                    break;
                }
                if (!this.skipNextArm) {
                    if (!this.isArming) {
                        if ((this.isGuardOn) && (this.isBoostOn)) {
                            sendInstruction(77);
                        } else {
                            sendBytesDelayed(BluetoothCommands.SELECT_MODE_2);
                            uploadCommand("1");
                            Log.i("HomePageActivity", "点击了设防");
                        }
                        AppUtils.putIntPref(this, "lockbike", 1);
                    }
                } else {
                    this.skipNextArm = false;
                }
                this.needUpdate = true;
                break;
            // isUnlocked is cleared before SELECT_MODE_3 goes out; code 2 is uploaded and lockbike
            // is stored as 0.
            case R.id.choose_mode_child:
                if (!AppUtils.isDebug) {
                    ToastHelper.show(this, "未匹配蓝牙");
                    break;
                }
                this.isUnlocked = false;
                sendBytesDelayed(BluetoothCommands.SELECT_MODE_3);
                uploadCommand("2");
                AppUtils.putIntPref(this, "lockbike", 0);
                break;
            // toggleLock alternates between scheduling UI messages and sending SELECT_MODE_5,
            // while code 3 is uploaded on every press.
            case R.id.choose_mode_kid:
                if (!AppUtils.isDebug) {
                    ToastHelper.show(this, "未匹配蓝牙");
                    break;
                }
                toggleLock();
                uploadCommand("3");
                this.needUpdate = true;
                break;
            // The only button that acts while unlinked: with a link it sends SELECT_MODE_4 and
            // code 4, without one it opens MyNaviActivity with the current coordinates as the
            // extras la and lo.
            case R.id.choose_mode_add:
                if (AppUtils.isDebug) {
                    sendBytesDelayed(BluetoothCommands.SELECT_MODE_4);
                    uploadCommand("4");
                    this.needUpdate = true;
                    break;
                }
                Intent intent = new Intent(this, MyNaviActivity.class);
                intent.putExtra("1", 1);
                intent.putExtra("la", this.latitude);
                intent.putExtra("lo", this.longitude);
                startActivity(intent);
                break;
            // The detector is created on the first press, bound to that view and clickCallback;
            // every press, including the first, is passed to its onClick, and it reports to
            // clickCallback.
            case R.id.btn_gps:
                if (!AppUtils.isDebug) {
                    ToastHelper.show(this, "未匹配蓝牙");
                    break;
                }
                uploadCommand("5");
                showToast(R.string.toast_doubleclick_open);
                if (this.doubleClickDetector == null)
                    this.doubleClickDetector = new DoubleClickDetector(v, this.clickCallback);
                this.doubleClickDetector.onClick();
                break;
            // Sends the buildCommand7(true) frame on a background thread, uploads code 6 and posts
            // message 23333 to uiHandler.
            case R.id.choose_mode_adolescent:
                if (!AppUtils.isDebug) {
                    ToastHelper.show(this, "未匹配蓝牙");
                    break;
                }
                if (isStarted) {
                    ToastHelper.show(this, "启动状态不能设防");
                    break;
                }
                uploadCommand("6");
                sendInBackground(BluetoothCommands.buildCommand7(true));
                this.uiHandler.obtainMessage(23333).sendToTarget();
                Log.e("HomePageActivity", "静音");
                break;
            case R.id.bt_settting_pad:
                AppUtils.isConnected = true; // no reconnect after a disconnect by hand
                MyApp.getBleService().disconnect2();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(67108864);
        }
        setContentView(2130968620);
        this.loadingDialog = new LoadingDialog(this);
        this.networkHelper = new NetworkRequestHelper(this);

        this.loginPrefs = getSharedPreferences("loginInfo", 0);
        this.memberId = this.loginPrefs.getString("memberId", "");

        this.soundPlayer = SoundPlayer.getInstance(this);
        Log.i("HomePageActivity", "MEMBER_ID" + this.memberId);
        this.vehicleId = this.loginPrefs.getString("VEHICLE_ID", "");
        String firmName = this.loginPrefs.getString("FIRM_NAME", "");
        // With a stored vehicle, a loading dialog opens and a 10 s CancelTimerTask is scheduled,
        // then the logo and settings are requested; an older connectTimer is cancelled first so
        // only one timeout is pending.
        if (!this.vehicleId.equals("")) {
            this.loadingDialog.show(appContext, "", true, null);
            if (this.connectTimer != null) {
                this.connectTimer.cancel();
            }
            this.connectTimer = new Timer();

            CancelTimerTask task = new CancelTimerTask(this);
            long delay = 10000L;
            this.connectTimer.schedule(task, delay);

            requestVehicleInfo();
            requestVehicleSettings();
        }
        requestLocationRecord();

        this.voltageSetting = PreferenceHelper.getInstance().getInt("Voltage", 0);

        this.batteryCapacity = PreferenceHelper.getInstance().getInt("batteryCapacity", 0);
        this.itemList = new ArrayList<>();
        this.settingActivity = new SettingActivity();
        updateRecordDate();
        this.locationListener = new HomePageAMapLocationListener(this);

        // Weather is requested with argument 2 and answered in onWeatherForecaseSearched; location
        // comes from the lbs provider every 5000 ms or 10 m, and stopLocationUpdates undoes the
        // location part.
        this.locationManager = LocationManagerProxy.getInstance(this);
        this.locationManager.requestWeatherUpdates(2, this);
        this.locationManager.requestLocationUpdates("lbs", 5000L, 10.0F, this.locationListener);

        checkBluetoothEnabled();

        // onDestroy unregisters all three receivers registered here, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so a registration
        // moved elsewhere needs its unregister moved with it.
        registerReceiver(this.screenReceiver, createScreenFilter());

        LocalBroadcastManager.getInstance(this).registerReceiver(this.lockReceiver, createActionFilter());

        this.sensorManager = ((SensorManager)getSystemService("sensor"));
        initDrawer();
        setupDrawerListener();

        this.vibrator = ((Vibrator)getSystemService("vibrator"));
        // The views can be looked up only after setContentView; applyMode in onResume uses these
        // fields, which works because onResume always follows onCreate.
        this.naviIcon = ((ImageView)findViewById(R.id.rl_left_menu_other));
        this.armButton = ((Button)findViewById(R.id.choose_mode_baby));
        this.disarmButton = ((Button)findViewById(R.id.choose_mode_child));
        this.lockToggleButton = ((Button)findViewById(R.id.choose_mode_kid));
        this.silentButton = ((Button)findViewById(R.id.choose_mode_adolescent));
        this.carNameText = ((TextView)findViewById(R.id.car_text));
        this.settingsButton = ((Button)findViewById(R.id.bt_settting_pad));
        this.disconnectText = ((TextView)findViewById(R.id.tv_disconnect_car));
        this.settingsButton.setOnClickListener(this);
        String dataCarName = PreferenceHelper.getInstance().getString("text", "");
        if ((dataCarName != null) && (!dataCarName.equals("")))
        {
            this.carNameText.setText(dataCarName);
        }
        else {
            this.carNameText.setText("我的电动车");
        }
        this.ownerText = ((TextView)findViewById(R.id.car_state_icon));
        // The owner line shows only when the stored chezhu value equals this vehicle id.
        if (PreferenceHelper.getInstance().getString("chezhu", "").equals(this.vehicleId)) {
            this.ownerText.setText("您是该车车主");
        }
        this.carInfoLayout = ((RelativeLayout)findViewById(R.id.carinfo_layout));
        this.timeButton = ((Button)findViewById(R.id.txt_pop_time));
        this.mileageText = ((TextView)findViewById(R.id.tv_odometer));
        this.naviButton = ((Button)findViewById(R.id.choose_mode_add));
        this.weatherText = ((TextView)findViewById(R.id.tv_weather));
        this.locateButton = ((Button)findViewById(R.id.btn_gps));
        this.statusIcon = ((ImageView)findViewById(R.id.car_image));
        this.otherLabel1 = ((TextView)findViewById(R.id.other_1));
        this.otherLabel2 = ((TextView)findViewById(R.id.other_2));
        this.otherLabel3 = ((TextView)findViewById(R.id.other_3));
        this.otherLabel4 = ((TextView)findViewById(R.id.other_4));
        this.backgroundImage = ((ImageView)findViewById(R.id.car_gray));
        this.mileageUnit = ((TextView)findViewById(R.id.tv_odometer_num));
        this.helpText = ((TextView)findViewById(R.id.menu_menu));
        this.helpText.setOnClickListener(this);
        this.newsIcon = ((ImageView)findViewById(R.id.rv_battery));
        this.batteryText = ((TextView)findViewById(R.id.tv_battery));
        this.voltageLabel = ((TextView)findViewById(R.id.other_str_3));
        this.statusLabel = ((TextView)findViewById(R.id.other_str_2));
        this.mileageLabel = ((TextView)findViewById(R.id.other_str_4));
        this.carLabel = ((TextView)findViewById(R.id.car_text_m));
        this.lockIcon = ((ImageView)findViewById(R.id.animator_image));
        this.speedLabel = ((TextView)findViewById(R.id.other_str_1));
        this.statusText = ((TextView)findViewById(R.id.txt_pop_pair));
        this.speedLayout = ((LinearLayout)findViewById(R.id.LinearLayout03));
        this.cityText = ((TextView)findViewById(R.id.tv_adminLocationTitle_s));
        this.tempText = ((TextView)findViewById(R.id.tv_adminLocationCity_s));
        this.weatherIcon = ((ImageView)findViewById(R.id.ci_manu_img));
        this.bleIcon = ((ImageView)findViewById(R.id.bluetooth_img));
        this.backgroundLayout = ((RelativeLayout)findViewById(R.id.layout_main));
        this.batteryIcon = ((ImageView)findViewById(R.id.battery_img));
        this.pairButton = ((Button)findViewById(R.id.txt_pop_time_0));
        this.pairLayout = ((RelativeLayout)findViewById(R.id.txt_pop_time_version));
        this.pairLayout.setOnClickListener(this);
        this.infoLayout = ((RelativeLayout)findViewById(R.id.charge_layout_001));
        this.titleText = ((TextView)findViewById(R.id.now_c));
        if ((firmName != null) && (!firmName.equals(""))) {
            this.titleText.setText(firmName + "云防盗");
        }
        this.menuIcon = ((ImageView)findViewById(R.id.rl_left_menu));
        this.menuIcon.setOnClickListener(this);
        this.pairButton.setOnClickListener(new PairButtonClickListener(this));
        // Pointing the listener at this makes dispatchBytes deliver parsed bytes to this
        // activity's own onBytes.
        this.bluetoothStateListener = this;

        this.avatarIcon = ((ImageView)findViewById(R.id.ri_ContentImg_textview));
        this.naviIcon.setOnClickListener(new HomePageOpenNaviClickListener(this));

        // A missing message or b extra leaves the field null, and a missing i extra defaults to 1.
        this.messageBytes = getIntent().getByteArrayExtra("message");
        this.extraBytes = getIntent().getByteArrayExtra("b");
        this.intentValue = getIntent().getIntExtra("i", 1);

        requestPictureInfo();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(this.btStateReceiver, filter);
        // Unlinked start: posts message 2222 and shows the stored getMileage value, default 1, in
        // the mileage view.
        if (!AppUtils.isDebug) {
            this.uiHandler.obtainMessage(2222).sendToTarget();
            int dataGetMileage = PreferenceHelper.getInstance().getInt("getMileage", 1);
            this.mileageText.setText("" + dataGetMileage);
            this.mileageText.setTextColor(-16711936);
            this.mileageUnit.setTextColor(-16711936);
        }

        // Linked start: schedules delayedTask after 30 s, which onDestroy removes, and shows the
        // connected state; both branches post message 12121.
        if (AppUtils.isDebug) {
            this.handler.postDelayed(this.delayedTask, 30000L);
            this.bleIcon.setImageResource(2130903081);
            this.statusIcon.setImageResource(2130903132);
            this.statusText.setText("已连接");
            this.statusText.setTextColor(getResources().getColor(2131624031));
            this.mileageText.setTextColor(-16711936);
            this.mileageUnit.setTextColor(-16711936);
            System.out.println("长度operation" + "operation".getBytes().length);

            this.uiHandler.obtainMessage(12121).sendToTarget();
        } else {
            this.uiHandler.obtainMessage(12121).sendToTarget();

            // A paired device (an address is stored) reconnects to its stored address. Otherwise a fresh scan is started.
            if (AppUtils.isPaired || !"".equals(AppUtils.getStringPref(MyApp.getAppContext(), "address"))) {
                String dataAddress = AppUtils.getStringPref(MyApp.getAppContext(), "address");
                if ((dataAddress != null) && (MyApp.getBleService() != null) && (MyApp.getBluetoothAdapter().isEnabled())) {
                    MyApp.getBleService().connectAuto(dataAddress, true);
                }
            }
            else
            {
                startBleScan();
            }
            this.pairButton.setText("取消配对");
        }

        // Click listeners are attached last, after every button field has been bound.
        registerShakeListenerIfEnabled();

        this.newsIcon.setOnClickListener(new HomePageNewsClickListener(this));
        this.statusText.setOnClickListener(this);
        this.armButton.setOnClickListener(this);
        this.armButton.setOnLongClickListener(new HomePageLongPressListener(this));
        this.disarmButton.setOnClickListener(this);
        this.lockToggleButton.setOnClickListener(this);
        this.naviButton.setOnClickListener(this);
        this.silentButton.setOnClickListener(this);
        this.locateButton.setOnClickListener(this);
        this.activityCount = 0;
    }

    @Override
    public void onDestroy()
    {
        // The receivers are removed before the BLE link is dropped. The disconnect call is skipped
        // when the BLE service does not exist.
        unregisterReceiver(this.btStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.lockReceiver);
        unregisterReceiver(this.screenReceiver);
        if (this.isDestroying) {
            this.isDestroying = false;
        }
        if (this.autoConnectTimer != null) {
            this.autoConnectTimer.cancel();
            this.autoConnectTimer = null;
        }
        if (MyApp.getBluetoothAdapter() != null) {
            // Stops the scan with the same callback startBleScan passed, so a scan started here
            // does not outlive the activity.
            MyApp.getBluetoothAdapter().stopLeScan(this.leScanCallback);
        }
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
        // Removes a pending delayedTask so it does not run after the activity is destroyed.
        this.handler.removeCallbacks(this.delayedTask);
        if (MyApp.getBleService() != null) {
            MyApp.getBleService().disconnect2();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            // 4 is KEYCODE_BACK. The back key only opens the exit dialog.
            case 4:
                // Returning true marks the key as handled, so the default back behaviour of
                // finishing the activity never runs; only ExitDialogListener acts on confirm, and
                // the null negative listener just closes the dialog.
                AlertDialog.Builder b = new AlertDialog.Builder(this);

                b.setTitle(getResources().getString(R.string.tips));

                b.setMessage(getResources().getString(R.string.is_exit));

                b.setPositiveButton(getResources().getString(R.string.confirm), new ExitDialogListener(this));

                b.setNegativeButton(getResources().getString(R.string.cancel), null);
                b.show();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        // Keeps the sensor listener registered when the shake switch is "true", as
        // registerShakeListenerIfEnabled does.
        this.isSensorEnabled = MyApp.getUserInfo().getLanguage().equals("true");
        if (this.isSensorEnabled) {
            registerShakeListener();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Refreshes what may have changed on other screens: shake switch, vehicle settings,
        // picture info, car name and location record. onRestart runs before onStart and onResume,
        // and onResume then reapplies the theme.
        registerShakeListenerIfEnabled();
        requestVehicleSettings();
        requestPictureInfo();
        String dataCarName = PreferenceHelper.getInstance().getString("text", "");
        if ((dataCarName != null) && (!dataCarName.equals("")))
            this.carNameText.setText(dataCarName);
        else
        {
            this.carNameText.setText("我的电动车");
        }
        System.out.println("onRestart    " + dataCarName);
        requestLocationRecord();

        super.onRestart();
    }

    @Override
    protected void onResume() {
        // applyMode runs before super.onResume, so the theme is applied by the time the screen
        // resumes.
        AppUtils.isUpdating = true;
        System.out.println("onResume()");

        applyMode();
        super.onResume();
        // savedMode is read through PreferenceHelper with default 3, not from the loginInfo
        // preferences that applyMode reads.
        this.savedMode = PreferenceHelper.getInstance().getInt("mode", 3);
    }

    @Override
    public void onWeatherForecaseSearched(AMapLocalWeatherForecast localWeatherForecast)
    {
        // Only the first day of the forecast is used. A non-empty day weather and temperature are
        // shown and cached, the city is always shown and stored, and empty values fall back to the
        // cached Weather and DayTemp text.
        AMapLocalDayWeatherForecast son = (AMapLocalDayWeatherForecast)localWeatherForecast.getWeatherForecast().get(0);
        if ((son.getDayWeather() != null) && (!son.getDayWeather().equals("")))
        {
            this.weatherText.setText(son.getDayWeather());
            PreferenceHelper.getInstance().putString("Weather", son.getDayWeather());
        } else {
            String dataWeather = PreferenceHelper.getInstance().getString("Weather", "");
            this.weatherText.setText(dataWeather);
        }
        this.cityText.setText(son.getCity());
        PreferenceHelper.getInstance().putString("LOCATION_ADDRESS", son.getCity());
        if ((son.getDayTemp() != null) && (!son.getDayTemp().equals(""))) {
            this.tempText.setText(son.getDayTemp() + "°");
            PreferenceHelper.getInstance().putString("DayTemp", son.getDayTemp());
        } else {
            String dataDayTemp = PreferenceHelper.getInstance().getString("DayTemp", "");
            this.tempText.setText(dataDayTemp + "°");
        }

        if ((son.getDayWeather() != null) && (!son.getDayWeather().equals(""))) {
            PreferenceHelper.getInstance().putString("DayWeather", son.getDayWeather());
            // Order matters: the exact thunder-shower text is tested first, then text containing
            // the snow character before text containing the rain character, so a mixed
            // rain-and-snow description gets the snow icon.
            if (son.getDayWeather().equals("雷阵雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (son.getDayWeather().equals("晴"))
                this.weatherIcon.setImageResource(2130903170);
            else if (son.getDayWeather().equals("多云"))
                this.weatherIcon.setImageResource(2130903079);
            else if (son.getDayWeather().indexOf("雪") > -1)
                this.weatherIcon.setImageResource(2130903151);
            else if (son.getDayWeather().indexOf("雨") > -1)
                this.weatherIcon.setImageResource(2130903141);
            else if (son.getDayWeather().equals("中雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (son.getDayWeather().equals("阵雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (son.getDayWeather().equals("阴"))
                this.weatherIcon.setImageResource(2130903134);
        } else {
            // The cached fallback compares whole strings only; a cached text that matches none of
            // them keeps the current icon.
            String weather = PreferenceHelper.getInstance().getString("DayWeather", "");
            if (weather.equals("雷阵雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (weather.equals("晴"))
                this.weatherIcon.setImageResource(2130903170);
            else if (weather.equals("多云"))
                this.weatherIcon.setImageResource(2130903079);
            else if (weather.equals("雪"))
                this.weatherIcon.setImageResource(2130903151);
            else if (weather.equals("小雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (weather.equals("中雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (weather.equals("阵雨"))
                this.weatherIcon.setImageResource(2130903141);
            else if (weather.equals("阴"))
                this.weatherIcon.setImageResource(2130903134);
        }
    }

    @Override
    public void onWeatherLiveSearched(AMapLocalWeatherLive localWeatherLive)
    {
    }

    void showLowBatteryDialog()
    {
        // The Electric latch is cleared before the dialog shows, so updateBatteryLevel does not
        // open a second one on the next low reading; only a reading of 0.8 or more sets it again.
        // The dialog cannot be closed with back.
        PreferenceHelper.getInstance().putBoolean("Electric", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle("电池电量不足");
        builder.setMessage("仅剩20%的电量");
        builder.setNegativeButton("知道了", new HomePageNoOpClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Member and vehicle ids for getVolUrl; the log line prints the stored address next to the
     * member id.
     */
    public RequestParams buildPictureParams()
    {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        Log.i("HomePageActivity", "接口测试postPictureMEMBER_ID" + this.memberId + "VEHICLE_ID" + AppUtils.getStringPref(appContext, "address"));
        return params;
    }

    /**
     * Called from onCreate and onRestart; PictureResponseHandler handles the reply.
     */
    public void requestPictureInfo()
    {
        new AsyncHttpClient().post(ApiUrls.getVolUrl, buildPictureParams(), new PictureResponseHandler(this));
    }

    /**
     * The estimated range is the charge fraction times maxMileage, truncated to a whole number.
     * Example: rated 48 V at 47.1 V gives 0.5, and with maxMileage 60 that is 30. As a side effect
     * voltagePercent is refreshed for the next buildCommandParams, and a rating outside the tables
     * gives 0.
     */
    void updateMileageView()
    {
        double distance = calcVoltagePercent(this.voltage, this.ratedVoltage) * this.maxMileage;
        Log.i("HomePageActivity", "接口测试postPicture:mVoltage:" + this.voltage + "ratedVoltage:" + this.ratedVoltage + "maxMileage" + this.maxMileage);
        int mileage = new Double(distance).intValue();
        this.mileageText.setText("" + mileage);
        Log.i("HomePageActivity", "接口测试postPicture" + mileage);
        this.mileage = mileage;
    }

    /**
     * Sizes the popup to 80% of the screen with integer math: a 1080 x 1920 display gives 864 x
     * 1536, placed at x = 108 and y = 256 from the corner chosen by the gravity argument. The
     * transparent ColorDrawable gives the popup a background with nothing drawn.
     */
    public void showPopupWindow()
    {
        WindowManager wm = (WindowManager)getSystemService("window");
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LayoutInflater l = (LayoutInflater)getSystemService("layout_inflater");

        View view = l.inflate(2130968683, null);
        TextView cancelAlarmButton = (TextView)view.findViewById(R.id.cancel_alarm);
        this.popupWindow = new PopupWindow(view, -2, -2);
        this.popupWindow.setWidth(width * 8 / 10);
        this.popupWindow.setHeight(height * 8 / 10);

        ColorDrawable dw = new ColorDrawable(0);

        this.popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The whole activity window is set to alpha 0.4 while the popup shows.
        lp.alpha = 0.4F;
        getWindow().setAttributes(lp);
        cancelAlarmButton.setOnClickListener(new PopupCancelClickListener(this));

        this.popupWindow.showAtLocation((View) findViewById(R.id.linearLayout01), 83, width * 1 / 10, height * 2 / 15);
    }

    /**
     * VEHICLE_ID here is the stored address, not the vehicleId field. CONTENT is faultContent,
     * which must be set before reportFault, and RECORD_DATE is the text from updateRecordDate.
     */
    public RequestParams buildFaultParams() {
        PreferenceHelper.getInstance().getString("mContent", "");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        Log.e("HomePageActivity", "故障" + this.memberId);
        params.put("VEHICLE_ID", AppUtils.getStringPref(appContext, "address"));
        params.put("CONTENT", this.faultContent);
        params.put("BREAK_TYPE", "1");
        params.put("STYLE", "2");
        params.put("LON", String.valueOf(this.longitude));
        params.put("LAT", String.valueOf(this.latitude));
        params.put("LOCATION", this.location);
        params.put("RECORD_DATE", this.recordDate);
        return params;
    }

    /**
     * Posts the fault record to saveBreakupUrl; FaultResponseHandler receives the reply.
     */
    public void reportFault() {
        new AsyncHttpClient().post(ApiUrls.saveBreakupUrl, buildFaultParams(), new FaultResponseHandler(this));
    }

    /**
     * Rereads VEHICLE_ID from loginInfo and overwrites the field, so a vehicle stored after
     * onCreate is used. STATUS is always 0, and the coordinates go out as their current doubles,
     * 0.0 until assigned.
     */
    public RequestParams buildDisconnectParams() {
        SharedPreferences sp = getSharedPreferences("loginInfo", 0);
        this.vehicleId = sp.getString("VEHICLE_ID", "");
        RequestParams params = new RequestParams();
        if ((String.valueOf(this.latitude) != null) && (!String.valueOf(this.latitude).equals("")) && (String.valueOf(this.longitude) != null) && (!String.valueOf(this.longitude).equals(""))) {
            params.put("LAT", String.valueOf(this.latitude));
            params.put("LON", String.valueOf(this.longitude));
        } else {
            params.put("LAT", "0.00");
            params.put("LON", "0.00");
        }

        params.put("LOCATION", this.location);
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        params.put("POST_TIME", this.recordDate);
        params.put("STATUS", "0");
        Log.i("HomePageActivity", "断开VEHICLE_ID  LAT   LON" + this.vehicleId);
        return params;
    }

    /**
     * Posts the disconnect record to saveBreakConnectUrl; HomePageDisconnectCallback receives the
     * reply.
     */
    public void reportDisconnect() {
        new AsyncHttpClient().post(ApiUrls.saveBreakConnectUrl, buildDisconnectParams(), new HomePageDisconnectCallback(this));
    }

    /**
     * Sends the server the inverse of the local digits, the same mapping handleGuardStatus checks:
     * local antiTheft 0 goes out as GUARD 1 and any other value as GUARD 0, and BOOST follows
     * noChargeBoost the same way. It also refreshes vehicleId from loginInfo.
     */
    public RequestParams buildGuardParams() {
        String dataGuard = AppUtils.getStringPref(this, "antiTheft");
        String dataBoost = AppUtils.getStringPref(this, "noChargeBoost");
        SharedPreferences sp = getSharedPreferences("loginInfo", 0);
        this.vehicleId = sp.getString("VEHICLE_ID", "");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        if (dataGuard.equals("0"))
            params.put("GUARD", "1");
        else {
            params.put("GUARD", "0");
        }
        if ("0".equals(dataBoost))
            params.put("BOOST", "1");
        else {
            params.put("BOOST", "0");
        }
        Log.i("HomePageActivity", "断开VEHICLE_ID" + this.vehicleId);
        return params;
    }

    /**
     * Posts the guard and boost settings to editSettingUrl; HomePageSettingCallback handles the
     * reply.
     */
    public void requestGuardSettings() {
        new AsyncHttpClient().post(ApiUrls.editSettingUrl, buildGuardParams(), new HomePageSettingCallback(this));
    }
}
