/*
 * Settings screen for a Bluetooth vehicle controller: it loads stored preferences into toggles,
 * seek bars, radio buttons and labels, and turns each user change into a stored preference plus a
 * command sent through the app's BLE service. Most drive settings share one mixed command built
 * from max speed, start current and a three-character flag string, so every handler rereads the
 * other stored values before sending. onCreate must find all views before initListeners, which
 * fills them from storage and then wires the listeners. Calibration steps, distance counting from
 * location updates and a settings upload on destroy run beside this, and incoming byte messages
 * are dispatched by length to worker threads.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.ixreno.api.BleHexUtil;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.view.MyNumberPicker;
import com.valrerel.common.util.ToastHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, ByteReceiver {

    /**
     * Checked means the "noChargeGoing" preference holds "0"; restoreToggleStates and
     * applyNoChargeGoing both use this inverted encoding.
     */
    ToggleButton noChargeGoingToggle;
    /**
     * 无电助推
     */
    ToggleButton noChargeBoostToggle;
    /**
     * 防盗开关
     */
    ToggleButton antiTheftToggle;
    /**
     * Runs from 0 to 22 once initCalibration has run; its steps 21 and 22 stand for the stored
     * calibration values 30 and 40.
     */
    SeekBar calibrationSeekBar;
    /**
     * Static, so the value is shared by every instance of the screen; initListeners sets it from
     * the user info before deciding whether to register the shake listener.
     */
    static boolean shakeEnabled = false;
    private String bleVersion;
    /**
     * Read from the "loginInfo" preferences in onCreate, like memberId below, and sent as
     * VEHICLE_ID in the settings upload.
     */
    private String vehicleId;
    private RelativeLayout nameLayout;
    private TextView titleView;
    private TextView headerView;
    private ToggleButton shakeToggle;
    private RelativeLayout wheelLayout;

    private RelativeLayout inductionLayout;
    private ToggleButton inductionToggle;
    private RelativeLayout keyUnlockLayout;
    private ToggleButton keyUnlockToggle;
    RelativeLayout alarmLayout;
    private ToggleButton alarmToggle;
    RelativeLayout voiceLayout;
    private ToggleButton voiceToggle;
    RelativeLayout boostLayout;
    /**
     * 路况
     */
    private RelativeLayout roadLayout;
    /**
     * 车速
     */
    RelativeLayout speedLayout;
    RelativeLayout autoOffLayout;
    private ToggleButton autoOffToggle;
    private RelativeLayout lockLayout;
    private RelativeLayout unlockLayout;
    private RelativeLayout reactionLayout;
    private RelativeLayout calibrationLayout;
    private RelativeLayout tireLayout;
    private RelativeLayout voltageLayout;
    private RelativeLayout modeLayout;
    Vibrator vibrator;
    private StatusReceiver screenOnReceiver;
    SeekBar reactionSeekBar;
    private SeekBar lockSeekBar;
    private SeekBar unlockSeekBar;
    TextView reactionValueView;
    TextView calibrationValueView;
    private TextView backView;
    private TextView resetView;
    TextView lockValueView;
    TextView unlockValueView;
    RadioButton softRadioButton;
    RadioButton hardRadioButton;
    private RadioGroup rideModeGroup;
    TextView speedLimitView;
    TextView startCurrentView;
    private TextView logoutView;
    private TextView nameView;
    private ImageView backImageView;
    private ImageButton calibrateButton;
    /**
     * Obtained by requestLocation and cleared by stopLocationUpdates, so null means no location
     * updates are running from this screen.
     */
    private LocationManagerProxy locationManager;
    public float speedFactor = 26.0f;
    public static int refreshInterval = 3000;
    public static boolean syncing = false;
    private static ArrayList pendingCommands = new ArrayList();
    private String memberId;
    int tempCounter = 0;
    int selectedValue = 0;
    /**
     * Both pending flags are cleared after every calibration step and when onBytes receives
     * "disConnected".
     */
    boolean pendingUp = false;
    boolean pendingDown = false;
    Timer timer;
    /**
     * Straight-line metres summed over successive positions by accumulateDistance; requestLocation
     * compares it with 1000.
     */
    private double totalDistance = 0;
    /**
     * Null until the first successful position, which only seeds it without adding any distance.
     */
    private LatLng lastLocation = null;
    /**
     * These listener objects are built once with this activity: seekBarListener serves all four
     * seek bars and checkedListener every switch wired in initListeners.
     */
    View.OnTouchListener touchListener = new ButtonTouchListener(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new SwitchListener(this);
    private SensorEventListener sensorListener = new ShakeListener(this);
    private SensorManager sensorManager;
    Handler uiHandler = new SettingMessageHandler(this);

    void resetState() {
    }

    /**
     * Reads current speed, start current and the two no-charge flags, defaulting to 100, 100, "1"
     * and "1". With the guard on, the speed field is sent as 0; e.g. boost "1" and going "1" give
     * the flags "110" and the command buildMixCommand(0, 100, "110").
     */
    private void applySoftStart() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String noChargeGoing = AppUtils.getStringPref(this, "noChargeGoing", "1");
        // Choosing soft start always stores ride mode "0". The stored max speed is only reused
        // here, never changed.
        String rideMode = "0";
        AppUtils.putStringPref(this, "rideMode", rideMode);
        if (antiTheftToggle.isChecked()) {//芯锁开
            sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, noChargeBoost
                    + noChargeGoing + rideMode));
        } else {//防盗关
            sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, noChargeBoost
                    + noChargeGoing + rideMode));
        }
    }

    /**
     * Flag string example: stored boost "0" and going "1" give "011", sent with the stored speed
     * and current.
     */
    private void applyRideMode() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String noChargeGoing = AppUtils.getStringPref(this, "noChargeGoing", "1");
        // Choosing hard start always stores ride mode "1". Unlike applySoftStart, this method
        // ignores the guard toggle. onClick only reaches it when the guard is off.
        String rideMode = "1";
        AppUtils.putStringPref(this, "rideMode", rideMode);
        sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, noChargeBoost
                + noChargeGoing + rideMode));
    }

    /**
     * Stores "1" for on and "0" for off, the encoding restoreToggleStates reads back and the
     * upload sends as PROTECT. The switch command goes straight to the BLE service, without the
     * success log that sendBytes writes.
     */
    private void applyAutoOff() {
        if (autoOffToggle.isChecked()) {//自动防盗开
            AppUtils.putStringPref(this, "autoOff", "1");
            MyApp.getBleService().sendMessage2(BluetoothCommands
                    .buildSwitchCommand(true), true);
        } else {//自动防盗关
            AppUtils.putStringPref(this, "autoOff", "0");
            MyApp.getBleService().sendMessage2(BluetoothCommands
                    .buildSwitchCommand(false), true);
        }
    }

    /**
     * Maps the stored max speed to a label: 100, 80, 60 and 38 each have their own text. Any other
     * stored value falls back to the "speed" value PreferenceHelper keeps, and if that matches
     * none of the four either, the 100 label is shown.
     */
    private void refreshSpeedLabels() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed");
        if (maxSpeed == 100) {
            speedLimitView.setText("超车");
        } else if (maxSpeed == 80) {
            speedLimitView.setText("经济");
        } else if (maxSpeed == 60) {
            speedLimitView.setText("长跑");
        } else if (maxSpeed == 38) {
            speedLimitView.setText("国标");
        } else {

            int speed = PreferenceHelper.getInstance()
                    .getInt("speed", 0);
            if (speed == 100) {
                speedLimitView.setText("超车");
            } else if (speed == 80) {
                speedLimitView.setText("经济");
            } else if (speed == 60) {
                speedLimitView.setText("长跑");
            } else if (speed == 38) {
                speedLimitView.setText("国标");
            }else {
                speedLimitView.setText("超车");
            }
            System.out.println("关掉防盗器：" + speed);
        }

        // Start currents 100, 90 and 80 each get their own label; any other value shows the same
        // label as 90.
        int startCurrent = AppUtils.getIntPref(
                this,
                "maxStartElectricity", 100);
        if (startCurrent == 100) {
            startCurrentView.setText("山区");
        } else if (startCurrent == 90) {
            startCurrentView.setText("丘陵");
        } else if (startCurrent == 80) {
            startCurrentView.setText("平原");
        } else {
            startCurrentView.setText("丘陵");
        }

        AppUtils.getIntPref(appContext, "maxSpeed", 100);
    }

    /**
     * Guard on stores "0", the inverted encoding restoreToggleStates and the upload read, and
     * sends the mixed command with speed 0 while keeping the stored current, flags and ride mode.
     * It also saves both radio buttons' states in PreferenceHelper.
     */
    private void applyAntiTheft() {
        AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String noChargeGoing = AppUtils.getStringPref(this, "noChargeGoing", "1");
        String rideType = AppUtils.getStringPref(this, "rideMode", "1");
        if (antiTheftToggle.isChecked()) {//防盗开
            AppUtils.putStringPref(this, "antiTheft", "0");
            sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, noChargeBoost
                    + noChargeGoing + rideType));
            PreferenceHelper.getInstance().putBoolean("HardRadioButton", hardRadioButton.isChecked());
            PreferenceHelper.getInstance().putBoolean("mSoftRadioButton", softRadioButton.isChecked());
            System.out.println("防盗开：" + 0);
        } else {//防盗关
            System.out.println("防盗关：1");
            // Guard off stores "1", broadcasts ACTION_REFRESH_SETTING to the receiver
            // initListeners registers, then restores the "speed" value saved in PreferenceHelper
            // as the stored max speed. A saved 0 counts as absent and 100 is used, so a saved 60
            // sends buildMixCommand(60, current, flags) while an absent one sends 100.
            AppUtils.putStringPref(this, "antiTheft", "1");
            //还原防盗之前的速度值
            int speed = PreferenceHelper.getInstance()
                    .getInt("speed", 0);
            AppUtils.broadcastState(BroadcastActions.ACTION_REFRESH_SETTING, 1, appContext);
            System.out.println("速度哇：1" + speed);
            if(speed!=0){
                AppUtils.putIntPref(this, "maxSpeed", speed);
                sendBytes(BluetoothCommands.buildMixCommand(speed, maxStartElectricity, noChargeBoost
                        + noChargeGoing + rideType));
            }else{
                AppUtils.putIntPref(this, "maxSpeed", 100);
                sendBytes(BluetoothCommands.buildMixCommand(100, maxStartElectricity, noChargeBoost
                        + noChargeGoing + rideType));
            }


        }
    }

    /**
     * Matches only the system screen-on broadcast; onCreate registers screenOnReceiver with it on
     * the platform, apart from the local registration in initListeners.
     */
    private IntentFilter createScreenOnFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        return filter;
    }

    /**
     * Fills the reaction, lock and unlock bars from storage. -1 is the unset marker: an unset
     * reaction distance becomes 2 and is written back, while unset lock and unlock values become
     * 10 on screen only.
     */
    private void loadSeekBars() {
        int distanceProgress = AppUtils.getIntPref(this, "seekBar");
        int lockProgress = AppUtils.getIntPref(this, "seekBar_lock");
        int unlockProgress = AppUtils.getIntPref(this, "seekBar_unlock");
        String reactionState = AppUtils.getStringPref(this, "reaction");
        // Reaction distance runs 0 to 6, lock and unlock 0 to 20.
        reactionSeekBar.setMax(6);
        lockSeekBar.setMax(20);
        unlockSeekBar.setMax(20);
        if (distanceProgress == -1) {
            distanceProgress = 2;
            AppUtils.putIntPref(this, "seekBar", distanceProgress);
        }
        // With induction stored as "false" the bar and label show 0, but the stored distance is
        // kept, so a later load with induction on shows it again.
        if ("false".equals(reactionState)) {
            reactionSeekBar.setProgress(0);
            reactionValueView.setText("" + 0);

        } else {
            reactionSeekBar.setProgress(distanceProgress);
            reactionValueView.setText("" + distanceProgress);
        }

        if (lockProgress == -1) {
            lockProgress = 10;
        }
        if (unlockProgress == -1) {
            unlockProgress = 10;
        }
        lockSeekBar.setProgress(lockProgress);
        lockValueView.setText("" + lockProgress);

        unlockSeekBar.setProgress(unlockProgress);
        unlockValueView.setText("" + unlockProgress);
    }

    /**
     * Posts the current settings to the save-settings URL asynchronously; onDestroy calls it, and
     * the reply arrives through ResultCallback after this call returns.
     */
    private void uploadSettings() {
        new AsyncHttpClient().post(ApiUrls.saveSettingUrl, buildUploadParams(), new ResultCallback(this));
    }


    /**
     * Builds the upload from stored values, translating each app encoding into the server's
     * "1"/"0" form. A preference string outside the listed cases leaves that parameter out; e.g. a
     * reaction value of "abc" sends no INDUCTION.
     */
    private RequestParams buildUploadParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("SYSTEM", "Android");
        System.out.println("MEMBER_ID：" + memberId);
        params.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);

        String reaction = AppUtils.getStringPref(this, "reaction");
        System.out.println("感应功能：" + reaction);
        // An empty reaction counts as on, matching initToggleDefaultOn.
        if (reaction.equals("true")) {
            params.put("INDUCTION", "1");
        } else if (reaction.equals("false")) {
            params.put("INDUCTION", "0");
        } else if (reaction.equals("")) {
            params.put("INDUCTION", "1");
        }

        int reactionDistance = AppUtils.getIntPref(this, "seekBar");
        System.out.println("感应距离：" + reactionDistance);
        params.put("INDUCTION_DISTANCE", reactionDistance + "");
        // The user info's getLanguage value carries the shake flag and getTheme the key-unlock
        // flag, the same sources initListeners reads for those toggles; only "true" and "" set a
        // parameter.
        String shake = MyApp.getUserInfo().getLanguage();
        System.out.println("摇一摇：" + shake);
        if (shake.equals("true")) {
            params.put("SHAKE", "1");
        } else if (shake.equals("")) {
            params.put("SHAKE", "0");
        }
        String keyUnlock = MyApp.getUserInfo().getTheme();
        System.out.println("按键解锁：" + keyUnlock);
        if (keyUnlock.equals("true")) {
            params.put("AKEY", "1");
        } else if (keyUnlock.equals("")) {
            params.put("AKEY", "0");
        }
        int meterCheck = AppUtils.getIntPref(this, "calibrationseekBar");
        System.out.println("仪表校准：" + meterCheck);
        params.put("METER_CHECK", meterCheck + "");
        String mobileAlarm = AppUtils.getStringPref(this, "mobileAlarm");
        System.out.println("手机报警：" + mobileAlarm);
        // An empty alarm value counts as off, matching initToggle, while an empty voice value
        // below counts as on, matching initToggleDefaultOn.
        if (mobileAlarm.equals("true")) {
            params.put("ALARM", "1");
        } else if (mobileAlarm.equals("false")) {
            params.put("ALARM", "0");
        } else if (mobileAlarm.equals("")) {
            params.put("ALARM", "0");
        }

        String speakTips = AppUtils.getStringPref(this, "speakTips");
        System.out.println("语音提示：" + speakTips);
        if (speakTips.equals("true")) {
            params.put("VOICE", "1");
        } else if (speakTips.equals("false")) {
            params.put("VOICE", "0");
        } else if (speakTips.equals("")) {
            params.put("VOICE", "1");
        }

        String autoOff = AppUtils.getStringPref(this, "autoOff", "0");
        System.out.println("自动设防：" + autoOff);
        params.put("PROTECT", autoOff);

        String rideMode = AppUtils.getStringPref(this, "rideMode", "1");
        System.out.println("骑车模式：" + rideMode);
        params.put("RIDE_TYPE", rideMode);

        String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost");
        System.out.println("无电助推：" + noChargeBoost);
        // Both no-charge flags are stored inverted, so they are flipped here: stored boost "0"
        // sends BOOST "1", and stored going "1" sends LIFE "0".
        if (noChargeBoost.equals("0")) {
            params.put("BOOST", "1");
        } else {
            params.put("BOOST", "0");
        }
        String noChargeGoing = AppUtils.getStringPref(this, "noChargeGoing", "1");
        System.out.println("无电续航：" + noChargeGoing);
        if (noChargeGoing.equals("1")) {
            params.put("LIFE", "0");
        } else if (noChargeGoing.equals("0")) {
            params.put("LIFE", "1");
        }

        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        System.out.println("最大车速：" + maxSpeed);
        params.put("MAX_SPEED", maxSpeed + "");
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        System.out.println("最大启动电流：" + maxStartElectricity);
        params.put("MAX_CURRENT", maxStartElectricity + "");
        // The version comes from PreferenceHelper's "versionf", the same key onCreate reads into
        // bleVersion.
        params.put("BLUE_VERSION", PreferenceHelper.getInstance().getString("versionf", ""));

        String antiTheft = AppUtils.getStringPref(this, "antiTheft");
        System.out.println("防盗1：" + antiTheft);
        // Stored guard "0" means on and is sent as GUARD "1"; anything else, including an empty
        // value, sends "0".
        if (antiTheft.equals("0")) {
            params.put("GUARD", "1");
            System.out.println("防盗1：" + "开");
        } else {
            params.put("GUARD", "0");
            System.out.println("防盗1：" + "关");
        }
        return params;
    }


    /**
     * Uses reflection to find NumberPicker's private divider fields by name and set them on the
     * given picker; reflection failures are printed and not rethrown, so the picker still works
     * with its default look.
     */
    private void styleNumberPicker(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.ill_red)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;

            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 0.5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            }
        }
    }

    /**
     * Adds the straight-line distance in metres between the previous and current position, then
     * moves the reference point; e.g. steps of 400 m and then 300 m raise the total from 0 to 700.
     * lastLocation must be non-null, which onLocationChanged ensures before calling.
     */
    private void accumulateDistance(LatLng current) {
        double distance = AMapUtils.calculateLineDistance(lastLocation, current);
        totalDistance = totalDistance + distance;
        lastLocation = current;
    }

    /**
     * "true" or an empty, never-stored value turns the toggle on; anything else turns it off.
     */
    private void initToggleDefaultOn(String btn, ToggleButton toggleButton) {
        if ("true".equals(btn) || "".equals(btn)) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
    }

    /**
     * Only "true" turns the toggle on, so an unset value leaves it off.
     */
    private void initToggle(String btn, ToggleButton toggleButton) {
        if ("true".equals(btn)) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
    }


    /**
     * Same rule as initToggle, used here for the values read from the user info.
     */
    private void syncToggle(String btn, ToggleButton toggleButton) {
        if ("true".equals(btn)) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
    }

    /**
     * Sends through the BLE service and logs the bytes as hex only when the service reports
     * success; a failed send is not reported to the caller.
     */
    void sendBytes(byte[] bytes) {
        boolean result = MyApp.getBleService().sendMessage2(bytes, true);
        if (result) {
            Log.i("SettingActivity", "sendMsg() - " + BleHexUtil.bytesToHex(bytes));
        }
        return;
    }

    /**
     * Shows a wheel dialog for max speed (type 1) or start current (any other type). The stored
     * value picks the start row: speeds 100, 80, 60 and 38 map to rows 0 to 3 and currents 100, 90
     * and 80 to rows 0 to 2, so a stored speed of 60 starts on row 2. A value matching no case
     * starts on row 0.
     */
    private void showPickerDialog(int type) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_number_picker, null);
        MyNumberPicker picker = (MyNumberPicker) layout
                .findViewById(R.id.number_picker);
        String[] array;
        Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        int index = 0;
        int value = 0;
        styleNumberPicker(picker);

        if (type == 1) {// 车速
            title.setText(R.string.speed_limit);
            array = getResources().getStringArray(
                    R.array.max_speed);
            value = AppUtils.getIntPref(this, "maxSpeed", 100);

            switch (value) {
                case 100:
                    index = 0;
                    break;

                case 80:
                    index = 1;
                    break;

                case 60:
                    index = 2;
                    break;

                case 38:
                    index = 3;
                    break;
            }

        } else {// 启动电流
            title.setText(R.string.max_current);
            array = getResources().getStringArray(
                    R.array.max_start_current);

            value = AppUtils.getIntPref(this, "maxStartElectricity", 100);
            switch (value) {
                case 100:
                    index = 0;
                    break;

                case 90:
                    index = 1;
                    break;

                case 80:
                    index = 2;
                    break;
            }

        }

        // Blocking descendant focus keeps the picker's text field from taking focus, so the rows
        // can only be scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setDisplayedValues(array);
        picker.setMinValue(0);
        // The resource array sets the row count, so the indexes chosen above must stay below its
        // length.
        picker.setMaxValue(array.length - 1);
        picker.setValue(index);
        picker.setOnValueChangedListener(new SpeedPickerChangeListener(this, type));
        // The value passed here is the stored one from before the dialog opened, not the picker's
        // current row.
        confirmBtn.setOnClickListener(new ConfirmSettingClickListener(this, value, type, picker, dialog));
        dialog.setView(layout);

        dialog.show();
    }

    /**
     * Wires the screen's controls: applies switch states from storage, attaches the shared
     * listeners and click handling, registers the local refresh receiver, then loads seek bars,
     * labels, toggles and calibration. It must run after onCreate has found every view.
     */
    private void initListeners() {

        // Shake detection is active only when the user info says "true"; only then is the
        // accelerometer listener registered.
        shakeEnabled = MyApp.getUserInfo().getLanguage().equals("true");
        if (shakeEnabled) {
            registerShakeListener();
        }
        // Each switch gets its checked-change listener only after its stored state is applied, so
        // loading does not run checkedListener. The toggles and radio buttons restored later in
        // restoreToggleStates use click listeners, which setChecked and check do not fire.
        syncToggle(MyApp.getUserInfo().getLanguage(), shakeToggle);
        shakeToggle.setOnCheckedChangeListener(checkedListener);

        String reaction = AppUtils.getStringPref(this, "reaction");
        initToggleDefaultOn(reaction, inductionToggle);
        inductionToggle.setOnCheckedChangeListener(checkedListener);
        reactionSeekBar.setOnSeekBarChangeListener(seekBarListener);
        lockSeekBar.setOnSeekBarChangeListener(seekBarListener);
        unlockSeekBar.setOnSeekBarChangeListener(seekBarListener);

        syncToggle(MyApp.getUserInfo().getTheme(), keyUnlockToggle);
        keyUnlockToggle.setOnCheckedChangeListener(checkedListener);
        initToggle(AppUtils.getStringPref(this, "mobileAlarm"), alarmToggle);
        alarmToggle.setOnCheckedChangeListener(checkedListener);
        initToggleDefaultOn(AppUtils.getStringPref(this, "speakTips"), voiceToggle);
        voiceToggle.setOnCheckedChangeListener(checkedListener);
        autoOffToggle.setOnClickListener(this);
        hardRadioButton.setOnClickListener(this);
        softRadioButton.setOnClickListener(this);
        antiTheftToggle.setOnClickListener(this);
        speedLimitView.setOnClickListener(this);
        startCurrentView.setOnClickListener(this);
        noChargeGoingToggle.setOnClickListener(this);
        noChargeBoostToggle.setOnClickListener(this);
        calibrateButton.setOnClickListener(this);
        calibrationSeekBar.setOnTouchListener(touchListener);
        calibrationSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The local receiver listens for ACTION_REFRESH_SETTING, which applyAntiTheft broadcasts
        // when the guard goes off; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_REFRESH_SETTING);
        screenOnReceiver = new StatusReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                screenOnReceiver, filter);
        // These run after the seek-bar listeners are attached, so setProgress in loadSeekBars and
        // initCalibration also reaches seekBarListener, with fromUser false.
        loadSeekBars();
        refreshSpeedLabels();
        restoreToggleStates();
        initCalibration();
    }

    /**
     * Reloads the calibration bar and label from storage; -1 (unset) shows step 10 and the label
     * "1.0", the label being the stored value divided by 10. onBytes calls it on "refresh".
     */
    private void refreshCalibration() {
        int progressJd = AppUtils.getIntPref(appContext, "calibrationseekBar");
        switch (progressJd) {
            case -1:
                progressJd = 10;
                break;
            default:
                break;
        }
        calibrationSeekBar.setProgress(progressJd);
        String sValue = progressJd / 10.0 + "";
        calibrationValueView.setText(sValue);
        return;
    }

    private void initCalibration() {
        // The bar runs from 0 to 22, and the calibration methods below map its steps 21 and 22 to
        // the protocol values 30 and 40.
        calibrationSeekBar.setMax(22);
        // Same load as refreshCalibration, reading through this activity rather than appContext.
        int progressJd = AppUtils.getIntPref(this, "calibrationseekBar");
        switch (progressJd) {
            case -1:
                progressJd = 10;
                break;
            default:
                break;
        }
        calibrationSeekBar.setProgress(progressJd);
        String sValue = progressJd / 10.0 + "";
        calibrationValueView.setText(sValue);
        return;
    }

    /**
     * Cancels and drops the timer, so a second call does nothing; onDestroy calls it.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Raises the calibration by one step and sends it with the tire size and voltage. Both come
     * from the first two characters of their stored strings, defaulting to "16寸" and "60V", so the
     * command gets 16 and 60; a stored string not starting with two digits throws
     * NumberFormatException.
     */
    private void increaseCalibration() {
        String tireValue = AppUtils.getStringPref(this, "tire");
        if (tireValue == null || "".equals(tireValue)) {
            tireValue = "16寸";
        }
        int tire = Integer.parseInt(tireValue.substring(0, 2));
        String voltageValue = AppUtils.getStringPref(this, "carVoltage");
        if (voltageValue == null || "".equals(voltageValue)) {
            voltageValue = "60V";
        }
        int voltage = Integer.parseInt(voltageValue.substring(0, 2));
        int progressJd = AppUtils.getIntPref(appContext, "calibrationseekBar");
        // The stored protocol values 30 and 40 sit at the bar's steps 21 and 22, and -1 means unset
        // and defaults to 10.
        switch (progressJd) {
            case -1:
                progressJd = 10;
                break;
            case 30:
                progressJd = 21;
                break;
            case 40:
                progressJd = 22;
                break;
            default:
                break;
        }

        // Trace: a stored 20 becomes step 21, the bar moves to 21, the value becomes 30,
        // buildCommand4(16, 60, 30) goes to bluetoothChannel when it is set, the label shows "3.0"
        // and 30 is stored.
        progressJd++;
        // At the last step (22) the next would be 23. The method returns before sending and
        // saving, so the stored value never exceeds 40.
        if (progressJd == 23) {
            return;
        }
        // The bar takes the step; the command, label, pref and toast below take its value, steps
        // 21 and 22 being 30 and 40.
        if (progressJd <= 40) {
            calibrationSeekBar.setProgress(progressJd);
            calibrationSeekBar.setSecondaryProgress(progressJd);
        }
        progressJd = progressJd == 21 ? 30 : progressJd == 22 ? 40 : progressJd;
        if (bluetoothChannel != null) {
            bluetoothChannel.onReceive(BluetoothCommands.buildCommand4(tire, voltage, progressJd));
        }

        pendingUp = false;
        pendingDown = false;

        String sValue = "" + progressJd / 10.0;
        calibrationValueView.setText(sValue);
        // The toast shows the raw value, e.g. 30, while the label shows it divided by 10.
        ToastHelper.show(appContext, "" + progressJd);
        AppUtils.putIntPref(this, "calibrationseekBar", progressJd);
    }

    /**
     * Lowers the calibration by one step, reading tire size and voltage the same way as
     * increaseCalibration.
     */
    private void decreaseCalibration() {
        String tireValue = AppUtils.getStringPref(this, "tire");
        if (tireValue == null || "".equals(tireValue)) {
            tireValue = "16寸";
        }
        int tire = Integer.parseInt(tireValue.substring(0, 2));
        String voltageValue = AppUtils.getStringPref(this, "carVoltage");
        if (voltageValue == null || "".equals(voltageValue)) {
            voltageValue = "60V";
        }
        int voltage = Integer.parseInt(voltageValue.substring(0, 2));
        int progressJd = AppUtils.getIntPref(appContext, "calibrationseekBar");
        // As in increaseCalibration, the stored 30 and 40 are the steps 21 and 22. Case 40 falls
        // into default, which only breaks.
        switch (progressJd) {
            case -1:
                progressJd = 10;
                break;
            case 30:
                progressJd = 21;
                break;
            case 40:
                progressJd = 22;
            default:
                break;

        }

        // Going below 0 returns without sending and saving, so the stored value never goes under 0.
        progressJd--;
        if (progressJd == -1) {
            return;
        }
        if (progressJd >= 0) {
            calibrationSeekBar.setProgress(progressJd);
            calibrationSeekBar.setSecondaryProgress(progressJd);
        }
        // Only step 21 needs mapping here, since stepping down from 22 lands on 21: a stored 40
        // becomes 22, then 21, and is sent and stored as 30 and shown as "3.0". A stored 30
        // becomes 21, then 20, and is sent as 20.
        progressJd = progressJd == 21 ? 30 : progressJd;
        if (bluetoothChannel != null) {
            bluetoothChannel.onReceive(BluetoothCommands.buildCommand4(tire, voltage, progressJd));
        }
        pendingUp = false;
        pendingDown = false;
        String sValue = "" + progressJd / 10.0;
        calibrationValueView.setText(sValue);
        ToastHelper.show(appContext, "" + progressJd);
        AppUtils.putIntPref(this, "calibrationseekBar", progressJd);
    }

    /**
     * Registers the shake listener on the accelerometer at UI rate. unregisterShakeListener is its
     * counterpart.
     */
    public void registerShakeListener() {
        // The null check covers calls made before onCreate has fetched the sensor service.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Removes the listener from every sensor it was registered for; onDestroy calls it whether or
     * not shaking was enabled.
     */
    public void unregisterShakeListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Each tap of the calibrate button sends the start variant of command 15, gets a location
     * proxy and asks for updates from the "lbs" provider with the arguments 5 and 15.0, with GPS
     * enabled. The 1000 m check only sees distance gathered by earlier updates, so it can pass on
     * a later tap but not on the first.
     */
    private void requestLocation() {
        MyApp.getBleService().sendMessage2(BluetoothCommands
                .buildCommand15(true), true);
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs",
                5L, 15.0F, this);
        locationManager.setGpsEnable(true);
        // Once at least 1000 m have accumulated, the stop variant of command 15 is sent and
        // location updates end through stopLocationUpdates.
        if (totalDistance >= 1000) {
            MyApp.getBleService().sendMessage2(
                    BluetoothCommands.buildCommand15(false), true);
            stopLocationUpdates();
        }
    }

    /**
     * Stops and releases the location proxy. Clearing the field lets requestLocation create a
     * fresh one.
     */
    public void stopLocationUpdates() {
        //这里才关闭定位
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * Saves the shown nickname and address so restoreName can reload them. It runs on both pause
     * and destroy.
     */
    void saveNameAndAddress() {
        PreferenceHelper
                .getInstance()
                .putString("text", nameView.getText().toString());

        PreferenceHelper
                .getInstance()
                .putString("address", AppUtils.getStringPref(
                        MyApp.getAppContext(), "address"));

    }

    /**
     * Only a non-empty saved name replaces the one from the layout.
     */
    void restoreName() {
        String text0 = PreferenceHelper.getInstance()
                .getString("text", "");
        if (text0 != null && !text0.equals("")) {
            nameView.setText(PreferenceHelper
                    .getInstance().getString("text", ""));
        }
        return;
    }

    /**
     * Boost on stores "0" and puts "0" in the flag string's first place; off stores "1" and puts
     * "1". With the guard on, speed is sent as 0; e.g. boost on, going "1", ride mode "1", guard
     * off and speed 80 send buildMixCommand(80, current, "011").
     */
    private void applyNoChargeBoost() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String noChargeGoing = AppUtils.getStringPref(this, "noChargeGoing", "1");
        String rideMode = AppUtils.getStringPref(this, "rideMode", "1");
        if (noChargeBoostToggle.isChecked()) {//无电助推开
            AppUtils.putStringPref(this, "noChargeBoost", "0");
            if (antiTheftToggle.isChecked()) {//防盗开
                sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, "0"
                        + noChargeGoing + rideMode));
            } else {//防盗关
                sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, "0"
                        + noChargeGoing + rideMode));
            }
        } else {//无电助推关
            AppUtils.putStringPref(this, "noChargeBoost", "1");
            if (antiTheftToggle.isChecked()) {//防盗开
                sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, "1"
                        + noChargeGoing + rideMode));
            } else {//防盗关
                sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, "1"
                        + noChargeGoing + rideMode));
            }
        }
    }

    /**
     * Same pattern for the second flag place: going on stores and sends "0", off stores and sends
     * "1"; e.g. boost "1", going on and ride mode "0" give "100".
     */
    private void applyNoChargeGoing() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String rideMode = AppUtils.getStringPref(this, "rideMode", "1");
        if (noChargeGoingToggle.isChecked()) {//无电续航开
            AppUtils.putStringPref(this, "noChargeGoing", "0");
            if (antiTheftToggle.isChecked()) {//防盗开
                sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, noChargeBoost + "0"
                        + rideMode));
            } else {//防盗关
                sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, noChargeBoost + "0"
                        + rideMode));
            }
        } else {
            AppUtils.putStringPref(this, "noChargeGoing", "1");
            if (antiTheftToggle.isChecked()) {//防盗开
                sendBytes(BluetoothCommands.buildMixCommand(0, maxStartElectricity, noChargeBoost + "1"
                        + rideMode));
            } else {//防盗关
                sendBytes(BluetoothCommands.buildMixCommand(maxSpeed, maxStartElectricity, noChargeBoost + "1"
                        + rideMode));
            }
        }
    }

    @Override
    public void handleRawBytes(final byte[] bytes) {
        new DeviceTypeThread(this, bytes).start();
    }

    @Override
    public void onReceive(final byte[] bytes) {
        if (MyApp.getBleService() == null) {
            return;
        }
        String value = new String(bytes);

        switch (bytes.length) {
            case 9:
                // "operation" acts only when AppUtils.isDebug is set: it sets the shared sending
                // flag, clears the other four state flags, then picks a thread by the induction
                // setting.
                if ("operation".equals(value) && AppUtils.isDebug) {
                    AppUtils.isSending = true;
                    AppUtils.isScanning = false;
                    AppUtils.isWriting = false;
                    AppUtils.isReceiving = false;
                    AppUtils.isConnected = false;


                    String reaction0 = AppUtils.getStringPref(this, "reaction");
                    // Induction stored as anything other than "true" or empty starts the pulse
                    // thread; otherwise the send thread gets the stored distance, with unset -1
                    // becoming 2 as in loadSeekBars.
                    if (!"true".equals(reaction0) && !"".equals(reaction0)) {
                        new RepeatPulseThread(this).start();
                    } else {
                        int distance = AppUtils.getIntPref(this, "seekBar");
                        if (distance == -1) {
                            distance = 2;
                        }
                        new RepeatSendThread(this, distance).start();
                    }
                }
                if ("landscape".equals(value)) {

                }
                break;
            case 10:
                break;
            case 12:
                new DisconnectThread3(this, value).start();
                break;
            case 17:
                // The 17-byte command thread starts only while the Bluetooth adapter is enabled.
                if (MyApp.getBluetoothAdapter().isEnabled()) {
                    new CommandSendThread(this, value).start();
                }
                break;
            default:
                if (MyApp.getBleService().sendMessage2(bytes, true)) {
                    Log.i("SettingActivity", "send success");
                }
                break;
        }
    }


    @Override
    public void onBytes(final byte[] bytes) {
        super.onBytes(bytes);
        String value = new String(bytes);
        if ("refresh".equals(value)) {
            refreshCalibration();
        }
        if ("disConnected".equals(value)) {
            pendingDown = false;
            pendingUp = false;
        }
        return;
    }

    /**
     * This and the three empty methods below only satisfy the listener interface; positions arrive
     * through the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }


    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {

        int code = aMapLocation.getAMapException().getErrorCode();
        if (code == 0) {
            LatLng current = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (lastLocation == null) {
                lastLocation = current;
            } else {
                accumulateDistance(current);
            }
        } else {
            Log.e("SettingActivity",
                    "\ufffd\ufffd\u03bb\ufffd\ufffd\ufffd\udb4e\udf34\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + code);
        }

    }

    /**
     * Restores the click-driven controls using the app's encodings: no-charge flags and guard are
     * on when "0", auto-off when "1", and ride mode "0" selects soft start while anything else,
     * including unset, selects hard. setChecked and check do not fire the click listeners, so no
     * commands are sent. It ends by refreshing the speed and current labels.
     */
    public void restoreToggleStates() {
        if (AppUtils.getStringPref(this, "noChargeBoost").equals("0")) {
            noChargeBoostToggle.setChecked(true);
        } else {
            noChargeBoostToggle.setChecked(false);
        }
        if (AppUtils.getStringPref(this, "noChargeGoing").equals("0")) {
            noChargeGoingToggle.setChecked(true);
        } else {
            noChargeGoingToggle.setChecked(false);
        }
        if (AppUtils.getStringPref(this, "autoOff").equals("1")) {
            autoOffToggle.setChecked(true);
        } else {
            autoOffToggle.setChecked(false);
        }
        if (AppUtils.getStringPref(this, "antiTheft").equals("0")) {
            antiTheftToggle.setChecked(true);
            System.out.println("防盗本地化1:" + AppUtils.getStringPref(this, "antiTheft"));
        } else {
            antiTheftToggle.setChecked(false);
            System.out.println("防盗本地化2:" + AppUtils.getStringPref(this, "antiTheft"));
        }
        if (AppUtils.getStringPref(this, "rideMode", "1").equals("0")) {
            rideModeGroup.check(R.id.soft_radio_button);
        } else {
            rideModeGroup.check(R.id.hard_radio_button);
        }
        refreshSpeedLabels();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveNameAndAddress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag needs API 19 or later.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_setting);
        registerReceiver(screenOnReceiver, createScreenOnFilter());
        MyApp.getBleService().sendMessage2(
                BluetoothCommands.QUERY_STATUS_2, true);
        SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        memberId = preferences.getString("memberId", "");
        vehicleId = preferences.getString("VEHICLE_ID", "");
        titleView = (TextView) findViewById(R.id.top_title_center_txt);
        headerView = (TextView) findViewById(R.id.text1);
        shakeToggle = (ToggleButton) findViewById(R.id.layout_car_move);
        nameLayout = (RelativeLayout) findViewById(R.id.layout_name);
        nameLayout.setOnClickListener(this);          // 修改昵称的点击事件
        keyUnlockToggle = (ToggleButton) findViewById(R.id.layout_key_unlock);
        inductionToggle = (ToggleButton) findViewById(R.id.layout_reaction);
        alarmToggle = (ToggleButton) findViewById(R.id.layout_mobile_alarm);
        voiceToggle = (ToggleButton) findViewById(R.id.layout_voice_tips);
        noChargeGoingToggle = (ToggleButton) findViewById(R.id.no_charge_going_toggleButton);
        noChargeBoostToggle = (ToggleButton) findViewById(R.id.no_charge_boost_toggleButton);
        autoOffToggle = (ToggleButton) findViewById(R.id.auto_off_toggleButton);
        antiTheftToggle = (ToggleButton) findViewById(R.id.anti_theft_toggleButton);
        reactionValueView = (TextView) findViewById(R.id.reaction_value_txt);
        lockValueView = (TextView) findViewById(R.id.lock_value_txt);
        unlockValueView = (TextView) findViewById(R.id.unlock_value_txt);
        hardRadioButton = (RadioButton) findViewById(R.id.hard_radio_button);
        rideModeGroup = (RadioGroup) findViewById(R.id.ride_mode_group);
        softRadioButton = (RadioButton) findViewById(R.id.soft_radio_button);
        speedLimitView = (TextView) findViewById(R.id.speed_limit_view);
        logoutView = (TextView) findViewById(R.id.logout_textView);
        calibrateButton = (ImageButton) findViewById(R.id.calibrate_ib);
        calibrationSeekBar = (SeekBar) findViewById(R.id.calibration_seek_bar);
        calibrationValueView = (TextView) findViewById(R.id.calibration_value_txt);
        logoutView.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.back_txt);
        backView.setOnClickListener(this);
        resetView = (TextView) findViewById(R.id.reset_txt);
        resetView.setOnClickListener(this);
        startCurrentView = (TextView) findViewById(R.id.start_current_view);
        reactionSeekBar = (SeekBar) findViewById(R.id.reaction_seek_bar);
        lockSeekBar = (SeekBar) findViewById(R.id.lock_seek_bar);
        unlockSeekBar = (SeekBar) findViewById(R.id.unlock_seek_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("功能设置");
        nameView = (TextView) findViewById(R.id.tv_name);
        backImageView = (ImageView) findViewById(R.id.back_img);
        backImageView.setOnClickListener(this);
        bleVersion = PreferenceHelper.getInstance().getString("versionf", "");
        wheelLayout = (RelativeLayout) findViewById(R.id.layout_wheel);
        inductionLayout = (RelativeLayout) findViewById(R.id.layout_mobile_reaction);
        keyUnlockLayout = (RelativeLayout) findViewById(R.id.layout_lock_unlock);
        alarmLayout = (RelativeLayout) findViewById(R.id.layout_carAlarm);
        voiceLayout = (RelativeLayout) findViewById(R.id.layout_voice);
        boostLayout = (RelativeLayout) findViewById(R.id.layout_noChangeAid);
        speedLayout = (RelativeLayout) findViewById(R.id.speed_layout);
        roadLayout = (RelativeLayout) findViewById(R.id.road_layout);
        autoOffLayout = (RelativeLayout) findViewById(R.id.auto_off_layout);
        speedLayout.setOnClickListener(this);
        roadLayout.setOnClickListener(this);
        lockLayout = (RelativeLayout) findViewById(R.id.layout_lock);
        unlockLayout = (RelativeLayout) findViewById(R.id.layout_unlock);
        reactionLayout = (RelativeLayout) findViewById(R.id.layout_senstive_distance);
        calibrationLayout = (RelativeLayout) findViewById(R.id.layout_calibration);
        modeLayout = (RelativeLayout) findViewById(R.id.layout_drive_mode);
        voltageLayout = (RelativeLayout) findViewById(R.id.layout_voltage);
        tireLayout = (RelativeLayout) findViewById(R.id.layout_crother);


        // AppUtils.isShowTip chooses between two row sets: the lock, unlock, reaction and
        // calibration rows, or the tire and drive-mode rows.
        if (AppUtils.isShowTip) {
            lockLayout.setVisibility(View.VISIBLE);
            unlockLayout.setVisibility(View.VISIBLE);
            reactionLayout.setVisibility(View.VISIBLE);
            calibrationLayout.setVisibility(View.VISIBLE);
            tireLayout.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.GONE);
            unlockLayout.setVisibility(View.GONE);
            reactionLayout.setVisibility(View.GONE);
            calibrationLayout.setVisibility(View.GONE);
            tireLayout.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
        }
        String isCheck = PreferenceHelper.getInstance().getString("VERSION", "");
        // A controller version of "普通控制器" in PreferenceHelper hides the auto-off, alarm, voice,
        // boost and speed rows; any other value shows them.
        if (isCheck != null && isCheck.equals("普通控制器")) {
            autoOffLayout.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            boostLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
        } else {
            autoOffLayout.setVisibility(View.VISIBLE);
            alarmLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            boostLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.VISIBLE);
        }
        String bleVersion = PreferenceHelper.getInstance().getString("bleversion", "");
        // A "bleversion" of "2.7" hides those same five rows; any other value shows them.
        if (bleVersion != null && bleVersion.equals("2.7")) {
            autoOffLayout.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            boostLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
        } else {
            autoOffLayout.setVisibility(View.VISIBLE);
            alarmLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            boostLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.VISIBLE);
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        restoreName();
        initListeners();
        // "refresh" is the string onBytes answers by reloading the calibration display.
        bluetoothCallback.onBytes("refresh".getBytes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calibrate_ib://校准
                requestLocation();
                break;
            case R.id.reset_txt:
                decreaseCalibration();
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.back_txt:
                increaseCalibration();
                break;
            case R.id.anti_theft_toggleButton://防盗开关
                // The guard change goes through only when AppUtils.isDebug is set; otherwise a
                // non-cancelable notice is shown and its button listener handles the toggle.
                if (AppUtils.isDebug) {
                    applyAntiTheft();
                } else {
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("未连接情况下禁止此操作");
                    proDialog.setPositiveButton("知道了", new ToggleCheckClickListener(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                }
                break;

            case R.id.auto_off_toggleButton://自动设防
                applyAutoOff();
                break;

            case R.id.layout_name://修改昵称
                Intent intent = new Intent(this, ModifynameActivity.class);
                //向下一个界面传值
                intent.putExtra("name", nameView.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.no_charge_boost_toggleButton://无电助推开关
                if (AppUtils.isDebug) {
                    // While the guard is on, boost, going, both ride modes, speed and road changes
                    // are refused with a non-cancelable notice, each with its own button listener;
                    // with the guard off each goes to its apply method or picker dialog.
                    if (antiTheftToggle.isChecked()) {//芯锁防盗开
                        AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                        proDialog.setTitle("温馨提示");
                        proDialog.setMessage("芯锁防盗开启禁止调整无电助推");
                        proDialog.setPositiveButton("知道了", new ToggleWDialogListener(this));
                        proDialog.setCancelable(false);
                        proDialog.show();
                    } else {
                        noChargeBoostToggle.setEnabled(true);
                        applyNoChargeBoost();
                    }
                } else {
                    // Without a connection the change is refused: the tap's flip is undone.
                    noChargeBoostToggle.setChecked(!noChargeBoostToggle.isChecked());
                    ToastHelper.show(appContext, "未连接的情况无法下执行此操作");
                }

                break;
            case R.id.no_charge_going_toggleButton://无电续航开关
                if (antiTheftToggle.isChecked()) {//芯锁防盗开
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("芯锁防盗开启禁止调整无电续航");
                    proDialog.setPositiveButton("知道了", new ToggleVDialogListener(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                } else {//芯锁防盗关
                    applyNoChargeGoing();
                }
                break;

            case R.id.hard_radio_button://硬启动
                if (antiTheftToggle.isChecked()) {//芯锁防盗开
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("芯锁防盗开启禁止调整硬启动");
                    proDialog.setPositiveButton("知道了", new RadioRestoreListener2(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                } else {//芯锁防盗关
                    applyRideMode();
                }
                break;

            case R.id.soft_radio_button://软启动
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("芯锁防盗开启禁止调整软启动");
                    proDialog.setPositiveButton("知道了", new RadioRestoreListener(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                } else {
                    applySoftStart();
                }
                break;

            case R.id.speed_layout://最大车速选择
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("芯锁防盗开启禁止调整车速选择");
                    proDialog.setPositiveButton("知道了", new DismissDialogListener4(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                } else {//芯锁防盗关
                    // Type 1 opens the max-speed picker and type 2 the start-current picker.
                    showPickerDialog(1);
                }
                break;

            case R.id.road_layout:// 路况选择
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder proDialog = new AlertDialog.Builder(this);
                    proDialog.setTitle("温馨提示");
                    proDialog.setMessage("芯锁防盗开启禁止调整路况选择");
                    proDialog.setPositiveButton("知道了", new IgnoreDialogListener(this));
                    proDialog.setCancelable(false);
                    proDialog.show();
                } else {//芯锁防盗关
                    showPickerDialog(2);
                }

                break;
            case R.id.logout_textView:
                // Logout asks first; only the positive button's listener acts, and cancel just
                // closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getResources().getString(R.string.tip_exit_app));
                dialog.setMessage(getResources().getString(R.string.tip_warn_exit));
                dialog.setPositiveButton(getResources().getString(R.string.ok), new LogoutDialogClickListener2(this));
                dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        uploadSettings();
        saveNameAndAddress();
        unregisterShakeListener();
        stopLocationUpdates();
        cancelTimer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the name editor started from onClick; result code 1 is taken
                // to come with data holding the "modifyname" extra.
                if (requestCode == 1 && resultCode == 1) {
                    String modifyname = data.getStringExtra("modifyname");
                    //显示昵称
                    nameView.setText(modifyname);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
