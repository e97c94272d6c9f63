/*
 * Decodes one byte frame received over Bluetooth LE and turns it into stored values, voice tips,
 * history rows and event uploads. A caller wraps each frame in a new instance, then calls the
 * method that fits it. parseFrame fills the live riding values that the getters return.
 * parseTireData writes vehicle settings to preferences and, for its long layout, sends settings
 * back to the device. handleFrame reacts to alarm and status frames by playing a tip sound,
 * logging history and uploading event codes, and the is...Frame checks compare the frame against
 * fixed byte patterns.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.database.BrokenHistoryDao;
import com.mellavel.myapplication2.buletooth.database.BrokenHistoryUploadDao;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;

import java.util.Arrays;

/**
 * Holds a single frame plus the values decoded from it; every getter returns zero until the
 * matching parse method has run on this same instance.
 */
public class ReceiveMessage {


    private final String logTag = ".utils.ReceiveMessage";

    /**
     * Raw frame stored by the constructor; every parser checks its length first, and the length
     * selects which layout is read.
     */
    private byte[] receivedData;

    /**
     * Set by both parseFrame layouts from the field right after the header.
     */
    private int speed;

    /**
     * Set by parseTireData; a zero read here is replaced by a default before it is stored.
     */
    private int carVoltage;
    private int tire;
    private int calibration;

    /**
     * Three-bit code that toBitArray splits into the three ride-mode preference flags.
     */
    private int rideModeCode;

    /**
     * Copied unchanged into an int preference by the long tire-data layout.
     */
    private int chargeTimes;

    private int underFillChargeTimes;

    private int overChargeTimes;

    /**
     * Written to preferences only when positive, so a zero keeps the earlier stored value, or the
     * default of 100 used by sendSettings.
     */
    private int maxSpeed;

    private int maxStartElectricity;

    /**
     * Used for preferences, string resources, the database helpers and the network check.
     */
    Context context;


    /**
     * Filled only by the 9-byte parseFrame layout.
     */
    private int distance;

    /**
     * Read by both parseFrame layouts; isFull compares it to a fixed value.
     */
    private int current;

    /**
     * Read as an unsigned int and kept in a long, so values above Integer.MAX_VALUE stay positive.
     */
    private long elapsedTime;

    private int voltage;

    private int sequence;

    private int temperature;

    /**
     * MAC passed to the constructor; event codes are uploaded only when it is non-empty.
     */
    private String deviceAddress;


    /**
     * Set through its setter by the 12-byte tire-data layout and written to preferences from
     * there.
     */
    private int rangeCalibration;
    private int batteryCapacity;


    /**
     * Flag word from the 13-byte parseFrame layout; getMode returns this field.
     */
    private int flag;

    private int mode;

    /**
     * When this equals "1", the first of each pair of voice resources is used. It is assigned only
     * together with tipPlayer, so it is read only while tipPlayer is non-null.
     */
    String soundSelection;

    /**
     * Set in handleFrame only when tips are allowed. It is cleared as soon as a sound starts, so
     * one call starts at most one sound.
     */
    SoundPlayer tipPlayer = null;

    /**
     * Created only when handleFrame is told to log. A non-null logger is also the condition under
     * which event codes are collected for upload.
     */
    private BrokenHistoryDao logger = null;



