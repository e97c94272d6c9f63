/*
 * Application that owns the process-wide Bluetooth state and routes data received from the device.
 * onCreate fills the static adapter, context, profile and BleProxy, binds BleService only in the
 * main process, and then registers itself as bleCallback. onReceive picks an action by byte length
 * and hands each slow send or connect to a short-lived thread. MainHandler and those threads share
 * state through static fields and AppUtils flags rather than through arguments. onTerminate
 * unbinds only if BleServiceConnection has marked the app connected.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixreno.ble.BleService;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.service.BleProxy;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

import java.util.ArrayList;
import java.util.Timer;

public class MyApp extends Application implements ByteReceiver{
        
        private static BluetoothAdapter bluetoothAdapter;
        private static Context appContext;
        public static BleProxy bleService;
        public static DeviceProfile userInfo;
        private static ArrayList pendingList = new ArrayList();
        /**
         * Set to true by MainHandler on message 10. Being static, it is shared by every reader in
         * the process.
         */
        static boolean ready = false;
        /**
         * Becomes true only in BleServiceConnection.onServiceConnected. onTerminate checks it
         * before calling unbindService.
         */
        boolean connected = false;
        public static int connectDelay = 3000;
        Handler handler;
        /**
         * cancelTimer cancels and clears it when MainHandler receives message 10.
         */
        Timer timer;
        /**
         * Null until the end of onCreate. SendDelayedThread checks it before feeding bytes back
         * into onReceive.
         */
        protected ByteReceiver bleCallback;
        private SensorManager sensorManager;
        private Vibrator vibrator;//震动
        private final String TAG = "MyApp";
        private int counter = 0;
        public float threshold = 26f;
        /**
         * Created once in the constructor, so bindService and unbindService receive the same
         * connection object.
         */
        private final ServiceConnection serviceConnection;
        
        /**
         * Both helpers keep a reference to this app. The no-argument Handler base attaches
         * MainHandler to the looper of the thread that constructs the application.
         */
        public MyApp() {
                super();
                
                this.serviceConnection = new BleServiceConnection(this);
                this.handler = new MainHandler(this);
        }
        
        public static BluetoothAdapter getBluetoothAdapter() {
                return bluetoothAdapter;
        }
        
        public static Context getAppContext() {
                return appContext;
        }
        
        public static BleProxy getBleService() {
                return bleService;
        }
        
        public static DeviceProfile getUserInfo() {
                return userInfo;
        }
        
        /**
         * Clearing the field after cancelling means later calls do nothing until a new timer is
         * stored.
         */
        final void cancelTimer() {
                if (timer != null) {
                        timer.cancel();
                        timer = null;
                }
        }
        
        // Dispatches received data by its length
        @Override
        public void onReceive(byte[] bytes) {
                // Nothing is dispatched before onCreate has made the proxy.
                if (getBleService() != null) {
                        // Decoded with the platform default charset. The switch below tests the
                        // byte length, not the length of the decoded text.
                        String string = new String(bytes);
                        // The length picks the action. 9 bytes may be "operation" or "landscape",
                        // 12 bytes go to DisconnectThread, 17 bytes start a connect, and 10 bytes
                        // are dropped. Any other length is written back out through the proxy.
                        switch (bytes.length) {
                                case 9:
                                        // Acted on only in debug mode. The flags are reset so that
                                        // only isSending stays true before a send thread starts.
                                        if ("operation".equals(string) && AppUtils.isDebug) {
                                                AppUtils.isSending = true;
                                                AppUtils.isScanning = false;
                                                AppUtils.isWriting = false;
                                                AppUtils.isReceiving = false;
                                                AppUtils.isConnected = false;
                                                String flag = AppUtils.getStringPref(this, "reaction");
                                                // Example: a stored "false" starts SendBeatThread,
                                                // while a stored "true" or an empty value uses the
                                                // seekBar level instead.
                                                if (!"true".equals(flag) && !"".equals(flag)) {
                                                        new SendBeatThread(this).start();
                                                } else {
                                                        int intensity = AppUtils.getIntPref(this, "seekBar");
                                                        // A stored -1 is replaced by 2, so it sends channel
                                                        // mode 2, while a stored 4 sends mode 4.
                                                        new SendSignalThread(this, intensity == -1 ? 2 : intensity).start();
                                                }
                                        }
                                        if ("landscape".equals(string)) {
                                                
                                        }
                                        break;
                                
                                case 10:
                                        break;
                                
                                // Every 12-byte text is handed over, but DisconnectThread acts
                                // only on "disconnected".
                                case 12:
                                        //断开BL
                                        new DisconnectThread(this, string).start();
                                        break;
                                
                                case 17:
                                        // While the adapter is off, the connect is skipped and the
                                        // bytes go nowhere else.
                                        if (getBluetoothAdapter().isEnabled()) {
                                                new SendTextThread(this, string).start();
                                        }
                                        break;
                                default:
                                        // send message
                                        if (getBleService().sendMessage2(bytes, true)) {
                                                Log.i(TAG, "send success");
                                        }
                                        break;
                        }
                }
        }
        
        /**
         * Compares case-insensitively with the package name. A process named with a suffix such as
         * ":remote", or a null name, gives false.
         */
        public boolean isMainProcess() {
                String processName = getCurrentProcessName();
                return processName != null && processName.equalsIgnoreCase(getPackageName());
        }
        
        /**
         * Walks the running processes for the entry whose pid equals this process's pid. Returns
         * its name, or null when no entry matches.
         */
        public String getCurrentProcessName() {
                Context context = getApplicationContext();
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo rapi : activityManager.getRunningAppProcesses()) {
                        try {
                                if (rapi.pid != pid) {
                                        continue;
                                }
                                return rapi.processName;
                        } catch (Exception e) {
                                continue;
                        }
                }
                return null;
        }
        
        @Override
        public void onCreate() {
                super.onCreate();
                Log.d(TAG, "开启MyAPP");
                // Runs before appContext is assigned, so getAppContext still returns null during
                // this call.
                AppInitializer.getInstance().init(this);
                
                // Must come before BleProxy.getInstance below, which receives getAppContext().
                appContext = this;
                
                // Initializes Bluetooth adapter
                final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                
                userInfo = UserStore.getUser2(this);
                // 蓝牙连接
                bleService = BleProxy.getInstance(getAppContext());
                // bluetoot绑定
                if (isMainProcess()) {
                        // Every process of the app runs onCreate. Only the main one binds, so only
                        // it can receive onServiceConnected and set connected.
                        Intent gattServiceIntent = new Intent(this, BleService.class);
                        bindService(gattServiceIntent, this.serviceConnection, BIND_AUTO_CREATE);
                }
                
                sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
                vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                
                // Assigned after the proxy and binding are set up, so SendDelayedThread calls back
                // only once onCreate has reached this point.
                bleCallback = this;
                
                JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
                JPushInterface.init(this); // 初始化 JPush
                
                // 恢复推送
                JPushInterface.resumePush(getApplicationContext());
                Log.d(TAG, "好气啊2开启MyAPP");
        }
        
        @Override
        public void onTerminate() {
                Log.d(TAG, "好气啊1关闭MyAPP");
                // connected is set only by the connection callback, so unbinding happens only
                // after the service was reached.
                if (connected) {
                        unbindService(this.serviceConnection);
                        connected = false;
                }
                super.onTerminate();
                Log.d(TAG, "好气啊关闭MyAPP");
        }
        
        @Override
        public void onTrimMemory(int level) {
                // 程序在内存清理的时候执行 TRIM_MEMORY_COMPLETE：内存不足，并且该进程在后台进程列表最后一个
                // 程序在后台执行，当应用状态处于后台时，会调用该回调方法，并传递TRIM_MEMORY_UI_HIDDEN，可以根据处于后台时执行特定操作。
                super.onTrimMemory(level);
                // Every trim level turns both flags on, and nothing in this class turns them off
                // again.
                AppUtils.isSoundOn = true;
                AppUtils.isNotify = true;
                Log.i(TAG, "后台");
        }
        
}
