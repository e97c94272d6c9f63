/*
 * Acts as the Bluetooth pairing screen: it lists nearby devices, runs scans, handles bytes from
 * the BLE service and reports disconnects to a server. onCreate must run first, because it creates
 * the progress dialog, the location manager, the list views and both broadcast receivers that
 * later methods and onDestroy use. Bytes from the device enter through onReceive, which picks a
 * handler by message length. Most handlers go to worker threads, or to the handler field through
 * message codes. Bluetooth on/off and connection events arrive in onStatusChanged2 and
 * onErrorOccurred. These read and write the static AppUtils flags (isScanning, isConnected,
 * isLogEnabled, isDebug and others), which the scan and click code also uses. The lat/lon fields,
 * location text and postTime are collected and then sent in the disconnect report.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.NearbyDeviceAdapter;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.callback.ByteCallback;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.dialog.OadDialog;
import com.mellavel.myapplication2.buletooth.entity.DeviceState;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.SoundPlayer;
import com.mellavel.myapplication2.buletooth.view.MyListView;
import com.mellavel.myapplication2.buletooth.view.ReleaseListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class QuitActivity extends BaseActivity implements View.OnClickListener, ByteReceiver,ByteCallback {
    public static int sInstanceCount = 0;
    private static boolean sEnabled = false;
    protected QuitActivity activity;
    String vehicleId;
    LoadingDialog progressDialog;
    ActionSheetBuilder dialogHelper;
    String owner;
    private ByteCallback btStateListener;
    MyListView deviceList;
    private ImageView scanButton;
    private ImageView menuButton;
    TextView emptyText;
    TextView titleText;
    private TextView moreButton;
    private TextView locationSettingsButton;
    ProgressBar progressBar2;
    String checkVehicleId;
    String location;
    private TextView switchAccountLink;
    private String memberId11;
    String deviceAddress2;
    private String lastVehicleId;
    double latitude;
    double longitude;
    LocationManagerProxy locationManager;
    LocationListenerImpl locationListener;
    PopupWindow morePopup;
    private View popupView;
    private LinearLayout popupAnchor;
    OadDialog connectingDialog;
    private String postTime;
    private final String TAG = "QuitActivity";
    /**
     * Request code for the system "enable Bluetooth" prompt started in ensureBluetoothEnabled.
     */
    private final int REQUEST_ENABLE_BT = 0x01;
    NearbyDeviceAdapter mDeviceAdapter;
    ArrayList<DeviceState> mDevices;
    Timer scanTimer;
    Timer connectTimer;
    Timer heartbeatTimer;
    private Timer reconnectTimer;
    private Timer timeoutTimer;
    Timer sendTimer;
    Timer alarmTimer;
    SoundPlayer alarmController;
    /**
     * Message codes for the handler field: onErrorOccurred sends stateConnecting for both state 0
     * and state 1, and onReceive sends msgUpdateDevices for the "operation" command.
     */
    private final int stateConnecting = 0x02;
    private final int msgUpdateDevices = 13;
    private final int stateConnectedRetry = 0x04;
    private final int stateRetry = 0x05;
    boolean scanning = false;
    boolean running = false;
    boolean paused = false;
    boolean loaded = false;
    boolean searching = false;
    /**
     * Position in mDevices of the chosen device; onActivityResult reads
     * mDevices.get(selectedIndex) for requestCodeSelect, so it must hold a valid index by then,
     * because -1 makes get throw.
     */
    int selectedIndex = -1;
    private final int requestCodeSelect = 0x09;
    private boolean cancelled = false;
    /**
     * Null on hardware without Bluetooth, which is the first case ensureBluetoothEnabled checks.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private boolean connected = false;
    boolean notifyEnabled = true;
    //本地广播接收器
    private final BroadcastReceiver localReceiver = new QuitBroadcastReceiver(this);
    /**
     * The same callback instance is passed to stopLeScan in onDestroy; stopping a scan needs the
     * exact callback object that started it.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);
    ReleaseListener refreshListener = new QuitRefreshCallback(this);
    private final AdapterView.OnItemClickListener itemClickListener = new QuitDeviceItemClickListener(this);
    Handler handler = new QuitMessageHandler(this);
    /**
     * Registered in onCreate with createSystemFilter and unregistered in onDestroy, so each
     * create/destroy pair registers it exactly once.
     */
    private final BroadcastReceiver systemReceiver = new ConnectionReceiver(this);
    /**
     *保存用户点击返回键的时间
     */
    private long lastBackPressTime = 0;
    /**
     * Back must be pressed twice within 2000 ms to exit. A press at t=10000 shows the toast and
     * stores 10000; a press at 11500 gives a difference of 1500, so the activity finishes and the
     * process exits with status 1; a press at 13000 instead would give 3000 and show the toast
     * again. Back presses are consumed (true); other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                Toast.makeText(appContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(1);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
/**
 * One-entry array; onActivityResult checks permissions[0] after the user returns from the app
 * settings page.
 */