    public int getSpeed() {
        return speed;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDistance() {
        return distance;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setRangeCalibration(int rangeCalibration) {
        this.rangeCalibration = rangeCalibration;
    }

    public int getCurrent() {
        return current;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Returns the flag field from the 13-byte layout, not the mode field.
     */
    public int getMode() {
        return flag;
    }

    /**
     * Passed to LocationUploader when events are uploaded.
     */
    private Activity activity;


    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to that array
     * change what the parsers read.
     */
    public ReceiveMessage(byte[] receivedData, Context context, String mac, Activity activity) {
        this.receivedData = receivedData;
        this.context = context;
        this.activity = activity;
        deviceAddress = mac;


    }

    /**
     * Turns 0..7 into its three binary digits as strings, most significant first; for example 5
     * gives {"1","0","1"} and 6 gives {"1","1","0"}. Any other value matches no case and leaves
     * all three entries null.
     */
    private String[] toBitArray(int number) {
        String[] bits = new String[3];

        switch (number) {
            case 0: {
                bits[0] = "0";
                bits[1] = "0";
                bits[2] = "0";
                break;
            }
            case 1: {
                bits[0] = "0";
                bits[1] = "0";
                bits[2] = "1";
                break;
            }
            case 2: {
                bits[0] = "0";
                bits[1] = "1";
                bits[2] = "0";
                break;
            }
            case 3: {
                bits[0] = "0";
                bits[1] = "1";
                bits[2] = "1";
                break;
            }
            case 4: {
                bits[0] = "1";
                bits[1] = "0";
                bits[2] = "0";
                break;
            }
            case 5: {
                bits[0] = "1";
                bits[1] = "0";
                bits[2] = "1";
                break;
            }
            case 6: {
                bits[0] = "1";
                bits[1] = "1";
                bits[2] = "0";
                break;
            }
            case 7: {
                bits[0] = "1";
                bits[1] = "1";
                bits[2] = "1";
                break;
            }
            default:
                break;
        }

        return bits;
    }


    /**
     * Sends the stored speed, start-current and ride-mode settings to the device, but only when
     * the "antiTheft" preference is "1".
     */
    private void sendSettings() {
        if (AppUtils.getStringPref(context, "antiTheft").equals("1")) {
            // The third argument joins three one-character flags in the same order toBitArray
            // produced them, so flags "1", "0" and "1" become "101". Missing preferences fall back
            // to 100, 100 and "1".
            byte[] command = BluetoothCommands.buildMixCommand(AppUtils.getIntPref(context, "maxSpeed", 100), AppUtils.getIntPref(context, "maxStartElectricity", 100), AppUtils.getStringPref(context, "noChargeBoost", "1") + AppUtils.getStringPref(context, "noChargeGoing", "1") + AppUtils.getStringPref(context, "rideMode", "1"));
            MyApp.getBleService().sendMessage2(command, true);
        }

    }

    /**
     * Handles a short status frame and returns true when it was recognised. Processing runs in
     * three stages: pick the tip player and logger, run either one fixed-pattern branch or the
     * flag-bit checks, then upload any collected event codes. It returns false, with nothing
     * uploaded, when the length is wrong, the header does not match, or no flag bit or mix id
     * applies.
     */
    public boolean handleFrame(boolean tipPlayerValid, boolean showPlayerValid) {

        // 如果长度不对，返回
        if (receivedData.length != 3) {
            return false;
        }

        // Without a logger no history is written and uploadCommaArr stays empty, so the upload
        // step at the end is skipped too.
        if (showPlayerValid) {
            logger = new BrokenHistoryDao(context);
        }
        // voice tips switched off by the user
        if ("false".equals(AppUtils.getStringPref(context, "speakTips"))) {
            tipPlayerValid = false;
        }
        if (tipPlayer != null) {
        }

        // The player and the sound selection are fetched together; all later sound code checks
        // only tipPlayer.
        if (tipPlayerValid) {
            tipPlayer = SoundPlayer.getInstance(context);
            soundSelection = PreferenceHelper.getInstance().getString("Soundselection", "");
        }


        // Event codes gathered during this call. The pattern branches append a single code, while
        // the flag-bit checks build a comma-separated list.
        String uploadCommaArr = "";

        // One timestamp is shared by every history row and the offline upload row written during
        // this call.
        String tempUploadTime = DateFormatUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        // The branches compare the whole frame against fixed patterns in order, and only the first
        // match runs. Each branch follows the same shape: write a history row and append a code
        // when logging, then start the sound if the player is idle, or otherwise set it as
        // pending.
        if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.continue_charge_alert), tempUploadTime);
            }
            if (tipPlayer != null) {
                // If the player is idle, the sound starts now and tipPlayer is dropped. If another
                // sound is playing, the resource is handed over as pending instead of being played
                // at once.
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_ota_success);
                    } else {
                        tipPlayer.play(R.raw.defend_rollback_success);
                    }
                    tipPlayer = null;
                } else {

                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_ota_success);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_rollback_success);
                    }

                }
            }

        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.continue_accident_alert), tempUploadTime);
                // Appended without a comma; only one branch runs, so the list holds this single
                // code.
                uploadCommaArr += "8";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.antitheftalarm);
                    } else {
                        tipPlayer.play(R.raw.defend_ring);
                    }
                    tipPlayer = null;
                } else {
                    tipPlayer.setPendingRes(R.raw.defend_ring);

                }
            }

        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.antitheft), tempUploadTime);
                uploadCommaArr += "8";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_close);
                    } else {
                        tipPlayer.play(R.raw.defend_off);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_close);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_off);
                    }

                }
            }


        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.defence_mode_fail), tempUploadTime);
                uploadCommaArr += "6";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_self_destructive);
                    } else {
                        tipPlayer.play(R.raw.defend_zisuo);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_self_destructive);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_zisuo);
                    }

                }
            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.failed_standby), tempUploadTime);
                uploadCommaArr += "2";

            }

            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_blackout);
                    } else {
                        tipPlayer.play(R.raw.defend_power_off);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_blackout);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_power_off);
                    }

                }
            }

        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.finished_stopped_work), tempUploadTime);
                // The logger is dropped after writing the row. The code is still appended, so the
                // upload at the end still happens.
                logger = null;
                System.out.println();
                uploadCommaArr += "3";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_standby_error);
                    } else {
                        tipPlayer.play(R.raw.defend_standby);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_standby_error);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_standby);
                    }

                }
            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.uploading_failed), tempUploadTime);
                // As above, the logger is cleared but the appended code still reaches the upload
                // step.
                logger = null;
                uploadCommaArr += "7";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_ota_forced);
                    } else {
                        tipPlayer.play(R.raw.defend_ota_failed);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_ota_forced);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_ota_failed);
                    }

                }
            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.locked_accident_won), tempUploadTime);
                uploadCommaArr += "4";

            }

            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_random_collision);
                    } else {
                        tipPlayer.play(R.raw.defend_hit);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_random_collision);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_hit);
                    }

                }
            }

        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.sleep_state), tempUploadTime);
                uploadCommaArr += "9";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_sleeping);
                    } else {
                        tipPlayer.play(R.raw.defend_sleep);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_sleeping);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_sleep);
                    }

                }
            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {

            // This branch writes history but appends no code, so it never triggers an upload.
            if (logger != null) {
                logger.addHistory(context.getResources().getString(R.string.backup_history), tempUploadTime);

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_backup_history);
                    } else {
                        tipPlayer.play(R.raw.defend_beifen);
                    }
                    tipPlayer = null;
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_backup_history);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_beifen);
                    }

                }
            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {
            // Plays only when the player is idle; a busy player gets no pending sound and the tip
            // is skipped.
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_anti_jamming);
                    } else {
                        tipPlayer.play(R.raw.defend_interference);
                    }
                    tipPlayer = null;
                }

            }

        } else if (Arrays.equals(receivedData, new byte[]{})) {
            // Plays when idle but leaves tipPlayer set, and queues nothing when the player is
            // busy.
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_positioning);
                    } else {
                        tipPlayer.play(R.raw.defend_po);
                    }
                }

            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {


            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_position_ok);
                    } else {
                        tipPlayer.play(R.raw.defend_ok);
                    }
                    tipPlayer = null;
                }

            }
        } else if (Arrays.equals(receivedData, new byte[]{})) {
            if (logger != null) {
                // The history text joins two string resources.
                logger.addHistory(context.getResources().getString(R.string.emergency_accident_alert) + context.getResources().getString(R.string.rumbling_alert), tempUploadTime);
                uploadCommaArr += "5";

            }
            if (tipPlayer != null) {
                if (tipPlayer.isStopped()) {
                    if (soundSelection.equals("1")) {
                        tipPlayer.play(R.raw.defend_rumbling);
                    } else {
                        tipPlayer.play(R.raw.defend_rumble);
                    }
                    tipPlayer = null;
                    // After the sound has started, a DelayedDialogThread is started with this
                    // instance.
                    new DelayedDialogThread(this).start();
                } else {
                    if (soundSelection.equals("1")) {
                        tipPlayer.setPendingRes(R.raw.defend_rumbling);
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_rumble);
                    }
                    // In the busy case the sound is queued, the player is disabled, and a
                    // DelayedDismissThread is started with this instance.
                    tipPlayer.setEnabled(false);
                    new DelayedDismissThread(this).start();
                }


            }
        } else {

            // Frames that match no fixed pattern are read as a header, a flag word and a mix id,
            // in that order, using one cursor.
            ByteCursor byteCursor = new ByteCursor(0);
            short head = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            boolean handled = false;

            // A wrong header returns false before any sound, history or upload.
            if (head != (short) 0xC5) {
                return false;
            }
            // This local flag hides the field, so the field read by getMode is left unchanged
            // here.
            short flag = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            // Each mask yields either 0 or the mask itself, which is why the checks below compare
            // with 8, 16, 32 and 64.
            int isShutdown = flag & 8;
            int start = flag & 0x10;
            int stop = flag & 0x20;
            int isTheft = flag & 0x40;

            // The bit checks are independent, and one frame can trigger several of them. Sounds
            // follow the same idle-or-pending rule, but once one has started tipPlayer is null and
            // later bits play nothing.
            if ((flag & 1) == 1) {
                handled = true;

                if (tipPlayer != null) {
                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_setup_success);
                        } else {
                            tipPlayer.play(R.raw.defend_dismiss_success);
                        }
                        tipPlayer = null;
                    } else {
                        // The pending resource here is the same for both sound selections.
                        tipPlayer.setPendingRes(R.raw.defend_dismiss_success);
                    }
                }

                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.dismiss_state), tempUploadTime);
                    uploadCommaArr += "7";
                }
            }

            if (isShutdown == 8) {
                handled = true;

                if (tipPlayer != null) {
                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_normal);
                        } else {
                            tipPlayer.play(R.raw.defend_shutdown);
                        }
                        tipPlayer = null;
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_shutdown);

                    }
                }

                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.uploading_restart), tempUploadTime);
                    // Codes are joined with commas. For flag 0x19 (bits 0, 3 and 4) with logging
                    // on, the list grows "7", then "7,6", then "7,6,5".
                    if (uploadCommaArr.length() == 0) {
                        uploadCommaArr = "6";
                    } else {
                        uploadCommaArr = uploadCommaArr + ",6";
                    }
                }
            }

            if (start == 16) {
                handled = true;
                if (tipPlayer != null) {
                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_driver_error);
                        } else {
                            tipPlayer.play(R.raw.defend_drvno);
                        }
                        tipPlayer = null;
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_drvno);

                    }
                }

                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.lock_start_failed), tempUploadTime);
                    if (uploadCommaArr.length() == 0) {
                        uploadCommaArr = "5";
                    } else {
                        uploadCommaArr = uploadCommaArr + ",5";
                    }
                }
            }

            if (stop == 32) {
                handled = true;
                if (tipPlayer != null) {

                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_sound_lose);
                        } else {
                            tipPlayer.play(R.raw.defend_lost);
                        }
                        tipPlayer = null;
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_lost);

                    }

                }
                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.command_failed), tempUploadTime);
                    if (uploadCommaArr.length() == 0) {
                        uploadCommaArr = "10";
                    } else {
                        uploadCommaArr = uploadCommaArr + ",10";
                    }
                }
            }

            if (isTheft == 64) {

                handled = true;
                if (tipPlayer != null) {
                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_setup_lose);
                        } else {
                            tipPlayer.play(R.raw.defend_fail);
                        }
                        tipPlayer = null;
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_fail);

                    }
                }

                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.defense_lost), tempUploadTime);
                    if (uploadCommaArr.length() == 0) {
                        uploadCommaArr = "7";
                    } else {
                        uploadCommaArr = uploadCommaArr + ",7";
                    }
                }

            }
            // The mix id is read after the flag word and is checked on its own, so it can add a
            // code to those from the flag bits.
            short mixId = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            if (mixId == 32) {
                handled = true;
                if (tipPlayer != null) {
                    if (tipPlayer.isStopped()) {
                        if (soundSelection.equals("1")) {
                            tipPlayer.play(R.raw.defend_recover_error);
                        } else {
                            tipPlayer.play(R.raw.defend_hf);
                        }
                        tipPlayer = null;
                    } else {
                        tipPlayer.setPendingRes(R.raw.defend_hf);

                    }
                }
                if (logger != null) {
                    logger.addHistory(context.getResources().getString(R.string.failed_unlock), tempUploadTime);
                    if (uploadCommaArr.length() == 0) {
                        uploadCommaArr = "2";
                    } else {
                        uploadCommaArr = uploadCommaArr + ",2";
                    }
                }
            }

            // Returns false when neither a flag bit nor the mix id matched, which skips the upload
            // step.
            if (!handled) {
                return false;
            }
        }


        // Uploads happen only when codes were collected and a device address is known.
        if (!TextUtils.isEmpty(uploadCommaArr) && !TextUtils.isEmpty(deviceAddress)) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // When online, the codes and MAC go to a LocationUploader, which is then started.
                LocationUploader uploader = new LocationUploader(uploadCommaArr, deviceAddress, activity);
                uploader.startLocating();
            } else {
                // When offline, the codes are written with the MAC and timestamp to the upload
                // table instead.
                BrokenHistoryUploadDao dao = new BrokenHistoryUploadDao(context);
                dao.addUpload(uploadCommaArr, deviceAddress, tempUploadTime);
            }
        }

        // A matched fixed-pattern branch always reaches here and returns true, even if it appended
        // no code.
        return true;
    }

    /**
     * Reads live riding values. A 13-byte frame and a 9-byte frame have different field orders,
     * any other length returns false, and a wrong header returns false with no field changed.
     */
    public boolean parseFrame() {

        if (receivedData.length == 13) {
            ByteCursor byteCursor = new ByteCursor(0);
            // Both sides are cast to byte, so only the low eight bits of the header are compared;
            // (byte) 0xC4 is -60.
            byte head = (byte) BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            if (head != (byte) 0xC4) {
                Log.e(logTag, "字节数头不对" + head);
                return false;
            }
            // Fields must be read in exactly this order because they share one cursor: speed,
            // flag, voltage, current, temperature, elapsed time, sequence.
            speed = BleDataParser.readValue(receivedData, byteCursor.getPosition(), byteCursor);
            setFlag(BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor));

            voltage = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            current = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            temperature = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);

            elapsedTime = BleDataParser.readUnsignedInt(receivedData, byteCursor.getPosition(), byteCursor);

            sequence = BleDataParser.readValue(receivedData, byteCursor.getPosition(), byteCursor);

            // Stored divided by 1000 and truncated, so 125999 is stored as the string "125".
            AppUtils.putStringPref(context, "elapsedTime", "" + (int) (elapsedTime / 1000L));
            // Each layout writes a different fixed string under "bleversion", which shows which
            // layout was last parsed.
            PreferenceHelper.getInstance().putString("bleversion", "1.9");

            Log.e(logTag, head + " " + com.ixreno.api.BleHexUtil.bytesToHex(receivedData));
            Log.i(logTag, "" + Arrays.toString(receivedData));
            return true;
        } else if (receivedData.length == 9) {
            ByteCursor byteCursor = new ByteCursor(0);
            byte head = (byte) BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            if (head != (byte) 0xC4) {
                Log.e(logTag, "" + head);
                return false;
            }
            speed = BleDataParser.readValue(receivedData, byteCursor.getPosition(), byteCursor);
            distance = BleDataParser.readValue(receivedData, byteCursor.getPosition(), byteCursor);
            voltage = BleDataParser.readValue(receivedData, byteCursor.getPosition(), byteCursor);
            // In this layout current is read with readShort, while the other fields use readValue.
            current = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);

            PreferenceHelper.getInstance().putString("bleversion", "2.7");

            Log.i(logTag, "" + Arrays.toString(receivedData));
            return true;

        } else {
            return false;
        }
    }

    /**
     * Reads vehicle settings. A 12-byte frame holds all of them and updates preferences,
     * broadcasts a refresh and sends settings back. A 4-byte frame holds only voltage, tire and
     * calibration. Any other length, or a header other than 67, returns false.
     */
    public boolean parseTireData() {
        String mpoints = Arrays.toString(receivedData);
        System.out.println("mReceiveData1  " + mpoints);

        if (receivedData.length == 12) {
            ByteCursor byteCursor = new ByteCursor(0);
            long head = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            // A wrong header returns before any field or preference is touched.
            if (head != 67L) {
                Log.e(logTag, "不是轮胎信息");
                Log.e(logTag, "head:" + head);
                Log.e(logTag, "");
                String mpoints1 = Arrays.toString(receivedData);
                System.out.println("mReceiveData  " + mpoints1);
                return false;

            }
            // The read order is fixed by the shared cursor: voltage, tire, calibration, three
            // charge counters, max speed, max start current, ride mode, battery capacity, range
            // calibration.
            carVoltage = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            tire = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            calibration = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            chargeTimes = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            underFillChargeTimes = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            overChargeTimes = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            maxSpeed = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            maxStartElectricity = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            rideModeCode = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            setBatteryCapacity(BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor));
            setRangeCalibration(BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor));


            // Zeros are replaced by defaults: tire 16, voltage 60, calibration 10.
            if (tire == 0) {
                tire = 16;
            }
            if (carVoltage == 0) {
                carVoltage = 60;
            }
            if (calibration == 0) {
                calibration = 10;
            }

            // Calibration is snapped to fixed steps: 31..39 and anything above 40 become 40, and
            // 21..29 become 30. Values up to 20, 30 and 40 stay as they are, so 35 becomes 40 and
            // 25 becomes 30.
            if (calibration > 30 && calibration != 40) {
                calibration = 40;
            }
            if (calibration > 20 && calibration != 30 && calibration < 40) {
                calibration = 30;
            }

            // Stored as display strings with units, for example 16 plus the centimeter resource,
            // and "60V".
            AppUtils.putStringPref(context, "tire", tire + context.getResources().getString(R.string.centimeter));
            AppUtils.putStringPref(context, "carVoltage", carVoltage + "V");
            AppUtils.putIntPref(context, "calibrationseekBar", calibration);

            AppUtils.putIntPref(context, "chargeTimes", chargeTimes);
            AppUtils.putIntPref(context, "underFillChargetimes", underFillChargeTimes);
            AppUtils.putIntPref(context, "overChargetimes", overChargeTimes);

            if (maxSpeed > 0) {
                AppUtils.putIntPref(context, "maxSpeed", maxSpeed);
            }

            AppUtils.putIntPref(context, "maxStartElectricity", maxStartElectricity);

            // Battery capacity goes to PreferenceHelper while the other values use AppUtils, so
            // readers must use the same store.
            PreferenceHelper.getInstance().putInt("batteryCapacity", getBatteryCapacity());

            AppUtils.putIntPref(context, "rangeCalibration", getRangeCalibration());

            // The ride-mode code is split into three flags; code 3 gives noChargeBoost "0",
            // noChargeGoing "1" and rideMode "1".
            String[] rideModeArr = toBitArray(rideModeCode);

            AppUtils.putStringPref(context, "noChargeBoost", rideModeArr[0]);

            AppUtils.putStringPref(context, "noChargeGoing", rideModeArr[1]);
            AppUtils.putStringPref(context, "rideMode", rideModeArr[2]);

            // The broadcast and sendSettings come after every preference write, so both see the
            // values from this frame.
            AppUtils.broadcastState(BroadcastActions.ACTION_REFRESH_SETTING, 1, context);
            sendSettings();

        } else if (receivedData.length == 4) {
            ByteCursor byteCursor = new ByteCursor(0);
            long head = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            if (head != 67L) {
                Log.e(logTag, "不是轮胎信息");
                Log.e(logTag, "head:" + head);
                Log.e(logTag, "");
                return false;
            }

            carVoltage = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            tire = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);
            calibration = BleDataParser.readShort(receivedData, byteCursor.getPosition(), byteCursor);

            if (tire == 0) {
                tire = 16;
            }
            if (carVoltage == 0) {
                carVoltage = 60;
            }
            if (calibration == 0) {
                calibration = 10;
            }

            if (calibration > 30 && calibration != 40) {
                calibration = 40;
            }
            if (calibration > 20 && calibration != 30 && calibration < 40) {
                calibration = 30;
            }

            AppUtils.putStringPref(context, "tire", tire + context.getResources().getString(R.string.centimeter));
            AppUtils.putStringPref(context, "carVoltage", carVoltage + "V");
            AppUtils.putIntPref(context, "calibrationseekBar", calibration);
        } else {
            return false;
        }
        // Both accepted layouts log the frame in hex before returning true.
        Log.i(logTag, "mReceiveData1 - " + com.ixreno.api.BleHexUtil.bytesToHex(receivedData));
        return true;
    }

    /**
     * Each of these checks requires a 3-byte frame and then compares the whole frame with its own
     * fixed pattern.
     */
    public boolean isAckFrame() {

        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    public boolean isEndFrame() {
        return receivedData.length == 3 && Arrays.equals(receivedData, new byte[]{});

    }

    public boolean isBusyFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});

    }

    /**
     * Meaningful only after parseFrame has set current on this instance; before that current is
     * zero.
     */
    public boolean isFull() {
        return current == 0x0f;

    }

    public boolean isErrorFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    public boolean isIdleFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    public boolean isResetFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    public boolean isPingFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    public boolean isStopFrame() {
        if (receivedData.length != 3) {
            return false;
        }
        return Arrays.equals(receivedData, new byte[]{});
    }

    /**
     * Holds the value from the last 12-byte tire-data parse; parseTireData also writes it to
     * preferences.
     */
    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public int getRangeCalibration() {
        return rangeCalibration;
    }
}
