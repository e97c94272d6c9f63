/*
 * Decodes one received frame for QuitActivity on a worker thread, wrapping it in ReceiveMessage
 * with the saved "address" preference. While AppUtils.isSending is set, it reacts to ack, status,
 * full and stop frames, starts or stops the vibrate alarm, and forwards data to handleData.
 * Otherwise it only signals "operation" to onReceive. Unless a parsed frame was already forwarded,
 * the raw bytes reach handleData at the end.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;

import java.util.Arrays;
import java.util.Timer;

class MessageProcessThread extends Thread {
    final byte[] data;
    final QuitActivity activity;

    MessageProcessThread(QuitActivity activity, byte[] bArr) {
        this.activity = activity;
        this.data = bArr;
    }

    @Override
    public void run() {
        boolean passed = false;
        if (AppUtils.isSending) {
            String macAddr;
            // scheduleTimeout runs for every frame received while sending, before any parsing.
            this.activity.scheduleTimeout();
            macAddr = AppUtils.getStringPref(this.activity.appContext, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(this.data, this.activity, macAddr, this.activity);
            // An ack frame ends the session: the service disconnects, the saved address is cleared
            // and error 0 is reported. The early return skips the final handleData.
            if (receiveMessage.isAckFrame()) {
                if (MyApp.getBleService() != null) {
                    AppUtils.isConnected = true;
                    MyApp.getBleService().disconnect2();
                    AppUtils.putStringPref(this.activity, "address", "");
                    this.activity.onErrorOccurred(0);
                }
                return;
            } else {
                if (receiveMessage.handleFrame(true, true)) {
                    this.activity.handleData("4".getBytes());
                    // The status "4" reaches handleData for every matching frame, but message 4 is
                    // not posted for the two three-byte frames C3 01 0C and C3 01 0D.
                    if (!(Arrays.equals(this.data, new byte[]{(byte) -61, (byte) 1, (byte) 12}) || Arrays.equals(this.data, new byte[]{(byte) -61, (byte) 1, (byte) 13}))) {
                        this.activity.handler.obtainMessage(4).sendToTarget();
                    }
                }
                if (receiveMessage.parseFrame()) {
                    int current = receiveMessage.getCurrent();
                    // Stored globally; QuitMessageHandler case 30 skips the status query while
                    // this count equals 18.
                    QuitActivity.sInstanceCount = current;
                }
                if (receiveMessage.parseFrame()) {
                    this.activity.handleData(this.data);
                    passed = true;
                }
                if (receiveMessage.isFull()) {
                    String alarmSetting = AppUtils.getStringPref(this.activity, "mobileAlarm");
                    AppUtils.isNotifying = true;
                    // Vibration starts at once and repeats every 3000 ms, but only when the
                    // "mobileAlarm" preference is "true". The null check keeps a second full frame
                    // from stacking timers.
                    if ("true".equals(alarmSetting) && this.activity.alarmTimer == null) {
                        this.activity.alarmTimer = new Timer();
                        this.activity.alarmTimer.schedule(new VibrateTimerTask(this.activity), 0, 3000);
                    }
                }
                if (receiveMessage.isStopFrame()) {
                    AppUtils.isNotifying = false;
                    // Timer and controller are both nulled after stopping, so the next full frame
                    // can create fresh ones.
                    if (this.activity.alarmTimer != null) {
                        this.activity.alarmTimer.cancel();
                        this.activity.alarmTimer = null;
                    }
                    if (this.activity.alarmController != null) {
                        this.activity.alarmController.stop();
                        this.activity.alarmController = null;
                    }
                }
                if (!receiveMessage.isErrorFrame() && !receiveMessage.isIdleFrame() && receiveMessage.isResetFrame()) {
                }
                SystemClock.sleep(100);
            }
        } else {
            String macAddr2 = AppUtils.getStringPref(this.activity.appContext, "address");
            ReceiveMessage receiveMessage2 = new ReceiveMessage(this.data, this.activity, macAddr2, this.activity);
            // Outside sending mode, only a successful frame match is reported, as the nine-byte
            // string "operation".
            if (receiveMessage2.handleFrame(true, false) || receiveMessage2.parseFrame()) {
                this.activity.onReceive("operation".getBytes());
                Log.e("QuitActivity", "长度" + "operation".getBytes().length);
            }
        }
        // Both conditions together cover every case, so the data is passed to handleData here
        // unless it was already passed above.
        if (AppUtils.isDebug && !passed) {
            this.activity.handleData(this.data);
        }
        if (!AppUtils.isDebug && !passed) {
            this.activity.handleData(this.data);
        }
    }
}
