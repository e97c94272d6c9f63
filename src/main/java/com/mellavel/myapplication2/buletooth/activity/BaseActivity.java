/*
 * Base activity that the app's Bluetooth screens build on. onCreate loads the package version and
 * stamps an error time. It reads the member and vehicle IDs, registers ConnectionReceiver2 both
 * locally and with the system, and makes itself the byte channel and callback; onDestroy reverses
 * both registrations. Incoming frames go through onBytes, which parses them with ReceiveMessage
 * and writes replies back through bluetoothChannel. The class also holds the app-update flow
 * (dialog, APK download with progress messages to downloadHandler, install after the
 * unknown-sources setting), uploads of error and breakdown reports, and a runtime-permission
 * request that repeats on each resume until the user denies.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrerel.common.util.ToastHelper;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.callback.ByteCallback;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.database.BrokenHistoryUploadDao;
import com.mellavel.myapplication2.buletooth.entity.DeviceInfo;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.EncryptUtil;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.NetworkUtil;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;
import com.mellavel.myapplication2.buletooth.utils.UpperCaseConverter;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements ByteReceiver, ByteCallback {

    final String TAG = BaseActivity.class.getSimpleName();
    public Context appContext;
    public static int activityCount = 0;
    Dialog updateDialog;
    String versionName;
    int versionCode;
    int packageVersion = 0;
    int serverVersionCode = 0;
    String updateContent = "新版本更新内容";
    String lastErrorType = "";
    String deviceAddress = "";
    private String errorTime;
    private String vehicleId, memberId;
    Intent installIntent;
    JSONObject jsonResult;
    ProgressBar progressBar;
    TextView progressText;
    protected QuitActivity quitActivity;

    /**
     * UpdateHandler receives this activity; downloadHandler is the one fed by sendProgress.
     */
    Handler progressHandler = new UpdateHandler(this);
    private Handler downloadHandler = new DownloadHandler(this);

    /**
     * downloadApk uses what=1 with a percentage in arg1 for each chunk read, what=2 once the
     * stream ends, and what=-1 on any exception; arg1 is 0 for the last two.
     */
    private void sendProgress(int position, int arg1) {
        Message msg = new Message();
        msg.what = position;
        msg.arg1 = arg1;
        downloadHandler.sendMessage(msg);
    }

    protected ConnectionReceiver2 receiver;

    /**
     * Returns -1 when the package is not installed, because NameNotFoundException is swallowed.
     */
    public int getPackageVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * errorTime is the value refreshErrorTime set in onCreate, so every report from one activity
     * instance carries that creation time, not the moment of the error. memberId also comes from
     * onCreate, and APP_VERSION is the versionCode read by loadPackageInfo.
     */
    public com.loopj.android.http.RequestParams buildErrorParams(String errorType, String errorMsg, String deviceType) {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("MEMBER_ID", memberId);
        requestParams.put("DEVICE_ID", deviceType);
        requestParams.put("ERROR_TYPE", errorType);
        requestParams.put("ERROR_CONTENT", errorMsg);
        requestParams.put("ERROR_TIME", errorTime);
        requestParams.put("PHONE_TYPE", android.os.Build.MODEL);
        requestParams.put("PHONE_OS_VERSION", android.os.Build.VERSION.RELEASE);
        requestParams.put("APP_NAME", "云防盗");
        requestParams.put("APP_VERSION", versionCode + "");
        return requestParams;
    }

    /**
     * Runs blocking network and file I/O on the calling thread, so it has to be called off the
     * main thread. The body is written in 1 KB chunks to "Baobiao.apk" at the root of external
     * storage, replacing any earlier file.
     */
    public void downloadApk(String path) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet get = new HttpGet(path);
        try {
            HttpResponse response = httpClient.execute(get);
            HttpEntity httpEntity = response.getEntity();
            int length = (int) httpEntity.getContentLength();
            InputStream inputStream = httpEntity.getContent();
            FileOutputStream fileOutputStream = null;
            if (inputStream != null) {
                File file = new File(Environment.getExternalStorageDirectory(), "Baobiao.apk");
                fileOutputStream = new FileOutputStream(file);
                int curLength = 0;
                byte[] buf = new byte[1024];

                int ch = -1;
                while ((ch = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    curLength += ch;
                    // The multiplication uses a long (100L) so curLength*100 cannot overflow an
                    // int on files larger than about 21 MB. Example: 512000 of 1024000 bytes gives
                    // 51200000/1024000 = 50.
                    sendProgress(1, (int) (curLength * 100L / length));
                }
            }
            sendProgress(2, 0);
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            sendProgress(-1, 0);
        }

    }

    public void handleRawBytes(byte[] bytes) {
    }

    /**
     * True only when an active network exists and reports both isConnected and state CONNECTED. It
     * is false when the connectivity service or the active network info is null.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected()
                        && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * Blocking GET that joins the body's lines with no separator and parses the result as one JSON
     * object. It returns null on any failure, including network errors and a body that is not a
     * JSON object.
     */
    public JSONObject fetchJson(String url) {
        JSONObject jsonObj = null;
        StringBuilder jsonContent = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 8000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpResponse response = httpClient.execute(httpGet);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            String line;
            line = reader.readLine();
            while (line != null) {
                jsonContent.append(line);
                line = reader.readLine();
            }
            String result = jsonContent.toString();
            jsonObj = new JSONObject(result);
        } catch (Exception e) {
            System.out.println("异常-》下载转化JSON");
        }
        return jsonObj;
    }

    /**
     * Asynchronous post to ApiUrls.saveErrorUrl; the outcome goes to BaseRequestCallback.
     */
    void uploadErrorReport(String errorName, String errorMsg, String deviceType) {

        new com.loopj.android.http.AsyncHttpClient().post(ApiUrls.saveErrorUrl, buildErrorParams(errorName, errorMsg, deviceType), new BaseRequestCallback(this));
    }

    @Override
    public void onReceive(byte[] bytes) {

    }

    /**
     * When AppUtils.isSending is false, only frames longer than 2 bytes are handled.
     * bluetoothChannel is this activity after onCreate, so every reply written below reaches
     * onReceive, which does nothing in this class unless a subclass overrides it or replaces
     * bluetoothChannel.
     */
    @Override
    public void onBytes(byte[] bytes) {
        if (!AppUtils.isSending) {

            if (bytes.length > 2) {
                // In debug mode the first frame sets isVibrate and sleeps delayMs on the calling
                // thread. Later frames skip the sleep until isVibrate is cleared at the end of the
                // dataSent block.
                if (AppUtils.isDebug
                        && !AppUtils.isVibrate) {
                    AppUtils.isVibrate = true;
                    try {
                        Thread.sleep(AppUtils.delayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String address = AppUtils.getStringPref(appContext, "address");
                ReceiveMessage msg = new ReceiveMessage(bytes, appContext,address,this);

                // The tire-data check runs first. parseTireData answers with buildMacCheckPacket2,
                // otherwise a busy frame answers with buildMacCheckPacket; either one sets
                // dataSent.
                if (msg.parseTireData() && bluetoothChannel != null) {
                    bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket2(appContext));
                    dataSent = true;
                } else if (msg.isBusyFrame() && bluetoothChannel != null) {
                    bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket(appContext));
                    dataSent = true;
                }
                // No line in this class sets dataSent back to false, so once any reply has gone
                // out, this block runs for every later qualifying frame.
                if (dataSent && bluetoothChannel != null) {
                    // || short-circuits, so handleFrame(true, false) is only called when
                    // parseFrame returns false.
                    if (msg.parseFrame() || msg.handleFrame(true, false)) {
                        System.out.println("语音的功能1");
                        String data = "operation";
                        bluetoothChannel.onReceive(data.getBytes());
                        dataSent = true;
                        System.out.println("长度2" + data.getBytes().length);
                    }
                    // An end frame shows defend_stop and clears the debug and scanning flags while
                    // marking isConnected. It also empties the stored "address", sends
                    // "disconnected" through notifyDisconnected, and posts message 1 to
                    // alarmHandler.
                    if (msg.isEndFrame()) {
                        showToast(R.string.defend_stop);
                        AppUtils.isDebug = false;
                        AppUtils.isScanning = false;
                        AppUtils.isConnected = true;
                        AppUtils.isScanning = false;
                        AppUtils.putStringPref(appContext, "address", "");
                        notifyDisconnected();
                        alarmHandler.obtainMessage(1).sendToTarget();
                    }
                    try {
                        // Blocks the calling thread for timeoutMs before clearing isVibrate.
                        Thread.sleep(AppUtils.timeoutMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AppUtils.isVibrate = false;
                }
            }
        } else {
            // While sending, each frame is parsed regardless of length, and a current value of 16,
            // 17 or 18 makes this send "stopAlarm".
            String address = AppUtils.getStringPref(appContext, "address");
            ReceiveMessage msg = new ReceiveMessage(bytes, appContext,address,this);
            msg.parseFrame();
            if (msg.getCurrent() == 16 || msg.getCurrent() == 17
                    || msg.getCurrent() == 18) {
                if (bluetoothChannel != null) {
                    String data = "stopAlarm";
                    bluetoothChannel.onReceive(data.getBytes());
                }
            }
        }
    }

    public void onErrorOccurred(int errorCode) {

    }

    /**
     * Set to this activity in onCreate; null-checked before every write in onBytes and
     * notifyDisconnected.
     */
    protected ByteReceiver bluetoothChannel;

    protected ByteCallback bluetoothCallback;

    /**
     * Shared across calls to onBytes; see the note there on when it is set.
     */
    private boolean dataSent;

    /**
     * Uses appContext, which is only assigned in onCreate, so this must not run earlier. The
     * progress bar and text are stored in fields for the handlers to update. The "后台下载" button
     * goes to StartVersionServiceListener, and ActivityStarterThread starts as soon as the dialog
     * is shown.
     */
    public void showUpdateDialog() {
        LayoutInflater inflater = LayoutInflater.from(appContext);
        LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_download, null);
        progressBar = (ProgressBar) customView.findViewById(R.id.pb_progress);
        progressText = (TextView) customView.findViewById(R.id.tv_progress);
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setView(customView);
        builder.setTitle("版本更新进度提示");
        builder.setNegativeButton("后台下载", new StartVersionServiceListener(this));
        updateDialog = builder.show();
        new ActivityStarterThread(this).start();
    }

    /**
     * Reuses the one Toast created in onCreate, so quick repeated calls replace the text instead
     * of queueing toasts; before onCreate, toast is null and nothing is shown.
     */
    public void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.show();
        }
    }

    protected Toast toast;
    protected View.OnClickListener clickListener = new FinishClickListener3(this);
    protected Map requestParams = new HashMap();
    protected Map extraParams = new HashMap();
    protected Map stateParams = new HashMap();
    protected String statusText = "";
    protected String infoText = "";
    /**
     * Receives message 1 from onBytes when an end frame arrives.
     */
    Handler alarmHandler = new BaseActivityHandler(this);
    /**
     * The full list is passed to requestPermissions on every resume while shouldRequestPermissions
     * is true.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,//低精度定位的权限
            Manifest.permission.ACCESS_FINE_LOCATION,//高精度定位的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写存储卡中的内容
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储卡中的内容
            Manifest.permission.READ_PHONE_STATE,//读取手机的信息
            Manifest.permission.INTERNET,//访问网络的权限
            Manifest.permission.BLUETOOTH,//蓝牙的权限
            Manifest.permission.CALL_PHONE,//拨电话号码的权限
            Manifest.permission.CAMERA,//相机的权限

    };
    /**
     * Cleared after a denial, so that returning from the permission dialog, which triggers
     * onResume again, does not ask again in a loop.
     */
    boolean shouldRequestPermissions = true;


    public void showToast(int resId) {
        try {
            if (toast != null) {
                toast.setText(resId);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each stored record is sent through uploadBreakdown with name as the cause, address as the
     * MAC and token as the record date. The dao is passed along so the result listener can act on
     * that stored record.
     */
    protected void uploadLocalBreakdowns() {
        BrokenHistoryUploadDao dao = new BrokenHistoryUploadDao(appContext);
        List<DeviceInfo> uploads = dao.queryUploads();
        Log.e(TAG, "Local broken size: " + uploads.size());
        for (DeviceInfo info : uploads) {
            uploadBreakdown(info.getName(), info.getAddress(), info.getToken(), dao);
        }
    }

    /**
     * Sends the bytes of "disconnected" through bluetoothChannel; nothing happens when it is null.
     */
    public void notifyDisconnected() {
        if (bluetoothChannel != null) {
            String data = "disconnected";
            bluetoothChannel.onReceive(data.getBytes());
        }
    }

    /**
     * Posts a login only when the user has a positive priority and a network is available. The
     * value from getModel is sent as member_pass. LoginSuccessListener receives the breakdown
     * values, dao, helper and tag, so the upload can continue after the login succeeds. The base
     * URL comes from the "app.api" system property, with a default when it is unset.
     */
    void loginAndUpload(DeviceProfile user, final String name, final String address,
                                String recordedAt, final BrokenHistoryUploadDao brokenHistoryUploadDao) {

        final Object tag = new Object();
        final String language = user.getLanguage();
        final String theme = user.getTheme();


        if (user != null && user.getPriority() > 0 && NetworkUtil.isNetworkAvailable(this)) {
            NetworkRequestHelper networkRequestHelper = new NetworkRequestHelper(this);
            String password = user.getModel();
            HashMap<String, String> params = new HashMap<>();
            params.put("product_key", "YOUR_PRODUCT_KEY");
            params.put("mobile", user.getBrand());
            params.put("member_pass", password);
            networkRequestHelper.postRequest(
                    tag,
                    System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Login&",
                    new LoginSuccessListener(this, name, address, recordedAt, brokenHistoryUploadDao, password, language,
                            theme, networkRequestHelper, tag
                    ), new VolleyResponseForwarder(this, networkRequestHelper, tag), params);
        }
    }

    /**
     * Needs a stored user with a nonzero priority, which is sent as user_id; otherwise nothing is
     * posted. Coordinates are fixed at 0.0 with an empty location. sign is the upper-cased
     * EncryptUtil result of "smartphone" joined to the user's serial. CheckStatusListener gets the
     * dao and the record fields to handle the response.
     */
    void uploadBreakdown(final String name, final String address, final String recordedAt,
                                 final BrokenHistoryUploadDao brokenHistoryUploadDao) {
        NetworkRequestHelper networkRequestHelper = new NetworkRequestHelper(this);

        Object tag = new Object();

        final DeviceProfile user = UserStore.getUser2(this);
        if (user != null && user.getPriority() != 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", user.getPriority() + "");
            params.put("product_key", "YOUR_PRODUCT_KEY");
            params.put("framenum", user.getFirmware());
            params.put("mobile", user.getBrand());
            params.put("content", "");
            params.put("cause", name);
            params.put("mac", address);
            params.put("lat", "0.0");
            params.put("lon", "0.0");
            params.put("location", "");
            params.put("record_date", recordedAt);
            params.put("sign", UpperCaseConverter.toUpperAscii(EncryptUtil.encrypt("smartphone" + user.getSerial())));
            networkRequestHelper.postRequest(

                    tag,

                    System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Breakdowns&",

                    new CheckStatusListener(  this, brokenHistoryUploadDao, recordedAt, user, name, address,
                                                 networkRequestHelper, tag ),

                    new BreakdownErrorListener(this, networkRequestHelper, tag), params );


        }
    }

    /**
     * Fills versionCode and versionName from this app's own package info; buildErrorParams reads
     * versionCode.
     */
    void loadPackageInfo() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = info.versionCode;
        versionName = info.versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 21 comes from openUnknownSourcesSettings. On return, a toast asks again if
        // installing unknown apps is still not allowed. Otherwise installIntent is started only
        // when some activity can handle it; installIntent must already be set at that point.
        if (resultCode == RESULT_OK && requestCode == 21) {
            if(!appContext.getPackageManager().canRequestPackageInstalls()){
                ToastHelper.show(appContext, "请打开安装未知应用权限");
            }else{
                if (appContext.getPackageManager().queryIntentActivities(installIntent, 0).size() > 0) {
                    appContext.startActivity(installIntent);
                }
            }
        }
    }

    //判断是否全部授权
    private boolean allPermissionsGranted(int[] grantResults) {
        // An empty array returns true, so a cancelled request, which delivers no results, does not
        // count as a denial.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissions(String... permissions) {
        // 过滤已授予的权限
        List<String> requestPermissions = filterDeniedPermissions(permissions);
        // Request code 0 matches the check in onRequestPermissionsResult; when nothing is left to
        // ask for, no request is made.
        if (requestPermissions != null && requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions.toArray(new  String[requestPermissions.size()]), 0);
        }
    }
    //判断权限
    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> requestList = new ArrayList<String>();
        for (String permission : permissions) {
            // Denied permissions are always added. Granted ones are added too when
            // shouldShowRequestPermissionRationale returns true for them.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    requestList.add(permission);
                }
            }
        }
        return requestList;
    }

    private void refreshErrorTime() {
        // "kk" is the 1–24 hour field, so a time just after midnight formats as "24:30:00" rather
        // than "00:30:00".
        errorTime = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date(System
                .currentTimeMillis()));
        System.out.println("时间:" + errorTime);
    }

    public void onStatusChanged2(int status) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new ConnectionReceiver2(this);
        IntentFilter activeFilter = new IntentFilter();
        // 蓝牙状态监听
        activeFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        activeFilter.addAction("com.tuner168.mellavel.connect.DATA");
        activeFilter.addAction("com.tuner168.mellavel.connect.STATE");
        // appContext must be set before the broadcast registration and the Toast below, and before
        // anything that uses it, such as showUpdateDialog or onBytes.
        appContext = this;
        // 读取包信息
        loadPackageInfo();
        refreshErrorTime();
        vehicleId = PreferenceHelper.getInstance().getString("VEHICLE_ID", "");
        memberId = PreferenceHelper.getInstance().getString("memberId", "");
        // 注册本地广播
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, activeFilter);
        // 蓝牙开关是系统广播，本地广播收不到
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The single Toast used by both showToast overloads.
        toast = Toast.makeText(appContext, "", Toast.LENGTH_LONG);
        // From here, replies written by onBytes come back to this activity's own onReceive.
        bluetoothChannel = this;
        bluetoothCallback = this;

        // The version check only runs on a first run with a live network; packageVersion is the
        // installed code of that package, or -1 if it is missing.
        if (AppUtils.isFirstRun && isNetworkConnected(appContext)) {
            packageVersion = getPackageVersionCode(appContext, "com.mellavel.myapplication2");
            new VersionCheckThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations pair with the two registrations in onCreate, so the receiver is not
        // left registered after the activity is gone.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the "isBat" preference true, volume up sends SELECT_MODE_2 and volume down
        // SELECT_MODE_3. The key always reaches super as well, so the normal volume change still
        // happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(PreferenceHelper.getInstance().getBoolean("isBat", false)) {
                    MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_2, true);
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(PreferenceHelper.getInstance().getBoolean("isBat", false)) {
                    MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_3, true);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

        @Override
        public void onRequestPermissionsResult ( int requestCode, String[] permissions,
        int[] grantResults){

        // 权限请求结果
            if (requestCode == 0 && !allPermissionsGranted(grantResults)) {
                showPermissionDialog();
                shouldRequestPermissions = false;
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRequestPermissions) {
            requestPermissions(requiredPermissions);
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new BaseFinishDialogListener(this));
        builder.setPositiveButton("设置", new BaseActivityDialogClickListener(this));
        // Not cancelable, so the user has to press one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    void onDialogPositiveClick() {
        openAppSettings();
    }

    private void openAppSettings() {
        // Opens this app's system details page, where permissions can be turned on by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void openUnknownSourcesSettings() {
        Uri packageURI = Uri.parse("package:" + appContext.getPackageName());
        // Request code 21 is what onActivityResult checks to continue the install.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), 21);
    }

}
