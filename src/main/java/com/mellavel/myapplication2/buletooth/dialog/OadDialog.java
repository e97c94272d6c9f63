/*
 * Non-cancelable progress dialog that drives a firmware update over the air for one device
 * address. initViews registers OadStateReceiver, gets the BleProxy and an OadProxy with this
 * dialog as listener, then either starts GattWriteTask or schedules a ConnectTask. The device's
 * image-identify reply chooses the image path, and StartOadTask prepares the manager. The
 * OadListener callbacks post numbered messages to OadHandler, which starts programming, shows
 * progress or releases. The helper classes share this dialog's package-private fields.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.oad.OadListener;
import com.ixreno.ble.oad.OadManager;
import com.ixreno.ble.oad.OadProxy;
import com.ixreno.ble.oad.OadType;
import com.ixreno.gatt.BleUuids;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.FirmwareInfo;
import com.mellavel.myapplication2.buletooth.service.BleProxy;
import com.mellavel.myapplication2.buletooth.view.ProgressView;

import java.util.Timer;

public class OadDialog extends Dialog implements OadListener {
    BleProxy bleService;
    ProgressView progressView;
    private TextView    statusText;
    Context context;
    /**
     * Lets only the first image-identify notification after a reset start an update; GattWriteTask
     * clears it before writing.
     */
    boolean started = false;
    /**
     * Last percent shown: 0 before any progress, at least 5 after updateProgress, and 100 after
     * the finish message.
     */
    int progress;
    /**
     * The no-argument Handler constructor binds to the constructing thread's looper, so messages
     * and delayed tasks run on that thread.
     */
    Handler handler = new OadHandler(this);
    /**
     * Kept as one instance so OadHandler can remove the 30 s post it added.
     */
    final Runnable timeoutTask = new TimeoutTask(this);
    OadProxy oadManager;
    String  deviceAddress;
    /**
     * Chooses between fixed image file names and paths from FirmwareInfo, and is also passed on to
     * prepare.
     */
    boolean localImage;
    private OadStateReceiver stateReceiver;

    /**
     * context is assigned only in onCreate, so initViews and the helpers depend on onCreate having
     * run.
     */
    public OadDialog(Context context, String deviceAddress, boolean localImage){
        super(context);
        this.deviceAddress = deviceAddress;
        this.localImage = localImage;
    }

    private void initViews() {
        statusText = (TextView) findViewById(R.id.progressBarTips);
        statusText.setText(R.string.connectting_dev);
        progressView = (ProgressView) findViewById(R.id.progressDialog);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tuner168.mellavel.connect.STATE");
        filter.addAction("com.tuner168.mellavel.ACTION_CHARACTERISTIC_CHANGED");
        stateReceiver = new OadStateReceiver(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
        bleService = BleProxy.getInstance(context);
        oadManager = OadManager.getOadProxy(bleService.getBleService(), this, OadType.cc2541_oad);
        int state = bleService.getConnectionState();
        // State 2 leads straight to the GATT write sequence. Otherwise it connects after one
        // second, and a later state broadcast of 12 starts the sequence through OadStateReceiver.
        if(state== 2){
            startTimer();
        }else{
            scheduleWrite();
        }
    }

    void updateProgress(Bundle bun) {

        // Example: iBytes 20000 of nBytes 40000 gives 2000000 / 40000 = 50. An iBytes of 1000
        // gives 2, which is raised to 5. If nBytes is 0, the bar shows 5.
        int nBytes = bun.getInt("nBytes");
        int iBytes = bun.getInt("iBytes");

        int percent = 0;
        if(nBytes != 0){
            percent = iBytes * 100 / nBytes;
        }
        if(percent<5){
            percent = 5;
        }
        progressView.setProgress(percent, 100);
        progress = percent;
    }

    /**
     * The reported type picks the other image: type A loads the B file, and any other type loads
     * the A file. prepare then runs two seconds later.
     */
    void startOad2(Character imgType) {
        String path;
        if(localImage){
            if(imgType.charValue()=='A'){
                path = "KeRen_09.28.21.04_V1.9_B.bin";//B
            }else{
                path = "KeRen_09.28.21.04_V1.9_A.bin";//A
            }

        }else{
            FirmwareInfo firmwareInfo = FirmwareInfo.load(context);
            if(imgType.charValue()=='A'){
                path = firmwareInfo.fileBPath;
            }else{
                path = firmwareInfo.fileAPath;
            }
        }
        Log.e("OadDialog", "startOad() - path: " + path+"  imgType:  "+imgType);
        handler.postDelayed(new StartOadTask(this, path), 2000);
    }

    void onDataReceived(String uuid, byte[] data) {
        String hexData = BleHexUtil.bytesToHex(data);
        if (uuid.equals(BleUuids.imageIdentifyUuid.toString())) {//ImageId
            Log.e("OadDialog", uuid + " <-- " + hexData);
            if (!started) {
                started = true;
                // data must hold at least two bytes. Only bit 0 of the value combined from data[1]
                // and data[0] is kept: 1 means B, 0 means A.
                int iabc = BleHexUtil.combineBytes(data[1], data[0]) & 1;
                Character imgType = iabc == 1 ? 'B' : 'A';
                Message msg = new Message();
                msg.what = 6;
                Bundle bun = new Bundle();
                bun.putChar("extra_image_type", imgType);
                msg.setData(bun);
                // Message 6 makes OadHandler call startOad2 on the handler's thread.
                handler.sendMessage(msg);
            }
        }else if(uuid.equals(BleUuids.imageBlockUuid.toString())){
            Log.e("OadDialog", "OAD Block Rx: " + hexData);
        }else{
            Log.e("OadDialog", uuid + " <-- " + hexData);
        }
    }

    /**
     * 延时连接
     */
    private void scheduleWrite() {
        handler.postDelayed(new ConnectTask(this), 1000);
    }

    /**
     * 延时设置
     */
    final void startTimer() {
        Timer timer = new Timer();
        // First run after 1000 ms, then every 300 ms, on the Timer's own thread. Each call creates
        // a new Timer.
        timer.schedule(new GattWriteTask(this), 1000, 300);
    }
    /**
     * Called by OadHandler on failure or finish and by TimeoutTask. It unregisters the receiver
     * only if one was created, then dismisses.
     */
    final void release(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(oadManager!=null) {
            oadManager.release();
        }
        if(stateReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }
        dismiss();
    }

    @Override
    public void onPrepared(String deviceAddress) {
        // Callbacks for other addresses are ignored. A match sends message 4, which starts
        // programming.
        if(deviceAddress.equals(this.deviceAddress)){
            Log.e("OadDialog", "onPrepared() - "+deviceAddress);
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onImageStatus(String deviceAddress, int status) {
    }

    @Override
    public void onBlockWrite(byte[] block) {
    }

    // progress update
    @Override
    public void onProgress(String deviceAddress, int iBytes, int nBytes, long elapsed) {
        // Unlike the other callbacks, progress is forwarded without checking the address.
        Bundle bun = new Bundle();
        bun.putInt("iBytes", iBytes);
        bun.putInt("nBytes", nBytes);
        Message msg = new Message();
        msg.what = 3;
        msg.setData(bun);
        handler.sendMessage(msg);
    }

    @Override
    public void onInterrupted(String deviceAddress, int iBytes, int nBytes, long elapsed) {
        if(deviceAddress.equals(this.deviceAddress)){
            Log.e("OadDialog", "onInterrupted() - "+deviceAddress);
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onFinished(String deviceAddress, int nBytes, long elapsed) {
        if(deviceAddress.equals(this.deviceAddress)){
            Log.e("OadDialog", "onFinished() - "+deviceAddress);
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = getContext();
        // Back cannot close it; only release or OadHandler's finish branch dismisses it.
        setCancelable(false);
        initViews();
    }
}