private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * Every batch of raw bytes gets its own thread, so two batches that arrive close together may
     * be processed in either order.
     */
    @Override
    public void handleRawBytes(byte[] bytes) {
        new MessageProcessThread(this, bytes).start();
    }


    /**
     * 获取网络状态
     *
     * @param context
     * @return
     */
    @Override
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected())
                    if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
        }
        return false;
    }

    /**
     * Leaves out the superclass call, so the framework does not save view hierarchy state for this
     * activity when it is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Also skips the superclass call, so nothing is restored from the Bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Handles only request code 321 and reads grantResults[0] without a length check. On denial it
     * looks at shouldShowRequestPermissionRationale: true (the user can still be asked) closes the
     * screen, and false (asking is blocked) shows the dialog that points to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                    if (showRequestPermission) {
                        finish();
                    } else {
                        showPermissionDialog2();
                    }
                } else {
                    Toast.makeText(QuitActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * The dialog is not cancelable, so back or an outside touch cannot close it; the user must
     * pick one of its two buttons.
     */
    private void showPermissionDialog2() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("请在-应用设置-权限-中，允许权限")
                .setPositiveButton("立即开启", new AppSettingsClickListener(this))
                .setNegativeButton("取消", new FinishClickListener2(this))
                .setCancelable(false).show();
    }

    //启动应用的设置
    final void openAppSettings() {
        // Builds a "package:<this app>" URI so the system opens this app's own details page;
        // request code 123 makes onActivityResult check the permission again on return.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    /**
     * Builds the dialog only when connectingDialog is null, so calls made while one exists are
     * ignored. Once the new dialog is showing, the loading dialog created in onCreate is
     * cancelled.
     */
    void showConnectDialog(String address, boolean isAuto) {
        if (this.connectingDialog == null) {
            this.connectingDialog = new OadDialog(appContext, address, isAuto);
            this.connectingDialog.setOnDismissListener(new QuitDialogDismissListener(this));
            this.connectingDialog.show();
            this.progressDialog.cancel();
        }
    }

    /**
     * The dialog is not cancelable. The address and level go to the confirm listener, and the
     * cancel button gets a separate listener; the name argument is not used here.
     */
    final void showConfirmDialog(final String address, String name, final String level) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage(getResources().getString(R.string.connect_device));
        builder.setPositiveButton(getResources().getString(R.string.button_confirm), new ConfirmDeviceClickListener(this, level, address));
        builder.setNegativeButton(getResources().getString(R.string.button_cancel), new ResetSelectionClickListener(this));
        builder.show();
    }

    void postMessage(String msg) {
        // msg is not part of the request body; it is handed only to the response callback, and the
        // body comes from buildMemberParams.
        new AsyncHttpClient().post(ApiUrls.branchUrl, buildMemberParams(), new PhoneQueryCallback(this, msg));

    }

    /**
     * Starts a worker for the bytes and then pushes fixed bytes to btStateListener. onCreate sets
     * that listener to this activity, so onBytes runs and starts a second thread; each call
     * therefore launches two threads.
     */
    void handleData(byte[] bytes) {
        new ReceiveDataThread2(this, bytes).start();
        if (this.btStateListener != null) {
            this.btStateListener.onBytes("connet".getBytes());
        }
    }

    /**
     * Holds only ACTION_LOGOUT; it is used for the local (in-app) receiver.
     */
    private IntentFilter createBluetoothFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LOGOUT);
        return filter;
    }

    /**
     * Mixes two system actions with the app-defined ACTION_UPDATE_DIALOG, which is why onCreate
     * registers with RECEIVER_NOT_EXPORTED on newer APIs.
     */
    private IntentFilter createSystemFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BroadcastActions.ACTION_UPDATE_DIALOG);
        return filter;
    }


    //接口post
    final void requestVehicleCheck() {
        // Sends checkVehicleId, not vehicleId, through buildVehicleCheckParams.
        new AsyncHttpClient().post(ApiUrls.checkVersionUrl, buildVehicleCheckParams(), new QuitVehicleCheckCallback(this));
    }

    /**
     * The searching flag guards against repeat runs: while it is true, further taps do nothing,
     * and onDestroy resets it. The list and adapter are emptied before the rescan thread starts,
     * so old results are not shown next to new ones.
     */
    private void startScan() {
        if (!this.searching) {
            this.searching = true;
            this.running = true;
            this.scanning = true;
            AppUtils.isScanning = false;
            this.deviceList.refreshDone();
            this.deviceList.setVisibility(View.VISIBLE);
            this.progressBar2.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.mDevices.clear();
            if (this.mDeviceAdapter != null) {
                this.mDeviceAdapter.clear();
            }
            new QuitRescanThread(this).start();
        }
    }

    /**
     * Has three outcomes. With no adapter it only clears the log flag and shows a toast. With
     * Bluetooth off it shows a toast and clears the list UI, which needs mDeviceAdapter to be
     * non-null. Otherwise it sets the log flag and runs QuitScanTask.
     */
    final void checkBluetoothAndScan() {
        if (MyApp.getBluetoothAdapter() == null) {
            AppUtils.isLogEnabled = false;
            showToast(R.string.bluetooth_disabled);
        } else if (!MyApp.getBluetoothAdapter().isEnabled()) {
            showToast(R.string.bluetooth_disabled);
            this.deviceList.refreshDone();
            this.progressBar2.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.mDeviceAdapter.clear();
        } else {
            AppUtils.isLogEnabled = true;
            new QuitScanTask(this).execute(new Void[]{null, null, null});
        }
    }

    /**
     * Keeps at most one pending watchdog: any earlier timer is cancelled before a new 5000 ms task
     * is scheduled. Calling it at t=0 and again at t=3000 makes the task run at t=8000, not at
     * t=5000.
     */
    final synchronized void scheduleTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(new DisconnectWatchdogTask(this), 5 * 1000);
    }


    /**
     * Uses the same monitor as scheduleTimeout, so a cancel cannot interleave with a reschedule
     * and leave a stray timer.
     */
    private synchronized void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    /**
     * Without an adapter it only shows a toast. If Bluetooth is off, it asks the system to enable
     * it and leaves the log flag false until a later state change. If Bluetooth is on, it sets the
     * flag at once.
     */
    private void ensureBluetoothEnabled() {
        if (this.bluetoothAdapter == null) {
            AppUtils.isLogEnabled = false;
            Toast.makeText(this, R.string.bluetooth_disabled, Toast.LENGTH_SHORT).show();
        } else if (!this.bluetoothAdapter.isEnabled()) {
            AppUtils.isLogEnabled = false;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            AppUtils.isLogEnabled = true;
        }
    }

    private void updateTimestamp() {
        // "kk" is the hour of day from 1 to 24, so the midnight hour prints as 24; "SSS" adds
        // milliseconds. The result is stored in postTime for the disconnect report.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss:SSS");
        Date date = new Date(System.currentTimeMillis());
        postTime = df2.format(date);
        System.out.println("时间:" + postTime);
    }

    /**
     * memberId11 is read from the "loginInfo" preferences in onCreate; an empty string is sent if
     * none was stored.
     */
    private RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId11);
        params.put("VEHICLE_ID", vehicleId);//车辆ID

        Log.e(TAG, "测试接口参数： " + memberId11
        + " " + vehicleId);
        return params;
    }

    //设备发来的数据，按长度区分指令
    @Override
    public void onReceive(byte[] bytes) {
        if (MyApp.getBleService() != null) {
            String msg = new String(bytes);
            switch (bytes.length) {
                // All three 9-byte commands ("operation", "landscape", "stopAlarm") share this
                // branch and are told apart by string comparison.
                case 9:
                    // Acts only while AppUtils.isDebug is set; onErrorOccurred clears that flag on
                    // disconnect.
                    if ("operation".equals(msg) && AppUtils.isDebug) {
                        if (this.notifyEnabled) {
                            this.handler.obtainMessage(msgUpdateDevices).sendToTarget();
                        }
                        AppUtils.isSending = true;
                        AppUtils.isScanning = false;
                        AppUtils.isWriting = false;
                        AppUtils.isReceiving = false;
                        AppUtils.isConnected = false;
                        String reaction = AppUtils.getStringPref(this, "reaction");
                        // A "reaction" value other than "true" or empty starts one send thread.
                        // "true" or an empty value starts the repeating sender with a level taken
                        // from "seekBar".
                        if (!"true".equals(reaction) && !"".equals(reaction)) {
                            new QuitSendThread(this).start();
                        } else {
                            int seekBar = AppUtils.getIntPref(this, "seekBar");
                            // -1 from preferences means no saved value and falls back to level 2;
                            // a stored 5 is used as 5.
                            int level = seekBar == -1 ? 2 : seekBar;
                            new QuitRepeatSendThread(this, level).start();
                        }
                    }
                    if ("landscape".equals(msg)) {
                    }
                    // Cancels the alarm timer and stops the sound. Both fields are nulled, so a
                    // second "stopAlarm" or a later disconnect skips them.
                    if ("stopAlarm".equals(msg)) {
                        if (this.alarmTimer != null) {
                            this.alarmTimer.cancel();
                            this.alarmTimer = null;
                        }
                        if (this.alarmController != null) {
                            this.alarmController.stop();
                            this.alarmController = null;
                        }
                    }
                    break;
                case 10:
                    break;
                case 12:
                    // The decoded 12-byte string is handed to its own thread.
                    new QuitDisconnectThread(this, msg).start();
                    break;
                case 17:
                    // A 17-byte message starts a connect thread only while the adapter is enabled;
                    // otherwise it is dropped.
                    if (this.bluetoothAdapter.isEnabled()) {
                        new QuitConnectThread(this, msg).start();
                    }
                    break;
                default:
                    // Every other length is written back through the BLE service's sendMessage2
                    // with true, and only a successful write is logged.
                    if (MyApp.getBleService().sendMessage2(bytes, true)) {
                        Log.i(TAG, "send success");
                    }
                    break;
            }
        }
    }

    /**
     * 通知产品连接成功
     *
     * @param bytes
     */

    @Override
    public void onBytes(byte[] bytes) {
        new ReceiveDataThread3(this, bytes).start();
    }

    /**
     * Reads memberId11 and checkVehicleId as they are when the request is built, so checkVehicleId
     * must be set before requestVehicleCheck.
     */
    public RequestParams buildVehicleCheckParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId11);
        params.put("VEHICLE_ID", checkVehicleId);//车辆ID
        Log.i(TAG, "接口url_checkVe:" + checkVehicleId + memberId11);
        return params;
    }

    //蓝牙开关状态
    @Override
    public void onStatusChanged2(int status) {
        switch (status) {
            case BluetoothAdapter.STATE_OFF:
                AppUtils.isLogEnabled = false;
                Log.e(this.TAG, "bluetooth off");
                    AppUtils.isLogEnabled = false;
                    new DisconnectThread2(this).start();

                if (this.reconnectTimer != null) {
                    this.reconnectTimer.cancel();
                    this.reconnectTimer = null;
                }
                handleData("5".getBytes());
                break;
            case BluetoothAdapter.STATE_ON:
                AppUtils.isLogEnabled = true;
                Log.e(this.TAG, "bluetooth on");
                if (this.reconnectTimer != null) {
                    this.reconnectTimer.cancel();
                    this.reconnectTimer = null;
                }
                if (!AppUtils.isConnected) {
                    this.reconnectTimer = new Timer();
                }
                break;
        }
    }

    //设备连接状态
    @Override
    public void onErrorOccurred(int state) {
        Log.e(TAG, "蓝牙状态Q");
        switch (state) {
            case 0:
                Log.e(TAG, "断开4");
                // Coordinates are stored as strings, e.g. 31.25 is stored as "31.25", so later
                // readers must parse them.
                PreferenceHelper.getInstance().putString("latitude", String.valueOf(latitude));
                PreferenceHelper.getInstance().putString("longitude", String.valueOf(longitude));
                Log.e(TAG, "断开latitude+longitude" + latitude + longitude);
                // Runs before the flags below are reset; buildDisconnectParams reads only fields,
                // not those flags.
                reportDisconnect();
                AppUtils.isSending = false;
                AppUtils.isScanning = false;
                if (this.alarmTimer != null) {
                    this.alarmTimer.cancel();
                    this.alarmTimer = null;
                }
                if (this.alarmController != null) {
                    this.alarmController.stop();
                    this.alarmController = null;
                }
                cancelTimeout();
                AppUtils.isDebug = false;
                handleData("disConnected".getBytes());
                this.handler.obtainMessage(stateConnecting).sendToTarget();
                // isScanning was cleared a few lines above, so the status thread here depends on
                // isWriting and isReceiving, unless another thread changed isScanning meanwhile.
                // isScanning is set again only when a new reconnect timer is created.
                if (!AppUtils.isConnected && AppUtils.isLogEnabled) {
                    if (!AppUtils.isScanning && !AppUtils.isWriting && !AppUtils.isReceiving) {
                        new SendStatusThread(this).start();
                    }
                    if (this.reconnectTimer == null) {
                        this.reconnectTimer = new Timer();
                        AppUtils.isScanning = true;
                    }
                }
                break;
            case 1:
                this.handler.obtainMessage(stateConnecting).sendToTarget();
                new BluetoothConnectThread(this).start();
                break;
            default:
                break;
        }
    }


    /**
     * Must run at most once after onCreate, because the manager is destroyed and the field set to
     * null; a second call would dereference null.
     */
    public void stopLocationUpdates() {
        this.locationManager.removeUpdates(this.locationListener);
        //销毁定位
        this.locationManager.destory();
        this.locationManager = null;

        System.out.println("取消经纬度监听");
    }

    //参数
    public RequestParams buildDisconnectParams() {
        lastVehicleId = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("VEHICLE_ID", "");
        RequestParams params = new RequestParams();
        if (String.valueOf(latitude) != null && !String.valueOf(latitude).equals("") && String.valueOf(longitude) != null && !String.valueOf(longitude).equals("")) {
            params.put("LAT", String.valueOf(latitude));//纬度
            params.put("LON", String.valueOf(longitude));//经度
        } else {
            params.put("LAT", "0.00");//纬度
            params.put("LON", "0.00");//经度
        }
        params.put("LOCATION", location);//地址信息
        params.put("MEMBER_ID", memberId11);
        params.put("VEHICLE_ID", vehicleId);//车辆ID
        params.put("POST_TIME", postTime);
        params.put("STATUS", "0");//0表示断开

        Log.i(TAG, "断开VEHICLE_ID" + vehicleId);
        return params;
    }

    //接口
    public void reportDisconnect() {
        // The timestamp is refreshed first, so POST_TIME is when the disconnect was reported, not
        // when the screen opened.
        updateTimestamp();
        new AsyncHttpClient().post(ApiUrls.saveBreakConnectUrl, buildDisconnectParams(), new QuitRequestCallback(this));
    }


    /**
     * Dims the whole window to 40% opacity before showing the popup; the dismiss listener set in
     * initPopup and the tv_dismiss click listener are what can bring it back. The three item
     * listeners are attached again on every call.
     */
    void showMorePopup() {
        // The leading zero makes 00000000 an octal literal equal to 0, which is a fully
        // transparent color.
        ColorDrawable dw = new ColorDrawable(00000000);
        this.morePopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        TextView tvDismiss = (TextView) popupView.findViewById(R.id.tv_dismiss);
        tvDismiss.setOnClickListener(new DimResetClickListener(this));


        TextView tv_shiyong = (TextView) popupView.findViewById(R.id.tv_shiyong);
        tv_shiyong.setText("使用说明");
        tv_shiyong.setOnClickListener(new OpenInstructionsClickListener(this));

        TextView tvSwitchAccount = (TextView) popupView.findViewById(R.id.tvsubmit);
        tvSwitchAccount.setText("切换账号");
        tvSwitchAccount.setOnClickListener(new SwitchAccountClickListener(this));

        this.morePopup.setAnimationStyle(R.style.popup_style);

        // Below Android N the popup is placed at the bottom-left of the anchor's window. From N
        // onward it is placed at the left with a y offset equal to the top bar's height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            int[] location = new int[2];
            this.popupView.getLocationOnScreen(location);
            this.morePopup.showAtLocation(this.popupAnchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            this.morePopup.update();
        } else {
            this.morePopup.showAtLocation(this.popupAnchor, Gravity.LEFT | Gravity.AXIS_SPECIFIED, 0,
                    this.popupAnchor.getHeight());
        }
    }

    /**
     * Handles two independent cases before passing everything to the superclass. A successful
     * device selection needs a device in the Intent and a valid selectedIndex for the power level.
     * A return from app settings (123) checks the permission again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == requestCodeSelect) {
            BluetoothDevice device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            showConfirmDialog(device.getAddress(), device.getName(), "" + mDevices.get(selectedIndex).getPower());
        }
        // 123 is the request code from openAppSettings. After returning from the app settings
        // page, the permission is checked again, and the dialog is shown once more until it is
        // granted.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int mResult = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (mResult != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog2();
            } else {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                Toast.makeText(QuitActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The first switch handles the location-settings, menu and more buttons; the Bluetooth
        // check after it still runs for every click.
        switch (v.getId()) {
            case R.id.tv_weather_setting:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 887);
                break;
            case R.id.btn_device:
                String s= PreferenceHelper.getInstance().getString("loginactivity", "");
                // If the owner is empty and "loginactivity" is not "1", the tap does nothing;
                // onCreate hides the button in exactly this case.
                if(owner == null || owner.equals("")) {
                    if(s.equals("1")){
                        // 提示对话框
                        AlertDialog.Builder builder=new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("是否返回登录页？");
                        // The confirm text sits on the negative button and the cancel text on the
                        // positive one, so LogoutClickListener runs when "确定" is tapped.
                        builder.setNegativeButton("确定", new LogoutClickListener(this));
                        builder.setPositiveButton("取消", new NoOpClickListener(this));
                        builder.show();
                    }
                }else  {
                    AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否返回主页？");
                    builder.setNegativeButton("确定", new HomeNavigationClickListener(this));
                    builder.setPositiveButton("取消", new QuitDialogClickListener(this));
                    builder.show();
                }
                break;
            case R.id.tv_more:
                showMorePopup();
                break;
        }
        // Runs for every click, so tapping the more button with Bluetooth off also shows the
        // disabled toast; only scan_button does more in the switch below.
        if (MyApp.getBluetoothAdapter() == null) {
            showToast(R.string.bluetooth_disabled);
        } else if (!MyApp.getBluetoothAdapter().isEnabled()) {
            showToast(R.string.bluetooth_disabled);
        } else {
            AppUtils.isLogEnabled = true;
            switch (v.getId()) {
                case R.id.scan_button:
                    startScan();
                    return;
                default:
                    return;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: the loading dialog is created before any dialog code can cancel it, and
        // the popup is built before the more button can be tapped.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_quit);
        this.progressDialog = new LoadingDialog(this);
        this.dialogHelper = new ActionSheetBuilder(appContext);
        this.popupAnchor = (LinearLayout) findViewById(R.id.topbar);
        initPopup();
        this.memberId11 = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("memberId", "");
        Log.i(TAG, "memberId" + memberId11);
        this.owner = PreferenceHelper.getInstance().getString("chezhu", "");
        this.locationManager = LocationManagerProxy.getInstance(this);
        this.locationListener = new LocationListenerImpl(this);
        // Uses the network provider with at most one update per 5000 ms and 10 m; the same
        // listener object is removed in stopLocationUpdates.
        this.locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 5000, 10, this.locationListener);
        updateTimestamp();
        this.btStateListener = this;
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so older versions take the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            // ACTION_UPDATE_DIALOG is not a system broadcast: API 34 wants an export flag.
            registerReceiver(this.systemReceiver, createSystemFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.systemReceiver, createSystemFilter());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, createBluetoothFilter());
        // Calls MyApp.getBleService().connect() without a null check, so the service must already
        // exist when this screen is created.
        ensureBluetoothEnabled();
        MyApp.getBleService().connect();
        this.deviceList = (MyListView) findViewById(R.id.device_list);
        this.scanButton = (ImageView) findViewById(R.id.scan_button);
        this.emptyText = (TextView) findViewById(R.id.empty_text);
        this.progressBar2 = (ProgressBar) findViewById(R.id.progress_bar);
        this.titleText = (TextView) findViewById(R.id.title);
        this.moreButton = (TextView) findViewById(R.id.tv_more);
        this.moreButton.setVisibility(View.VISIBLE);
        this.moreButton.setText("");
        this.moreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_more_white));
        this.moreButton.setOnClickListener(this);
        this.menuButton = (ImageView) findViewById(R.id.btn_device);
        this.locationSettingsButton = (TextView) findViewById(R.id.tv_weather_setting);
        this.locationSettingsButton.setOnClickListener(this);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("蓝牙匹配");
            Intent mintent=getIntent();
            String title=mintent.getStringExtra("title");
        String s= PreferenceHelper.getInstance().getString("loginactivity", "");
        // Hides the menu button when there is no owner and "loginactivity" is not "1", matching
        // the case where onClick would do nothing.
        if(owner.equals("")) {
            if(!s.equals("1")) {
                this.menuButton.setVisibility(View.GONE);
            }
        }
        this.menuButton.setOnClickListener(this);
        this.switchAccountLink = (TextView) findViewById(R.id.tv_weather);
        this.mDeviceAdapter = new NearbyDeviceAdapter(this);
        this.mDeviceAdapter.setItems(this.mDevices);
        this.deviceList.setAdapter(this.mDeviceAdapter);
        this.scanButton.setOnClickListener(this);
        this.deviceList.setOnItemClickListener(this.itemClickListener);
        this.deviceList.setonRefreshListener(this.refreshListener);
        // From here on the mDevices field refers to a new empty list, which startScan and
        // onDestroy clear.
        this.mDevices = new ArrayList();
        this.loaded = false;

        switchAccountLink.setOnClickListener(new QuitHomeClickListener(this));
    }

    /**
     * Clears "loginactivity" so the next launch starts without it, unregisters both receivers from
     * onCreate, stops the LE scan, resets the scan flags and cancels the timers and alarm it
     * holds. The loading dialog is cancelled before the superclass call.
     */
    @Override
    public void onDestroy() {
        PreferenceHelper.getInstance().putString("loginactivity", "");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
        unregisterReceiver(this.systemReceiver);
        // MyApp's adapter is used here without a null check.
        MyApp.getBluetoothAdapter().stopLeScan(this.scanCallback);
        this.scanning = false;
        this.running = false;
        this.paused = false;
        this.loaded = false;
        this.searching = false;
        this.mDevices.clear();
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
            this.scanTimer = null;
        }
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
            this.connectTimer = null;
        }
        if (this.alarmController != null) {
            this.alarmController.stop();
            this.alarmController = null;
        }
        if (this.alarmTimer != null) {
            this.alarmTimer.cancel();
            this.alarmTimer = null;
        }
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
        if (this.mDeviceAdapter != null) {
            this.mDeviceAdapter.clear();
            this.mDeviceAdapter.notifyDataSetChanged();
            this.mDeviceAdapter = null;
        }
        cancelTimeout();
        if (this.cancelled) {
            this.cancelled = false;
        }
        cancelTimeout();
        this.progressDialog.cancel();
        super.onDestroy();
    }

    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Focusable with a background lets
     * back and outside touches reach the popup so it can close; the dismiss listener is set only
     * once, here.
     */
    void initPopup() {
        this.popupView = getLayoutInflater().inflate(R.layout.popup_bluetooth, null);
        this.morePopup = new PopupWindow(this.popupView, -1, -2);
        this.morePopup.setOnDismissListener(new PopupDismissListener3(this));
        this.morePopup.setFocusable(true);
        this.morePopup.setOutsideTouchable(true);
        this.morePopup.setBackgroundDrawable(new BitmapDrawable());
        this.morePopup.setSoftInputMode(16);
    }
}
