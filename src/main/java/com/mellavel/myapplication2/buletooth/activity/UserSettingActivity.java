/*
 * Runs a settings screen for a Bluetooth-connected electric vehicle. Stored preferences fill in
 * the toggles, radio buttons, seek bars and labels, and user changes are written back to
 * preferences and sent to the vehicle through MyApp.getBleService().sendMessage2. The speed,
 * start-current, boost, going and ride-mode preferences are shared state: each change rebuilds one
 * mix command from all five, so every setter reads the other values back from preferences. The
 * sync button posts the whole set to a server, and a location button accumulates straight-line
 * distance from map fixes. onCreate has to look up every view and the sensor manager before
 * bindListeners runs, because bindListeners reads those fields.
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
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.callback.ByteReceiver;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.view.MyNumberPicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;

//用户-设置
public class UserSettingActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, ByteReceiver {
    // 最大车速
    RelativeLayout maxSpeedRow;
    RelativeLayout rideModeRowTwo;

    private TextView syncView;
    /**
     * Static, so one value is shared by every instance and outlives this one. bindListeners sets
     * it from the same user-info flag that drives the shake toggle.
     */
    static boolean shakeEnabled = false;
    private ToggleButton inductionToggle;
    private ToggleButton shakeToggle;
    private ToggleButton keyUnlockToggle;

    /**
     * Null until onCreate fills it; registerShakeListener and unregisterShakeListener both skip
     * their work while it is null.
     */
    private SensorManager sensorManager;

    private RelativeLayout autoOffRow;
    private RelativeLayout maxCurrentRow;
    private RelativeLayout alarmRow;
    private RelativeLayout vehicleNameRow;
    private String memberId;
    private String firmwareVersion;
    private String vehicleId;
    private String whereActivity;
    private RelativeLayout firstRow;
    private RelativeLayout nameRow;
    RelativeLayout guardRow;
    private TextView titleView;
    TextView maxSpeedView;
    TextView maxCurrentView;
    private RadioGroup rideModeGroup;
    private TextView vehicleNameView;
    private ImageView modeImageView;
    private ImageButton locationButton;
    /**
     * Non-null only between startLocationTracking and stopLocationUpdates; stopLocationUpdates
     * nulls it so a later call does nothing.
     */
    private LocationManagerProxy locationManager;
    TextView inductionValueView;

    public float threshold = 26.0f;
    /**
     * Assigned in bindListeners and registered with LocalBroadcastManager there; onDestroy
     * unregisters it from the same manager.
     */
    private SettingRefreshReceiver screenReceiver;
    android.os.Vibrator vibrator;
    SeekBar calibrationSeekBar;
    private TextView calibrationValueView;
    private ToggleButton alarmToggle;
    private ToggleButton voiceToggle;
    private ToggleButton autoOffToggle;
    private ToggleButton noChargeGoingToggle;
    private ToggleButton noChargeBoostToggle;
    private RadioButton rideModeSecondRadio;
    private RadioButton rideModeFirstRadio;
    RelativeLayout rideModeRowOne;
    SeekBar inductionSeekBar;
    public static int sendInterval = 3000;
    /**
     * cancelTimer cancels it and sets it back to null.
     */
    Timer timer;
    public static boolean ready = false;

    int counter = 0;
    /**
     * Holds the 1-based position of the open picker; showPickerDialog seeds it from the stored
     * setting before the dialog is shown.
     */
    int retryCount2 = 0;

    /**
     * The third argument of the mix command is three flag characters in a fixed order: boost,
     * going, ride mode. This method changes only the first and copies the other two from
     * preferences. Example: toggle checked, going "1", ride mode "1" gives "011". Because it runs
     * from onClick, the five sends with 30 ms sleeps hold the calling thread for at least 150 ms.
     */
    private void applyNoChargeBoost() {
        // The 100 defaults match those in refreshSettingLabels and buildSettingsParams, so an
        // unset value means the same thing everywhere.
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxCurrent = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String goingFlag = AppUtils.getStringPref(this, "noChargeGoing", "1");
        String rideFlag = AppUtils.getStringPref(this, "rideMode", "1");

        // A checked toggle is stored as "0", the inverse of the other switches;
        // restoreToggleStates reads it back the same way.
        if (noChargeBoostToggle.isChecked()) {
            AppUtils.putStringPref(this, "noChargeBoost", "0");
            // The same command goes out five times, 30 ms apart.
            for (int i = 0; i < 5; i++) {
                MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(
                        maxSpeed,
                        maxCurrent,
                        "0" + goingFlag + rideFlag), true);
                sleepQuietly(30);
            }
        } else {
            AppUtils.putStringPref(this, "noChargeBoost", "1");
            for (int i = 0; i < 5; i++) {
                MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(
                        maxSpeed,
                        maxCurrent,
                        "1" + goingFlag + rideFlag), true);
                sleepQuietly(30);
            }
        }
    }

    /**
     * Same scheme as applyNoChargeBoost, but the going flag sits in the middle position. Example:
     * toggle unchecked, boost "0", ride mode "1" gives "011".
     */
    private void applyNoChargeGoing() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxCurrent = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String boostFlag = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String rideFlag = AppUtils.getStringPref(this, "rideMode", "1");

        // Checked again means "0" is stored and sent.
        if (noChargeGoingToggle.isChecked()) {
            AppUtils.putStringPref(this, "noChargeGoing", "0");
            for (int i = 0; i < 5; i++) {
                MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(
                        maxSpeed,
                        maxCurrent,
                        boostFlag + "0" + rideFlag), true);
                sleepQuietly(30);
            }
        } else {
            AppUtils.putStringPref(this, "noChargeGoing", "1");
            for (int i = 0; i < 5; i++) {
                MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(
                        maxSpeed,
                        maxCurrent,
                        boostFlag + "1" + rideFlag), true);
                sleepQuietly(30);
            }
        }
    }


    /**
     * The radio button's id chooses this path rather than a widget state. It writes "0" into the
     * third flag position and keeps the stored boost and going flags in front of it.
     */
    private void applyRideModeOff() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxCurrent = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String flag2 = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String flag3 = AppUtils.getStringPref(this, "noChargeGoing", "1");
        // The preference is written before sending, so a later sync or another mix command sees
        // the new ride mode.
        AppUtils.putStringPref(this, "rideMode", "0");
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(maxSpeed, maxCurrent, flag2 + flag3 + "0"), true);
            sleepQuietly(30);
        }
    }

    /**
     * Mirror of applyRideModeOff that stores and sends "1". The ride-mode radio group shows "1" as
     * the on button, and so does an unset value.
     */
    private void applyRideModeOn() {
        int maxSpeed = AppUtils.getIntPref(this, "maxSpeed", 100);
        int maxCurrent = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        String flag2 = AppUtils.getStringPref(this, "noChargeBoost", "1");
        String flag3 = AppUtils.getStringPref(this, "noChargeGoing", "1");
        AppUtils.putStringPref(this, "rideMode", "1");
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildMixCommand(maxSpeed, maxCurrent, flag2 + flag3 + "1"), true);
            sleepQuietly(30);
        }
    }

    /**
     * Unlike the boost and going toggles, checked is stored as "1" here. The switch command is
     * sent once, without the five-fold repeat.
     */
    private void applyAutoOff() {
        if (autoOffToggle.isChecked()) {
            AppUtils.putStringPref(this, "autoOff", "1");
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildSwitchCommand(true), true);
        } else {
            AppUtils.putStringPref(this, "autoOff", "0");
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildSwitchCommand(false), true);

        }
    }

    /**
     * Turns the stored numbers back into the labels the picker shows. Speed 100, 80, 60 and 38 map
     * to the four speed labels, and any other value shows the label for 80; for example 50 reads
     * as the 80 label. Current 100, 90 and 80 map to the three current labels, and anything else
     * shows the label for 90.
     */
    private void refreshSettingLabels() {
        // A missing speed pref reads as 100, the same default the commands and the sync use.
        int speedPref = AppUtils.getIntPref(this, "maxSpeed", 100);
        if (speedPref == 100) {
            maxSpeedView.setText("超车");
        } else {
            if (speedPref == 80) {
                maxSpeedView.setText("经济");
            } else {
                if (speedPref == 60) {
                    maxSpeedView.setText("长跑");

                } else {
                    if (speedPref == 38) {
                        maxSpeedView.setText("国标");
                    } else {
                        maxSpeedView.setText("经济");
                    }
                }
            }
        }

        int currentPref = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        if (currentPref == 100) {
            maxCurrentView.setText("山区");

        } else {
            if (currentPref == 90) {
                maxCurrentView.setText("丘陵");
            } else {
                if (currentPref == 80) {
                    maxCurrentView.setText("平原");
                } else {
                    maxCurrentView.setText("丘陵");
                }
            }
        }
    }

    /**
     * The filter matches only the system SCREEN_ON broadcast.
     */
    private IntentFilter createScreenOnFilter() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        return screenFilter;
    }

    /**
     * The induction bar runs from 0 to 6. A stored -1 is taken as unset: the bar uses 2 and writes
     * 2 back, so the sync and the repeat-send path read the same level.
     */
    private void initInductionSeekBar() {
        int currentValue = AppUtils.getIntPref(this, "seekBar");
        String reactionState = AppUtils.getStringPref(this, "reaction");
        inductionSeekBar.setMax(6);
        if (currentValue == -1) {
            currentValue = 2;
            AppUtils.putIntPref(this, "seekBar", 2);
        }
        // With induction switched off, the bar shows 0, but the stored level is left unchanged, so
        // it can be shown again once induction is back on.
        if ("false".equals(reactionState)) {
            inductionSeekBar.setProgress(0);
            inductionValueView.setText("0");
        } else {
            inductionSeekBar.setProgress(currentValue);
            inductionValueView.setText("" + currentValue);
        }
    }

    /**
     * Uses reflection on NumberPicker's private fields to recolour the selection divider with the
     * dialog background colour. Each matching branch ends the loop. A reflection failure is
     * printed, and the picker keeps its default look.
     */
    private void styleNumberPicker(NumberPicker picker) {
        for (Field f : NumberPicker.class.getDeclaredFields()) {
            if (f.getName().equals("mSelectionDivider")) {
                f.setAccessible(true);
                try {
                    f.set(picker, new ColorDrawable(getResources().getColor(R.color.dialog_bg_color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
            if (f.getName().equals("mSelectionDividerHeight")) {
                f.setAccessible(true);
                try {
                    f.set(picker, 0.5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Adds the straight-line distance from the previous fix and then moves the start point
     * forward, so each fix is measured from the one before. It needs lastLatLng to be non-null,
     * which onLocationChanged makes sure of before calling it.
     */
    private void accumulateDistance(LatLng newLatLng) {
        totalDistance += AMapUtils.calculateLineDistance(lastLatLng, newLatLng);
        lastLatLng = newLatLng;
    }

    /**
     * Treats an empty stored value as on. For example "" or "true" checks the toggle, and "false"
     * clears it. Used for the induction and voice switches, which default to on.
     */
    private void applyStringToggle(String value, ToggleButton toggle) {
        if ("true".equals(value) || "".equals(value)) {
            toggle.setChecked(true);
        } else {
            toggle.setChecked(false);
        }
    }

    /**
     * Looks up this package's label resource id and resolves it to a string. Any exception,
     * including a label with no resource id, is printed and gives null. Static and synchronized,
     * so callers share one lock on the class.
     */
    public static synchronized String getAppLabel(Context context) {
        String appLabel;
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appLabel = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appLabel = null;
        }
        return appLabel;
    }

    /**
     * Only the exact string "true" checks the toggle, so an empty value counts as off, unlike
     * applyStringToggle.
     */
    private void applyFlagToggle(String flag, ToggleButton toggle) {
        if ("true".equals(flag)) {
            toggle.setChecked(true);
        } else {
            toggle.setChecked(false);
        }
    }

    /**
     * Sends the same bytes five times, 30 ms apart. SystemClock.sleep does not throw on interrupt,
     * so the loop always completes all five sends.
     */
    void sendRepeatedly(byte[] bytes) {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(bytes, true);
            SystemClock.sleep(30);
        }
    }

    /**
     * kind 1 opens the speed picker, and any other value opens the start-current picker. The
     * picker's values run from 1 to the number of labels, and each value shows one label.
     */
    private void showPickerDialog(int kind) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_picker, null);
        MyNumberPicker numberPicker = (MyNumberPicker) dialogView.findViewById(R.id.dialog_numberpicker);
        Button confirmButton = (Button) dialogView.findViewById(R.id.dialog_confirm_button);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_text);
        styleNumberPicker(numberPicker);
        String[] choices;
        int selected;
        if (kind == 1) {
            dialogTitle.setText("车速选择");
        } else {
            dialogTitle.setText("最大启动电流");
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // labels can only be scrolled, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (kind == 1) {
            choices = new String[]{"超车", "经济", "长跑", "国标"};
            numberPicker.setDisplayedValues(choices);
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(choices.length);
            // Read without a default; a missing value falls through to the first choice in the
            // index lookup below.
            selected = AppUtils.getIntPref(this, "maxSpeed");
        } else {
            choices = new String[]{"山区", "丘陵", "平原"};
            numberPicker.setDisplayedValues(choices);
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(choices.length);
            selected = AppUtils.getIntPref(this, "maxStartElectricity");
        }
        // The picker opens on the stored value's choice (1-based, as PickerValueListener records
        // it), and that choice stands until the picker is turned.
        retryCount2 = Math.max(1, (kind == 1 ? Arrays.asList(100, 80, 60, 38) : Arrays.asList(100, 90, 80)).indexOf(selected) + 1);
        // Example: a stored speed of 60 is at index 2 of the list, plus 1 gives 3, so the picker
        // opens on the third speed label. A value not in the list gives -1, plus 1 gives 0, and
        // Math.max raises that to 1, the first label.
        numberPicker.setValue(retryCount2);
        numberPicker.setOnValueChangedListener(new PickerValueListener(this));
        // The confirm listener gets the kind and the dialog, so it can tell which setting to apply
        // and close the dialog itself.
        confirmButton.setOnClickListener(new SpeedDialogConfirmListener(this, kind, dialog));
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * An interrupt is printed and swallowed. Thread.sleep clears the interrupted status when it
     * throws, so callers go on as if the full time had passed.
     */
    private void sleepQuietly(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts asynchronously; SaveSettingHandler, bound to this activity, handles the server's
     * reply.
     */
    private void uploadSettings() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = buildSettingsParams();
        client.post(ApiUrls.saveSettingUrl, requestParams, new SaveSettingHandler(this));
    }

    /**
     * Collects every setting into one request and converts the stored strings into the server's
     * "1"/"0" values. For the text flags, only the listed values add a key. An empty induction or
     * voice flag counts as on, and an empty alarm, shake or key flag counts as off.
     */
    private RequestParams buildSettingsParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MEMBER_ID", memberId);
        System.out.println("MEMBER_ID：" + memberId);
        requestParams.put("SYSTEM", "Android");
        requestParams.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);
        String inductionFlag = AppUtils.getStringPref(this, "reaction");
        System.out.println("感应功能：" + inductionFlag);
        if (inductionFlag.equals("true")) {
            requestParams.put("INDUCTION", "1");
        } else {
            if (inductionFlag.equals("false")) {
                requestParams.put("INDUCTION", "0");
            } else {
                if (inductionFlag.equals("")) {
                    requestParams.put("INDUCTION", "1");
                }
            }
        }
        int inductionLevel = AppUtils.getIntPref(this, "seekBar");
        System.out.println("感应距离：" + inductionLevel);
        requestParams.put("INDUCTION_DISTANCE", "" + inductionLevel);
        // The variable is reused for each flag that follows; here it holds the user-info value
        // printed as the shake setting.
        inductionFlag = MyApp.getUserInfo().getLanguage();
        System.out.println("摇一摇：" + inductionFlag);
        if (inductionFlag.equals("true")) {
            requestParams.put("SHAKE", "1");
        } else {
            if (inductionFlag.equals("")) {
                requestParams.put("SHAKE", "0");
            }
        }
        inductionFlag = MyApp.getUserInfo().getTheme();
        System.out.println("按键解锁：" + inductionFlag);
        if (inductionFlag.equals("true")) {
            requestParams.put("AKEY", "1");
        } else {
            if (inductionFlag.equals("")) {
                requestParams.put("AKEY", "0");
            }
        }
        int dashboardCal = AppUtils.getIntPref(this, "calibrationseekBar");
        System.out.println("仪表校准：" + dashboardCal);
        requestParams.put("METER_CHECK", "" + dashboardCal);
        inductionFlag = AppUtils.getStringPref(this, "mobileAlarm");
        System.out.println("手机报警：" + inductionFlag);
        if (inductionFlag.equals("true")) {
            requestParams.put("ALARM", "1");
        } else {
            if (inductionFlag.equals("false")) {
                requestParams.put("ALARM", "0");
            } else {
                if (inductionFlag.equals("")) {
                    requestParams.put("ALARM", "0");
                }
            }
        }
        inductionFlag = AppUtils.getStringPref(this, "speakTips");
        System.out.println("语音提示：" + inductionFlag);
        if (inductionFlag.equals("true")) {
            requestParams.put("VOICE", "1");
        } else {
            if (inductionFlag.equals("false")) {
                requestParams.put("VOICE", "0");
            } else {
                if (inductionFlag.equals("")) {
                    requestParams.put("VOICE", "1");
                }
            }
        }
        inductionFlag = AppUtils.getStringPref(this, "autoOff", "0");
        System.out.println("自动设防：" + inductionFlag);
        requestParams.put("PROTECT", inductionFlag);
        inductionFlag = AppUtils.getStringPref(this, "rideMode", "1");
        System.out.println("骑车模式：" + inductionFlag);
        requestParams.put("RIDE_TYPE", inductionFlag);
        // Boost and going are stored inverted, so they are flipped for the server. Example: a
        // checked boost toggle stores "0" and sends BOOST "1".
        inductionFlag = AppUtils.getStringPref(this, "noChargeBoost", "1");
        System.out.println("无电助推：" + inductionFlag);
        if (inductionFlag.equals("1")) {
            requestParams.put("BOOST", "0");
        } else {
            if (inductionFlag.equals("0")) {
                requestParams.put("BOOST", "1");
            }
        }
        inductionFlag = AppUtils.getStringPref(this, "noChargeGoing", "1");
        System.out.println("无电续航：" + inductionFlag);
        if (inductionFlag.equals("1")) {
            requestParams.put("LIFE", "0");
        } else {
            if (inductionFlag.equals("0")) {
                requestParams.put("LIFE", "1");
            }
        }
        int maxSpeedVal = AppUtils.getIntPref(this, "maxSpeed", 100);
        System.out.println("最大车速：" + maxSpeedVal);
        requestParams.put("MAX_SPEED", "" + maxSpeedVal);
        int maxCurrentVal = AppUtils.getIntPref(this, "maxStartElectricity", 100);
        System.out.println("最大启动电流：" + maxCurrentVal);
        requestParams.put("MAX_CURRENT", "" + maxCurrentVal);
        // The firmware version is read fresh from PreferenceHelper rather than taken from the
        // field loaded in onCreate.
        requestParams.put("BLUE_VERSION", PreferenceHelper.getInstance().getString("versionf", ""));
        inductionFlag = AppUtils.getStringPref(this, "antiTheft");
        System.out.println("防盗1：" + inductionFlag);
        // A stored antiTheft of "0" sends GUARD "1"; any other value, including unset, sends "0".
        if (inductionFlag.equals("0")) {
            requestParams.put("GUARD", "1");
            System.out.println("防盗1：开");
        } else {
            requestParams.put("GUARD", "0");
            System.out.println("防盗1：关");
        }
        return requestParams;
    }

    /**
     * Each toggle gets its saved state before its change listener is attached, so loading the
     * state does not look like a user change. Must run after onCreate has found every view and the
     * sensor manager.
     */
    private void bindListeners() {
        // The accelerometer listener is registered only when the stored shake flag is exactly
        // "true".
        shakeEnabled = MyApp.getUserInfo().getLanguage().equals("true");
        if (shakeEnabled) {
            registerShakeListener();
        }

        String shakeState = MyApp.getUserInfo().getLanguage();
        applyFlagToggle(shakeState, shakeToggle);
        shakeToggle.setOnCheckedChangeListener(toggleCheckListener);
        String reactionState = AppUtils.getStringPref(this, "reaction");
        applyStringToggle(reactionState, inductionToggle);
        inductionToggle.setOnCheckedChangeListener(toggleCheckListener);
        // The seek bars get their listener before initInductionSeekBar and initCalibrationSeekBar
        // call setProgress. Those calls reach the listener with fromUser set to false.
        inductionSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        String keyState = MyApp.getUserInfo().getTheme();
        applyFlagToggle(keyState, keyUnlockToggle);
        keyUnlockToggle.setOnCheckedChangeListener(toggleCheckListener);
        String alarmState = AppUtils.getStringPref(this, "mobileAlarm");
        applyFlagToggle(alarmState, alarmToggle);
        alarmToggle.setOnCheckedChangeListener(toggleCheckListener);
        String voiceState = AppUtils.getStringPref(this, "speakTips");
        applyStringToggle(voiceState, voiceToggle);
        voiceToggle.setOnCheckedChangeListener(toggleCheckListener);
        // These views use click listeners rather than checked-change listeners. A ToggleButton
        // flips its state before onClick runs, so the apply methods read the new state, while
        // setChecked in restoreToggleStates triggers no send.
        autoOffToggle.setOnClickListener(this);
        rideModeFirstRadio.setOnClickListener(this);
        rideModeSecondRadio.setOnClickListener(this);
        noChargeGoingToggle.setOnClickListener(this);
        noChargeBoostToggle.setOnClickListener(this);
        maxSpeedView.setOnClickListener(this);
        maxCurrentView.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        calibrationSeekBar.setOnTouchListener(seekBarTouchListener);
        calibrationSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Listens on the app-local broadcast manager for the refresh action; onDestroy unregisters
        // it from the same manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_REFRESH_SETTING);
        screenReceiver = new SettingRefreshReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(screenReceiver, filter);
        initInductionSeekBar();
        restoreToggleStates();
        initCalibrationSeekBar();
    }


    /**
     * Same as initCalibrationSeekBar but without setting the maximum, and it reads through
     * appContext. It is run when a "refresh" message arrives in onBytes.
     */
    private void refreshCalibration() {
        int current = AppUtils.getIntPref(appContext, "calibrationseekBar");
        switch (current) {
            case -1:
                current = 10;
                break;
        }
        calibrationSeekBar.setProgress(current);
        String text = current / 10.0 + "";
        calibrationValueView.setText(text);
    }

    /**
     * The calibration bar runs from 0 to 22 and shows progress divided by ten. For example, 22
     * shows "2.2", and an unset -1 becomes 10 and shows "1.0".
     */
    private void initCalibrationSeekBar() {
        calibrationSeekBar.setMax(22);
        int current = AppUtils.getIntPref(this, "calibrationseekBar");
        switch (current) {
            case -1:
                current = 10;
                break;
        }
        calibrationSeekBar.setProgress(current);
        String text = current / 10.0 + "";
        calibrationValueView.setText(text);

    }

    /**
     * Nulling the field after cancelling makes a second call do nothing.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Tells the vehicle to start, then requests map-location fixes with GPS enabled. The distance
     * check runs right after the request, so it only sees distance added by earlier fixes.
     * totalDistance is never reset, so once it reaches 1000 every press sends the start command,
     * then the stop command, and ends updates at once.
     */
    private void startLocationTracking() {
        MyApp.getBleService().sendMessage2(BluetoothCommands.buildCommand15(true), true);
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs", 5, 15, this);
        locationManager.setGpsEnable(true);
        if (totalDistance >= 1000) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildCommand15(false), true);
            stopLocationUpdates();
        }
    }

    /**
     * getAppLabel can return null, in which case APP_NAME is put as null.
     */
    public RequestParams buildAppNameParams() {
        RequestParams params = new RequestParams();
        params.put("VEHICLE_ID", vehicleId);
        params.put("APP_NAME", getAppLabel(this));
        System.out.println("UserSettingActivity:  " + vehicleId + getAppLabel(this));
        return params;
    }

    /**
     * HomeRedirectHandler, bound to this activity, handles the reply to the post.
     */
    void postAppName() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.setAppNameUrl, buildAppNameParams(),
                new HomeRedirectHandler(UserSettingActivity.this));
    }

    /**
     * Uses the default accelerometer at SENSOR_DELAY_UI, the rate meant for UI updates.
     */
    public void registerShakeListener() {
        if (null != sensorManager)

        {
            Sensor sensorType = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(shakeListener, sensorType,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Removes the shake listener from every sensor it was registered on.
     */
    public void unregisterShakeListener() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    /**
     * Removes this activity as the listener and then calls the proxy's destory method. The field
     * is always nulled, so onDestroy can call this even if tracking never started.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * Null until the first good fix; that fix becomes the start point without adding distance.
     */
    private LatLng lastLatLng = null;
    /**
     * Grows with every good fix after the first and is never cleared, so it carries over between
     * presses of the location button.
     */
    private double totalDistance = 0;

    /**
     * Needed to satisfy the listener interface; fixes are handled by the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aloc) {
        // Only error code 0 is used as a fix. Any other code is logged and dropped, and lastLatLng
        // stays where it was.
        int ret = aloc.getAMapException().getErrorCode();
        if (ret == 0) {
            LatLng newLatLng = new LatLng(aloc.getLatitude(),
                    aloc.getLongitude());
            if (lastLatLng == null) {
                lastLatLng = newLatLng;
            } else {
                accumulateDistance(newLatLng);
            }
        } else {
            Log.e("SettingActivity",
                    "\ufffd\ufffd\u03bb\ufffd\ufffd\ufffd\udb4e\udf34\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + ret);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Request 1 comes from the name row. Result code 1 brings back the edited name under
     * "modifyname", and onDestroy later saves it through saveVehicleName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == 1) {
                    String textName = data.getStringExtra("modifyname");
                    vehicleNameView.setText(textName);
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Dispatches on the clicked view's id. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to SetModeActivity and passes along the whereActivity value it was opened
            // with. finish takes this screen off the back stack, which the back key also does.
            case R.id.set_mode_back:
                Intent setModeIntent = new Intent();
                setModeIntent.setClass(this, SetModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("whereActivity", whereActivity);
                setModeIntent.putExtras(bundle);
                startActivity(setModeIntent);
                finish();
                break;
            case R.id.set_sync:
                uploadSettings();
                break;
            case R.id.rl_nickname:
                Intent intent = new Intent(UserSettingActivity.this, ModifynameActivity.class);
                intent.putExtra("name", vehicleNameView.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.set_auto_off_way_toggle_button:
                applyAutoOff();
                break;
            case R.id.set_ride_mode_on:
                applyRideModeOn();

                break;
            case R.id.set_ride_mode_off:
                applyRideModeOff();
                break;
            case R.id.set_no_charge_going_toggle_button:
                applyNoChargeGoing();
                break;
            case R.id.set_no_charge_boost_toggle_button:
                applyNoChargeBoost();
                break;
            case R.id.set_max_speed:
                showPickerDialog(1);
                break;
            case R.id.set_max_start_electricity:
                showPickerDialog(2);
                break;
            case R.id.set_time_btn:
                startLocationTracking();
                break;

        }
    }

    /**
     * The order matters: setContentView has to come before any findViewById, and the views, sensor
     * manager and vibrator have to be set before bindListeners reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_set);

        registerReceiver(screenReceiver, createScreenOnFilter());
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        memberId = sp.getString("memberId", "");
        vehicleId = sp.getString("VEHICLE_ID", "");
        firmwareVersion = PreferenceHelper.getInstance().getString("versionf", "");
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras. If getExtras() returned null, this line would
        // throw.
        whereActivity = bundle.getString("whereActivity");
        titleView = (TextView) this.findViewById(R.id.set_title);
        syncView = (TextView) this.findViewById(R.id.set_sync);
        firstRow = (RelativeLayout) this.findViewById(R.id.set_first_row);
        autoOffRow = (RelativeLayout) this.findViewById(R.id.set_auto_setting);
        alarmRow = (RelativeLayout) this.findViewById(R.id.set_mobile_alarm);
        rideModeRowOne = (RelativeLayout) this.findViewById(R.id.set_ride_mode_row_one);
        rideModeRowTwo = (RelativeLayout) this.findViewById(R.id.set_ride_mode_row_two);
        guardRow = (RelativeLayout) this.findViewById(R.id.guard_rl);
        maxSpeedRow = (RelativeLayout) this.findViewById(R.id.set_max_speed);
        maxCurrentRow = (RelativeLayout) this.findViewById(R.id.set_max_start_electricity);
        vehicleNameRow = (RelativeLayout) this.findViewById(R.id.relative10);
        nameRow = (RelativeLayout) this.findViewById(R.id.rl_nickname);
        nameRow.setOnClickListener(this);
        maxSpeedRow.setOnClickListener(this);
        maxCurrentRow.setOnClickListener(this);
        shakeToggle = (ToggleButton) this.findViewById(R.id.set_shake);
        keyUnlockToggle = (ToggleButton) this.findViewById(R.id.set_key_unlock);
        inductionToggle = (ToggleButton) this.findViewById(R.id.reaction_btn);
        alarmToggle = (ToggleButton) this.findViewById(R.id.set_mobile_alarm_toggle_button);
        voiceToggle = (ToggleButton) this.findViewById(R.id.set_voice);
        noChargeGoingToggle = (ToggleButton) this.findViewById(R.id.set_no_charge_going_toggle_button);
        noChargeBoostToggle = (ToggleButton) this.findViewById(R.id.set_no_charge_boost_toggle_button);
        autoOffToggle = (ToggleButton) this.findViewById(R.id.set_auto_off_way_toggle_button);
        inductionValueView = (TextView) this.findViewById(R.id.reaction_text);
        rideModeFirstRadio = (RadioButton) this.findViewById(R.id.set_ride_mode_on);
        rideModeGroup = (RadioGroup) this.findViewById(R.id.set_ride_mode_group);
        rideModeSecondRadio = (RadioButton) this.findViewById(R.id.set_ride_mode_off);
        maxSpeedView = (TextView) this.findViewById(R.id.set_max_speed_value);
        locationButton = (ImageButton) this.findViewById(R.id.set_time_btn);
        calibrationSeekBar = (SeekBar) this.findViewById(R.id.reaction_settingId);
        calibrationValueView = (TextView) this.findViewById(R.id.reaction_setting_text);
        maxCurrentView = (TextView) this.findViewById(R.id.set_max_start_electricity_value);
        inductionSeekBar = (SeekBar) this.findViewById(R.id.reaction_seekBarId);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置");
        vehicleNameView = (TextView) findViewById(R.id.set_scooter_name_tv);
        String vehicleName = PreferenceHelper.getInstance().getString("text", "");
        // Shows the stored vehicle name, or the default label when none is stored.
        if (vehicleName != null && !vehicleName.equals("")) {
            vehicleNameView.setText(vehicleName);
        } else {
            vehicleNameView.setText("我的电动车");
        }
        modeImageView = (ImageView) findViewById(R.id.set_mode_back);
        modeImageView.setOnClickListener(this);
        syncView.setOnClickListener(this);
        syncView.setVisibility(View.VISIBLE);
        // Must be set before bindListeners, which may register the shake listener and skips that
        // while this is null.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        loadVehicleName();
        bindListeners();
        bluetoothCallback.onBytes("refresh".getBytes());
    }

    /**
     * Saves the vehicle name and releases the sensor, location and local-broadcast registrations
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        saveVehicleName();
        unregisterShakeListener();
        stopLocationUpdates();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /**
     * The back key takes the same route as the back icon in onClick: it opens SetModeActivity with
     * whereActivity and then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent setModeIntent = new Intent();
                setModeIntent.setClass(this, SetModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("whereActivity", whereActivity);
                setModeIntent.putExtras(bundle);
                startActivity(setModeIntent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The raw bytes are handed to ControllerTypeThread, so their handling runs off the calling
     * thread.
     */
    @Override
    public void handleRawBytes(byte[] error) {
        ControllerTypeThread t1 = new ControllerTypeThread(this, error);
        t1.start();
    }

    /**
     * Chooses a path by the message's byte length. "operation" is 9 bytes, so it takes the first
     * case. Lengths 12 and 17 start worker threads, 10 is ignored, and any other length is
     * forwarded unchanged to the BLE service. Nothing happens at all while the service is null.
     */
    @Override
    public void onReceive(byte[] error) {
        if (MyApp.getBleService() != null) {
            String state = new String(error);
            switch (error.length) {
                case 9:
                    if ("operation".equals(state)) {
                        if (AppUtils.isDebug) {
                            AppUtils.isSending = true;
                            AppUtils.isScanning = false;
                            AppUtils.isWriting = false;
                            AppUtils.isReceiving = false;
                            AppUtils.isConnected = false;

                            // Induction counts as on for "true" or an empty value, matching
                            // applyStringToggle.
                            String inductionFlag = AppUtils.getStringPref(UserSettingActivity.this,
                                    "reaction");
                            if ("true".equals(inductionFlag)
                                    || "".equals(inductionFlag)) {
                                // The induction level, or 2 when unset, is handed to
                                // RepeatSendThread2.
                                int interval = AppUtils.getIntPref(this, "seekBar");
                                if (interval == -1) {
                                    interval = 2;
                                }
                                RepeatSendThread2 t2 = new RepeatSendThread2(this, interval);
                                t2.start();
                            } else {
                                ControllerSendThread t3 = new ControllerSendThread(this);
                                t3.start();
                            }
                        }
                    }
                    if ("landscape".equals(state)) {
                    }
                    break;
                case 10:
                    break;
                case 12:
                    DisconnectThread4 t4 = new DisconnectThread4(this, state);
                    t4.start();
                    break;
                case 17:
                    // The send thread starts only while the Bluetooth adapter is enabled;
                    // otherwise the message is dropped.
                    if (MyApp.getBluetoothAdapter().isEnabled()) {
                        SendCommandThread3 t5 = new SendCommandThread3(this, state);
                        t5.start();
                    }
                    break;
                default:
                    // Only a successful send is logged; a failed send is dropped without a retry.
                    if (MyApp.getBleService().sendMessage2(error, true)) {
                        Log.i("SettingActivity", "send success");
                    }
                    break;
            }
        }
    }

    /**
     * Stores whatever the name view shows, which may be the default label.
     */
    void saveVehicleName() {
        PreferenceHelper.getInstance().putString("text", vehicleNameView.getText().toString());
    }

    /**
     * Overwrites the view only when a non-empty name is stored, so the default label set in
     * onCreate otherwise stays.
     */
    void loadVehicleName() {
        if (PreferenceHelper.getInstance().getString("text", "") != null
                && !PreferenceHelper.getInstance().getString("text", "").equals("")) {
            vehicleNameView.setText(PreferenceHelper.getInstance().getString("text", ""));
        }
    }

    /**
     * The base class handles the message first. "refresh" reloads the calibration bar, and
     * "disConnected" clears both connection flags.
     */
    @Override
    public void onBytes(byte[] error) {
        super.onBytes(error);
        String msg = new String(error);
        if ("refresh".equals(msg)) {
            refreshCalibration();
        }
        if ("disConnected".equals(msg)) {
            wasConnected = false;
            connected = false;
        }
    }

    /**
     * The listener fields are created in the constructor, before onCreate, so bindListeners always
     * finds them non-null.
     */
    View.OnTouchListener seekBarTouchListener = new VehicleTouchListener(this);

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new
            SeekBarListener2(this);

    CompoundButton.OnCheckedChangeListener toggleCheckListener = new UserSettingToggleListener(this);

    private SensorEventListener shakeListener = new ShakeSensorListener(this);

    Handler uiHandler = new UserSettingHandler(this);

    /**
     * Both flags are cleared when a "disConnected" message reaches onBytes.
     */
    boolean connected = false;
    boolean wasConnected = false;

    /**
     * Boost and going read "0" as checked, matching how their apply methods store them. An unset
     * ride mode selects the on button. setChecked and check trigger no click listener, so
     * restoring sends nothing to the vehicle.
     */
    public void restoreToggleStates() {
        String boostFlag = AppUtils.getStringPref(this, "noChargeBoost");
        if (boostFlag.equals("0")) {
            noChargeBoostToggle.setChecked(true);
        } else {
            noChargeBoostToggle.setChecked(false);
        }
        String flag2 = AppUtils.getStringPref(this, "noChargeGoing");
        if (flag2.equals("0")) {
            noChargeGoingToggle.setChecked(true);
        } else {
            noChargeGoingToggle.setChecked(false);
        }
        flag2 = AppUtils.getStringPref(this, "rideMode","1");
        if (flag2.equals("0")) {
            rideModeGroup.check(R.id.set_ride_mode_off);
        } else {
            rideModeGroup.check(R.id.set_ride_mode_on);
        }
        refreshSettingLabels();
    }

    /**
     * Cannot be cancelled, so it closes only through its button, which ResetDialogClickListener
     * handles.
     */
    void showBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        builder.setPositiveButton("知道了", new ResetDialogClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
