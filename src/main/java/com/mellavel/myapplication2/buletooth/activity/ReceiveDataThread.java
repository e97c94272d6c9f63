/*
 * Decodes one received BLE frame on a background thread and routes it into the activity's fields
 * and UI handler. With AppUtils.isSending set, it wraps the frame in a ReceiveMessage and runs
 * independent checks in a fixed order: an ack frame disconnects and returns; otherwise pattern
 * matches adjust vibration flags, handleFrame(true, true) picks a fault text for UI message 14,
 * handleFrame(false, false) posts message 5 or 4, parseFrame sends a DeviceStatus as message 1,
 * full and stop frames start or cancel the alarm timer, and some frame kinds are dispatched early.
 * Without isSending it only forwards an "operation" payload for accepted frames. Every path except
 * the ack return dispatches the raw frame again at the end.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.DeviceStatus;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;

import java.util.Arrays;
import java.util.Timer;

class ReceiveDataThread extends Thread {
    final HomePageActivity activity;
    final byte[] data;

    ReceiveDataThread(HomePageActivity a, byte[] abyte0) {
        activity = a;
        data = abyte0;
    }

    @Override
    public void run() {
        if (MyApp.getBleService().getConnectionState() == 2) {
        }
        Log.e("HomePageActivity", "");
        // isSending selects the full decoding path; the else branch changes no flags and posts no
        // UI messages.
        if (AppUtils.isSending) {
            Log.e("HomePageActivity", "执行receSrcData");
            // startBindTimer runs before any frame test, so it is called for every frame in this
            // mode, including ack frames that return below.
            activity.startBindTimer();
            // The "address" preference is read again for each frame and given to ReceiveMessage
            // together with the frame and the activity.
            String address = AppUtils.getStringPref(activity.appContext, "address");
            ReceiveMessage receivemessage = new ReceiveMessage(data,
                    activity, address, activity);
            // pendingBytes is overwritten before classification, so it holds the last frame seen
            // even when that frame is an ack.
            activity.pendingBytes = data;
            // An ack frame ends processing: with a live service it sets isConnected, disconnects
            // and reports error 0; without one it just returns, and either way the trailing
            // dispatches are skipped.
            if (receivemessage.isAckFrame()) {
                Log.e("HomePageActivity", "执行receSrcData1");
                if (MyApp.getBleService() != null) {
                    AppUtils.isConnected = true;
                    MyApp.getBleService().disconnect2();
                    activity.onErrorOccurred(0);
                }
                return;
            }
            // These three tests form one if/else-if chain, so at most one of the vibration,
            // postPending or sound branches runs per frame.
            if (Arrays.equals(data, new byte[]{})) {
                System.out.println("");
                String on = AppUtils.getStringPref(activity, "reaction");
                // Vibration is requested only when the reaction preference passes this check and
                // reactionPending is set; clearing reactionPending while setting vibrationPending
                // makes the request fire once, delivered as UI message 4560.
                if ((on.equals("") || on.equals("true")) && activity.reactionPending) {
                    activity.reactionPending = false;
                    activity.vibrationPending = true;
                    activity.uiHandler.obtainMessage(4560).sendToTarget();
                }
            } else if (Arrays.equals(data, new byte[]{})) {
                System.out.println("");
                activity.postPending = false;
            } else if (Arrays.equals(data, new byte[]{}) && activity.vibrationPending && activity.soundPlayer != null && activity.soundPlayer.isStopped()) {
                activity.soundPlayer.play(R.raw.found);
                activity.vibrationPending = false;
            }
            // When handleFrame(true, true) accepts the frame it is dispatched, and unless it
            // matches one of the two patterns excluded on the next line, message 14 is sent after
            // faultContent is chosen.
            if (receivemessage.handleFrame(true, true)) {
                System.out.println("语音的功能2　");
                Log.e("HomePageActivity", "执行receSrcData2");
                activity.dispatchBytes(data);
                if (!Arrays.equals(data, new byte[]{}) && !Arrays.equals(data, new byte[]{})) {
                    // faultContent is assigned before sendToTarget, so the UI handler reads the
                    // text chosen for this frame; when no branch assigns it, the previous text is
                    // kept and still sent.
                    Message message = activity.uiHandler.obtainMessage(14);
                    // First match wins: each fixed frame pattern maps to one string resource, and
                    // frames matching none fall through to the status-word decoding below.
                    if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.hint_seat_saddle_unlock_voice_low_battery);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.hint_seat_saddle_lock_and_unlock_voice_low_battery);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.battery_low);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.host_sleeping_start_voice);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.brake_broken);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.host_lock_failed_voice_prompt);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.host_sleeping_start_voice);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.app_start);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.scanning_start_voice);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.running_exit);
                    } else if (Arrays.equals(data, new byte[]{})) {
                        activity.faultContent = activity.getResources().getString(R.string.hint_register_msg);
                    } else if (!(Arrays.equals(data, new byte[]{}) || Arrays.equals(data, new byte[]{}))) {
                        if (Arrays.equals(data, new byte[]{})) {
                            activity.faultContent = activity.getResources().getString(R.string.errro_op_permission);
                        } else {
                            // Each readShort reads at the cursor's current position, which starts
                            // at 0; only when the first value read is 197 are the status word and
                            // the following value examined.
                            ByteCursor bytecursor = new ByteCursor(0);
                            if (BleDataParser.readShort(data, bytecursor.getPosition(), bytecursor) == 197) {
                                short word0 = BleDataParser.readShort(data, bytecursor.getPosition(), bytecursor);
                                // Bits 1, 8, 16, 32 and 64 are tested in that order and each match
                                // overwrites faultContent, so the highest set one wins: word0 =
                                // 0x49 (bits 1, 8 and 64) ends with restart_voice; bits 2 and 4
                                // are not tested.
                                int j = word0 & 8;
                                int k = word0 & 16;
                                int l = word0 & 32;
                                int i1 = word0 & 64;
                                if ((word0 & 1) == 1) {
                                    activity.faultContent = activity.getResources().getString(R.string.start_voice_uncharged);
                                }
                                if (j == 8) {
                                    activity.faultContent = activity.getResources().getString(R.string.token_deficiency_voice);
                                }
                                if (k == 16) {
                                    activity.faultContent = activity.getResources().getString(R.string.token_deficiency_voice);
                                }
                                if (l == 32) {
                                    activity.faultContent = activity.getResources().getString(R.string.token_deficiency_voice);
                                }
                                if (i1 == 64) {
                                    activity.faultContent = activity.getResources().getString(R.string.restart_voice);
                                }
                                // This read follows the bit tests, so a value of 32 replaces
                                // whatever the status bits chose with idle_check_start_voice.
                                if (BleDataParser.readShort(data, bytecursor.getPosition(), bytecursor) == 32) {
                                    activity.faultContent = activity.getResources().getString(R.string.idle_check_start_voice);
                                }
                            }
                        }
                    }
                    message.sendToTarget();
                }
            }
            // Checked independently of the block above, so one frame can pass both handleFrame
            // calls; here one pattern posts UI message 5, another posts 4, and other accepted
            // frames post nothing.
            if (receivemessage.handleFrame(false, false)) {
                System.out.println("语音的功能3　");
                Log.e("HomePageActivity", "执行receSrcData3");
                if (Arrays.equals(data, new byte[]{})) {
                    activity.uiHandler.obtainMessage(5).sendToTarget();
                } else if (Arrays.equals(data, new byte[]{})) {
                    activity.uiHandler.obtainMessage(4).sendToTarget();
                }
            }
            // Copies eight decoded values from ReceiveMessage into a DeviceStatus, pairing each
            // getter with the setter shown, and sends it as the object of UI message 1;
            // messageBytes keeps the raw frame behind that status.
            if (receivemessage.parseFrame()) {
                Log.e("HomePageActivity", "执行receSrcData4");
                DeviceStatus devicestatus = new DeviceStatus();
                devicestatus.setType(receivemessage.getDistance());
                devicestatus.setSpeed(receivemessage.getSpeed());
                devicestatus.setBattery(receivemessage.getVoltage());
                devicestatus.setTemperature(receivemessage.getCurrent());
                devicestatus.setSignal(receivemessage.getTemperature());
                devicestatus.setTimestamp(receivemessage.getElapsedTime());
                devicestatus.setErrorCode(receivemessage.getSequence());
                devicestatus.setLevel(receivemessage.getMode());
                Message message1 = activity.uiHandler.obtainMessage(1, devicestatus);
                message1.sendToTarget();
                activity.messageBytes = data;
            }
            // parseFrame is evaluated again; when it passes, the frame gets a dispatch here in
            // addition to the one at the end of run.
            if (receivemessage.parseFrame()) {
                Log.e("HomePageActivity", "执行receSrcData5");
                activity.dispatchBytes(data);
            }
            // A full frame may request vibration through the same preference check as above, gated
            // by reactionEnabled, which is not cleared here, so each full frame can request it
            // again; isNotifying is set either way.
            if (receivemessage.isFull()) {
                String s = AppUtils.getStringPref(activity, "reaction");
                if ((s.equals("") || s.equals("true")) && activity.reactionEnabled) {
                    activity.vibrationPending = true;
                    Log.e("HomePageActivity", "执行receSrcData6  " + activity.reactionEnabled);
                    activity.uiHandler.obtainMessage(4560).sendToTarget();
                }
                String s2 = AppUtils.getStringPref(activity, "mobileAlarm");
                AppUtils.isNotifying = true;
                // A timer is created only while none exists, so repeated full frames do not stack
                // timers; HomePageAlarmTask runs at once and then every 3 seconds until a stop
                // frame cancels it.
                if ("true".equals(s2) && activity.alarmTimer == null) {
                    activity.alarmTimer = new Timer();
                    activity.alarmTimer.schedule(new HomePageAlarmTask(activity), 0L, 3000L);
                }
            }
            // A stop frame undoes the full-frame alarm, clearing isNotifying and nulling the timer
            // and alarm player after stopping them so the next full frame can create fresh ones.
            if (receivemessage.isStopFrame()) {
                Log.e("HomePageActivity", "执行receSrcData7");
                AppUtils.isNotifying = false;
                if (activity.alarmTimer != null) {
                    activity.alarmTimer.cancel();
                    activity.alarmTimer = null;
                }
                if (activity.alarmPlayer != null) {
                    activity.alarmPlayer.stop();
                    activity.alarmPlayer = null;
                }
            }
            // Error, idle, reset and ping frames get an extra dispatch here, before the one at the
            // end of run.
            if (receivemessage.isErrorFrame() || receivemessage.isIdleFrame() || receivemessage.isResetFrame() || receivemessage.isPingFrame()) {
                activity.dispatchBytes(data);
            }
            // This 100 ms pause follows every non-ack frame in sending mode and delays the final
            // dispatch.
            SystemClock.sleep(100L);
        } else {
            // A frame accepted by handleFrame(false, false) or parseFrame makes the activity
            // receive the bytes of "operation"; the frame itself is only dispatched by the checks
            // at the end.
            String address1 = AppUtils.getStringPref(activity.appContext, "address");
            ReceiveMessage receivemessage1 = new ReceiveMessage(data,
                    activity, address1, activity);
            if (receivemessage1.handleFrame(false, false) || receivemessage1.parseFrame()) {
                System.out.println((new StringBuilder()).append("语音的功能4　").append(false).toString());
                activity.onReceive("operation".getBytes());
                System.out.println((new StringBuilder()).append("").append(("").getBytes().length).toString());
            }
        }
        // Between them these two checks cover both values of isDebug, so one of them dispatches
        // the raw frame on each path that got past the ack return.
        if (AppUtils.isDebug) {
            activity.dispatchBytes(data);
        }
        if (!AppUtils.isDebug) {
            activity.dispatchBytes(data);
        }
    }
}
