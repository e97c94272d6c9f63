/*
 * Collects a vehicle's details on one form and posts them to a server: brand, model, frame number,
 * voltage, tire size, colour, battery, motor power, top speed, purchase date, address and dealer.
 * Every picked or typed value builds up in the single VehicleStatus carInfo, whose generically
 * named setters each hold one form field. Pickers share one PopupWindow: createPopup inflates one
 * of three layouts, then a show method fills and displays it, and list choices come from the
 * shared options list that each load method rebuilds. The Next button shows a loading dialog,
 * starts a 10-second timer and runs validateCarInfo, which also copies the typed address and
 * dealer fields into carInfo, then buildSubmitParams and an AsyncHttpClient post. Location updates
 * are requested at creation and again from the locate button.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.LocationManagerProxy;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.InfoFieldAdapter;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.valrerel.common.util.ToastHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that every form row, header button and six-cell popup item is
 * routed through the single onClick switch.
 */
public class CarSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt for each list popup over the shared options list; the int passed to InfoFieldAdapter
     * differs per picker (1 model, 2 colour, 3 battery, 4 power, 5 speed).
     */
    private InfoFieldAdapter optionAdapter;

    private TextView titleView;
    private TextView nextButton;
    private ImageView backImageView;
    private RelativeLayout headerRow;
    private RelativeLayout brandRow;
    private RelativeLayout modelRow;
    private RelativeLayout frameRow;
    private RelativeLayout voltageRow;
    private RelativeLayout tireSizeRow;
    private RelativeLayout colorRow;
    private RelativeLayout batteryRow;
    private RelativeLayout powerRow;
    private RelativeLayout buyTimeRow;
    private RelativeLayout speedRow;
    private RelativeLayout addressRow;
    /**
     * Its text is read during validation and stored as carInfo's Temperature, which
     * buildSubmitParams sends as LOCATION.
     */
    EditText addressEdit;
    private EditText dealerNameEdit;
    private EditText dealerPhoneEdit;
    private TextView locateButton;
    /**
     * Set only by handleModelResponse: the server's message when result is "0", a fixed success
     * text when it is "1".
     */
    private String resultMessage;

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        switch (reqCode) {
            case 1: {
                if (resCode == RESULT_OK) {
                    // A RESULT_OK return is expected to carry extras with a "result" string; the
                    // popup dismissed here is the one last built by createPopup.
                    Bundle bundle = data.getExtras();
                    Toast.makeText(getApplicationContext(), bundle.getString("result"), Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    String code = bundle.getString("result");
                    // An empty code leaves the frame number unchanged; otherwise it becomes
                    // carInfo's State, which validateCarInfo requires and buildSubmitParams sends
                    // as FRAMENUM.
                    if (!code.equals("")) {
                        carInfo.setState(code);
                        frameNumView.setText(code);
                    }
                }
                break;
            }
            case 223: {
                if (reqCode == 223) {
                    if (resCode == 1) {
                        // With no name extra nothing changes, so carInfo keeps its previous brand.
                        if (data.getStringExtra("name") != null) {
                            String brandName = data.getStringExtra("name");
                            String brandId = data.getStringExtra("ID");
                            // The brand name goes to Title, sent as BRAND_NAME. The brand id goes
                            // to Subtitle, sent as BRAND_ID and used to fetch that brand's models.
                            carInfo.setTitle(brandName);
                            carInfo.setSubtitle(brandId);
                            brandNameView.setText(brandName);

                            // Picking a non-empty brand clears the model name both on screen and
                            // in carInfo, so validation asks for a model again under the new
                            // brand.
                            if (!brandName.equals("")) {
                                modelNameView.setText("");
                                carInfo.setValue2("");
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added only on SDK 19 and above, where that flag
        // exists.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_setting);

        // memberId and VEHICLE_ID come from the "loginInfo" preferences and default to empty
        // strings; both are sent as they are, as MEMBER_ID and VEHICLE_ID.
        SharedPreferences infoPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        memberId3 = infoPrefs.getString("memberId", "");
        vehicleId3 = infoPrefs.getString("VEHICLE_ID", "");

        // Updates are requested from the "lbs" provider with 5000 and 10.0 as the time and
        // distance thresholds. Any exception from the AMap proxy is printed, and the screen
        // carries on without location.
        locationListener = new LocationUpdateListener(this);
        try {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationUpdates("lbs",
                    5000L, 10.0F, locationListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The dialog must exist before the Next button is used, because its handler shows the
        // dialog at once.
        loadingDialog = new LoadingDialog(this);

        // initViews creates carInfo, so no click handler can work until it has run.
        initViews();
    }

    private void initViews() {
        headerRow = (RelativeLayout) findViewById(R.id.header_layout);
        titleView = (TextView) findViewById(R.id.headerTitle);
        nextButton = (TextView) findViewById(R.id.saveButton);
        backImageView = (ImageView) findViewById(R.id.backBtn);

        // The header is reused here: the title shows the screen name and saveButton is labelled as
        // the Next step.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("车辆设置");

        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText("下一步");

        brandRow = (RelativeLayout) findViewById(R.id.sbrand_row);
        modelRow = (RelativeLayout) findViewById(R.id.smodel_row);
        frameRow = (RelativeLayout) findViewById(R.id.sframe_row);
        voltageRow = (RelativeLayout) findViewById(R.id.svoltage_row);
        tireSizeRow = (RelativeLayout) findViewById(R.id.stireSize_row);
        colorRow = (RelativeLayout) findViewById(R.id.scolor_row);
        batteryRow = (RelativeLayout) findViewById(R.id.sbattery_row);
        powerRow = (RelativeLayout) findViewById(R.id.spower_row);
        speedRow = (RelativeLayout) findViewById(R.id.smax_speed_row);
        buyTimeRow = (RelativeLayout) findViewById(R.id.sbuy_time_row);
        addressRow = (RelativeLayout) findViewById(R.id.location_row);

        // Only these rows, the header buttons and the locate button get listeners here; the
        // buy-time and address rows just show a toast.
        addressRow.setOnClickListener(this);
        buyTimeRow.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        brandRow.setOnClickListener(this);
        modelRow.setOnClickListener(this);
        frameRow.setOnClickListener(this);
        voltageRow.setOnClickListener(this);
        tireSizeRow.setOnClickListener(this);
        colorRow.setOnClickListener(this);

        batteryRow.setOnClickListener(this);
        powerRow.setOnClickListener(this);
        speedRow.setOnClickListener(this);

        // These TextViews mirror values stored in carInfo; the pop_tv handlers and
        // onActivityResult update the view and the stored value together.
        brandNameView = (TextView) findViewById(R.id.smodel);
        frameNumView = (TextView) findViewById(R.id.sframeNum);
        modelNameView = (TextView) findViewById(R.id.sbrand);
        voltageView = (TextView) findViewById(R.id.svoltage);
        tireSizeView = (TextView) findViewById(R.id.stireSize);

        colorView = (TextView) findViewById(R.id.scolor);
        buyDateView = (TextView) findViewById(R.id.sbuyTime);
        batteryView = (TextView) findViewById(R.id.sbattery);
        powerView = (TextView) findViewById(R.id.spower);
        speedView = (TextView) findViewById(R.id.smaxSpeed);

        // The field with id "location" holds the dealer phone, which validateCarInfo copies into
        // carInfo's Current.
        dealerPhoneEdit = (EditText) findViewById(R.id.location);
        dealerNameEdit = (EditText) findViewById(R.id.sdealer);
        addressEdit = (EditText) findViewById(R.id.laddress);

        addressEdit.setOnClickListener(this);
        locateButton = (TextView) findViewById(R.id.locate_button);
        locateButton.setOnClickListener(this);

        // anchorLayout is the anchor for every showAtLocation call, and on SDK 24+ its height is
        // also the y offset.
        anchorLayout = (LinearLayout) findViewById(R.id.select_size_layout);
        // When the intent carries no device extra, the field stays null.
        bluetoothDevice = getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Each activity instance starts with a fresh VehicleStatus; no earlier values are loaded
        // into the form.
        carInfo = new VehicleStatus();
        setTodayDate();
    }

    private void setTodayDate() {
        // Formats the current time as yyyy-MM-dd (four-digit year, two-digit month and day) in the
        // default locale and time zone. The result is both shown and stored as carInfo's Mode,
        // which is sent as BUY_TIME.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = dateFormat.format(new Date(System.currentTimeMillis()));
        buyDateView.setText(todayDate);
        carInfo.setMode(todayDate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutside(currentFocus, event)) {
                // currentFocus is non-null here, because isTouchOutside returns false for a null
                // view.
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(IBinder token) {
        // A null token, meaning no focused view, is ignored. HIDE_NOT_ALWAYS hides the keyboard
        // unless it was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // True when the focused view is an EditText and the touch lies outside its bounds.
    private boolean isTouchOutside(View view, MotionEvent event) {
        if ((view == null) || !(view instanceof EditText)) {
            return false;
        }

        // Example: an EditText at window position (100, 200) with size 300x50 spans x 100–400 and
        // y 200–250. A touch at (50, 220) gives true, (150, 220) gives false, and a touch exactly
        // on an edge counts as outside because the comparisons are strict.
        int[] coords = {0, 0};
        view.getLocationInWindow(coords);
        int left = coords[0];
        int top = coords[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();

        return !((event.getX() > left) && (event.getX() < right) &&
               (event.getY() > top) && (event.getY() < bottom));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            default:
                break;
            case 4: {
                // With neither flag set, the key gets only the default handling below.
                if (!AppUtils.isDebug && !AppUtils.isScanning) {
                    break;
                }
                if (MyApp.getBleService() != null) {
                    MyApp.getBleService().disconnect2();
                    AppUtils.isDebug = false;
                    AppUtils.isScanning = false;
                    Intent quitIntent = new Intent();
                    quitIntent.setClass(this, QuitActivity.class);
                    startActivity(quitIntent);
                    finish();
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;

            case R.id.locate_button:
            {
                try {
                    // Drops the current proxy reference and requests updates again, with the same
                    // provider, thresholds and listener as onCreate.
                    locationManager = null;
                    locationManager = LocationManagerProxy.getInstance(this);
                    locationManager.requestLocationUpdates("lbs",
                            5000L, 10.0F, locationListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            case R.id.backBtn: {
                // Acts only when a debug or scanning flag is set and a BLE service exists. Unlike
                // the key path, it also clears AppUtils.isSending.
                if (!AppUtils.isDebug && !AppUtils.isScanning) {
                    return;
                }
                if (MyApp.getBleService() != null) {
                    MyApp.getBleService().disconnect2();
                    AppUtils.isDebug = false;
                    AppUtils.isScanning = false;
                    AppUtils.isSending = false;
                    Intent quitIntent = new Intent();
                    quitIntent.setClass(this, QuitActivity.class);
                    startActivity(quitIntent);
                    finish();
                }
                return;
            }

            case R.id.saveButton: {
                // The loading dialog shows first. Any earlier locateTimer is cancelled, so each
                // tap leaves only one ProgressTimeoutTask pending, due after 10000 ms.
                loadingDialog.show(appContext, "", true, null);

                if (locateTimer != null) {
                    locateTimer.cancel();
                }
                locateTimer = new Timer();
                locateTimer.schedule(new ProgressTimeoutTask(this), 10000L);

                // When validation fails, submitCarInfo cancels the dialog itself.
                submitCarInfo();
                return;
            }

            case R.id.sbrand_row: {
                // Request code 223 matches this reply to its case in onActivityResult.
                startActivityForResult(new Intent(this, SortListActivity.class), 223);
                return;
            }

            case R.id.sframe_row: {
                // createPopup must run first, because each show method uses the popupWindow and
                // popupView it builds; type 1 is the frame-number layout offering typed or scanned
                // entry.
                createPopup(1);
                showFrameInputPopup();
                return;
            }

            case R.id.smodel_row:
                createPopup(0);
                // Without a brand id, a dialog built by ActionSheetBuilder takes the model as
                // typed text. With a brand id, that brand's models are requested from the server.
                if (carInfo.getSubtitle() == null || carInfo.getSubtitle().equals("")) {
                    new ActionSheetBuilder(this)
                            .setCustomLayoutId(R.layout.popup_input_hint)
                            .setCustomViewListener(new ModelInputHintSetter(this))
                            .setTitle("请输入")
                            .setPositiveListener(new CustomModelDialogListener(this))
                            .setNegativeListener(new CancelDialogListener(this))
                            .setMaxWidth(600)
                            .create()
                            .show();
                    return;
                }
                requestModelList();
                return;

            case R.id.svoltage_row:
                // Voltage and tire size share the six-cell layout (type 2); the int argument
                // decides which labels are written into it.
                createPopup(2);
                showVoltageTirePopup(0);
                return;

            case R.id.stireSize_row:
                createPopup(2);
                showVoltageTirePopup(1);
                return;

            case R.id.scolor_row:
                createPopup(0);
                // Each list picker first refills the shared options list and then shows it; the
                // show step does nothing if the list is empty.
                loadColorOptions();
                showColorPopup();
                return;

            case R.id.sbattery_row:
                createPopup(0);
                loadBatteryOptions();
                showBatteryPopup();
                return;

            case R.id.spower_row:
                createPopup(0);
                loadPowerOptions();
                showPowerPopup();
                return;

            case R.id.sbuy_time_row: {
                // These rows only show a notice; the date comes from setTodayDate and the address
                // from its EditText.
                ToastHelper.show(appContext, "时间为自动获取");
                return;
            }

            case R.id.location_row: {
                ToastHelper.show(appContext, "地址为自动获取");
                return;
            }

            case R.id.smax_speed_row:
                createPopup(0);
                loadSpeedOptions();
                showSpeedPopup();
                return;

            case R.id.pop_tv_1:
            {
                // The voltage and tire popups use the same cell ids, so the handler checks the
                // label text. Example: pop_tv_3 labelled "60V" stores Code "60" and shows "60V",
                // while labelled "12寸" it stores Text "12". A label matching neither only
                // dismisses the popup.
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("36V")) {
                    carInfo.setCode("36");
                    voltageView.setText("36V");
                }
                if (selectedText.equals("8寸")) {
                    carInfo.setText("8");
                    tireSizeView.setText("8寸");
                }
                popupWindow.dismiss();
                return;
            }

            case R.id.pop_tv_2:
            {
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("48V")) {
                    carInfo.setCode("48");
                    voltageView.setText("48V");
                }
                if (selectedText.equals("10寸")) {
                    carInfo.setText("10");
                    tireSizeView.setText("10寸");
                }
                popupWindow.dismiss();
                return;
            }

            case R.id.pop_tv_3:
            {
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("60V")) {
                    carInfo.setCode("60");
                    voltageView.setText("60V");
                }
                if (selectedText.equals("12寸")) {
                    carInfo.setText("12");
                    tireSizeView.setText("12寸");
                }
                popupWindow.dismiss();
                return;
            }

            case R.id.pop_tv_4:
            {
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("72V")) {
                    carInfo.setCode("72");
                    voltageView.setText("72V");
                }
                if (selectedText.equals("14寸")) {
                    carInfo.setText("14");
                    tireSizeView.setText("14寸");
                }
                popupWindow.dismiss();
                return;
            }

            case R.id.pop_tv_5:
            {
                // The tire popup hides this cell, so only the 80V label is checked here.
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("80V")) {
                    carInfo.setCode("80");
                    voltageView.setText("80V");
                }
                popupWindow.dismiss();
                return;
            }

            case R.id.pop_tv_6:
            {
                selectedText = ((TextView) view).getText().toString();
                if (selectedText.equals("84V")) {
                    carInfo.setCode("84");
                    voltageView.setText("84V");
                }
                if (selectedText.equals("16寸")) {
                    carInfo.setText("16");
                    tireSizeView.setText("16寸");
                }
                popupWindow.dismiss();
                return;
            }
        }
    }

    void createPopup(int type) {
        // Each call inflates a fresh layout and builds a new PopupWindow (0 list picker, 1
        // frame-entry choice, 2 six-cell grid), replacing popupView and popupWindow. Any other
        // type value keeps the previous popupView.
        if (type == 0) {
            popupView = getLayoutInflater().inflate(R.layout.car_option_popup_layout, null);
        }
        if (type == 1) {
            popupView = getLayoutInflater().inflate(R.layout.scan_qr_type_popup, null);
        }
        if (type == 2) {
            popupView = getLayoutInflater().inflate(R.layout.voltage_popup_layout, null);
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupDismissListener5(this));
        // The popup is focusable and outside-touchable and has a background drawable, so a tap
        // outside it can dismiss it; PopupDismissListener5 then runs.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(16);
    }

    void showFrameInputPopup() {
        // Gives the popup a transparent background and dims the activity window to alpha 0.4 while
        // it shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        ((TextView) popupView.findViewById(R.id.operation_time_dismiss))
                .setOnClickListener(new DismissPopupClickListener(this));

        // The two cells are relabelled as manual entry and scan entry; their listeners hold this
        // activity so they can act on it.
        TextView inputOption = (TextView) popupView.findViewById(R.id.map2);
        inputOption.setText("手动输入");
        inputOption.setOnClickListener(new ShowInputDialogClickListener(this));

        TextView scanOption = (TextView) popupView.findViewById(R.id.map1);
        scanOption.setText("扫码输入");
        scanOption.setOnClickListener(new OpenScannerClickListener(this));

        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        // Below SDK 24 the popup is shown at the bottom-left of the anchor's window and update()
        // applies the settings. From SDK 24 on it is placed at the left edge, with the anchor's
        // height as the y offset.
        if (Build.VERSION.SDK_INT < 24) {
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            popupWindow.update();
            return;
        }
        popupWindow.showAtLocation(anchorLayout, Gravity.LEFT, 0, anchorLayout.getHeight());
    }

    void showVoltageTirePopup(int i) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        ((TextView) popupView.findViewById(R.id.operation_time_dismiss))
                .setOnClickListener(new CloseClickListener(this));

        // i == 0 fills all six cells with voltages; each label matches a string checked in
        // onClick's pop_tv cases.
        if (i == 0) {
            TextView voltage36 = (TextView) popupView.findViewById(R.id.pop_tv_1);
            TextView voltage48 = (TextView) popupView.findViewById(R.id.pop_tv_2);
            TextView voltage60 = (TextView) popupView.findViewById(R.id.pop_tv_3);
            TextView voltage72 = (TextView) popupView.findViewById(R.id.pop_tv_4);
            TextView voltage80 = (TextView) popupView.findViewById(R.id.pop_tv_5);
            TextView voltage84 = (TextView) popupView.findViewById(R.id.pop_tv_6);

            voltage36.setText("36V");
            voltage48.setText("48V");
            voltage60.setText("60V");
            voltage72.setText("72V");
            voltage80.setText("80V");
            voltage84.setText("84V");

            voltage36.setOnClickListener(this);
            voltage48.setOnClickListener(this);
            voltage60.setOnClickListener(this);
            voltage72.setOnClickListener(this);
            voltage80.setOnClickListener(this);
            voltage84.setOnClickListener(this);
        }
        if (i == 1) {
            TextView tire8 = (TextView) popupView.findViewById(R.id.pop_tv_1);
            TextView tire10 = (TextView) popupView.findViewById(R.id.pop_tv_2);
            TextView tire12 = (TextView) popupView.findViewById(R.id.pop_tv_3);
            TextView tire14 = (TextView) popupView.findViewById(R.id.pop_tv_4);
            TextView hidden = (TextView) popupView.findViewById(R.id.pop_tv_5);
            TextView tire16 = (TextView) popupView.findViewById(R.id.pop_tv_6);

            // Only five tire sizes exist, so the fifth cell is hidden and pop_tv_6 carries 16寸.
            hidden.setVisibility(View.GONE);
            tire8.setText("8寸");
            tire10.setText("10寸");
            tire12.setText("12寸");
            tire14.setText("14寸");
            tire16.setText("16寸");

            tire8.setOnClickListener(this);
            tire10.setOnClickListener(this);
            tire12.setOnClickListener(this);
            tire14.setOnClickListener(this);
            tire16.setOnClickListener(this);
        }

        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        if (Build.VERSION.SDK_INT < 24) {
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(anchorLayout, Gravity.LEFT, 0, anchorLayout.getHeight());
        }
    }

    private void loadColorOptions() {
        // Clearing first leaves options holding only the colours: each entry is a VehicleStatus of
        // kind "color" with a display text, and "其他" (other) comes last.
        options.clear();
        VehicleStatus red = new VehicleStatus("color", "红色");
        options.add(red);
        VehicleStatus green = new VehicleStatus("color", "绿色");
        options.add(green);
        VehicleStatus silver = new VehicleStatus("color", "银色");
        options.add(silver);
        VehicleStatus blue = new VehicleStatus("color", "蓝色");
        options.add(blue);
        VehicleStatus black = new VehicleStatus("color", "黑色");
        options.add(black);
        VehicleStatus white = new VehicleStatus("color", "白色");
        options.add(white);
        VehicleStatus other = new VehicleStatus("color", "其他");
        options.add(other);
    }

    void showColorPopup() {
        // selectedColor is reset so that an earlier pick is not carried over. The listeners are
        // attached after showOptionPopup because that method looks up popupConfirmButton and
        // popupListView.
        if (options.size() != 0) {
            selectedColor = "";
            showOptionPopup("车的颜色", 2);
            popupConfirmButton.setOnClickListener(new CarColorClickListener(this));
            popupListView.setOnItemClickListener(new CarColorItemListener(this));
        }
    }

    void showOptionPopup(String title, int type) {
        // Binds the list popup's views into the fields that the show methods use afterwards, sets
        // the title and a common cancel listener, and wraps options in a new adapter, so the list
        // shows whatever the load method just put there.
        popupListView = (ListView) popupView.findViewById(R.id.car_list);
        popupBackButton = (TextView) popupView.findViewById(R.id.dismiss_button);
        popupConfirmButton = (TextView) popupView.findViewById(R.id.car_confirm);

        TextView popupTitle = (TextView) popupView.findViewById(R.id.times_tv66);
        popupTitle.setText(title);

        popupBackButton.setOnClickListener(new CarCancelClickListener(this));

        optionAdapter = new InfoFieldAdapter(appContext, options, type);
        popupListView.setSelector(R.drawable.list_item_selector);
        popupListView.setAdapter(optionAdapter);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);

        if (Build.VERSION.SDK_INT < 24) {
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(anchorLayout, Gravity.LEFT, 0, anchorLayout.getHeight());
        }
    }

    private void loadBatteryOptions() {
        options.clear();
        new VehicleStatus();
        // Twelve capacities from 12AH to 45AH; the digits of the chosen one are sent as CAPACITY
        // and saved as batteryCapacity.
        VehicleStatus bat12 = new VehicleStatus("battery", "12AH");
        options.add(bat12);
        VehicleStatus bat14 = new VehicleStatus("battery", "14AH");
        options.add(bat14);

        VehicleStatus bat16 = new VehicleStatus("battery", "16AH");
        options.add(bat16);
        VehicleStatus bat20 = new VehicleStatus("battery", "20AH");
        options.add(bat20);
        VehicleStatus bat22 = new VehicleStatus("battery", "22AH");
        options.add(bat22);
        VehicleStatus bat24 = new VehicleStatus("battery", "24AH");
        options.add(bat24);
        VehicleStatus bat28 = new VehicleStatus("battery", "28AH");
        options.add(bat28);
        VehicleStatus bat30 = new VehicleStatus("battery", "30AH");
        options.add(bat30);

        VehicleStatus bat32 = new VehicleStatus("battery", "32AH");
        options.add(bat32);
        VehicleStatus bat35 = new VehicleStatus("battery", "35AH");
        options.add(bat35);
        VehicleStatus bat42 = new VehicleStatus("battery", "42AH");
        options.add(bat42);
        VehicleStatus bat45 = new VehicleStatus("battery", "45AH");
        options.add(bat45);
    }

    void showBatteryPopup() {
        if (options.size() != 0) {
            selectedBattery = "";
            showOptionPopup("电池容量", 3);
            popupConfirmButton.setOnClickListener(new CarBatteryClickListener(this));
            popupListView.setOnItemClickListener(new CarBatteryItemListener(this));
        }
    }

    private void loadPowerOptions() {
        options.clear();
        // Ten motor powers from 180W to 3000W; extractDigits turns the chosen one into
        // MOTOR_POWER, e.g. "1500W" -> "1500".
        VehicleStatus power180 = new VehicleStatus("power", "180W");
        options.add(power180);
        VehicleStatus power250 = new VehicleStatus("power", "250W");
        options.add(power250);

        VehicleStatus power350 = new VehicleStatus("power", "350W");
        options.add(power350);
        VehicleStatus power500 = new VehicleStatus("power", "500W");
        options.add(power500);
        VehicleStatus power800 = new VehicleStatus("power", "800W");
        options.add(power800);
        VehicleStatus power1000 = new VehicleStatus("power", "1000W");
        options.add(power1000);

        VehicleStatus power1200 = new VehicleStatus("power", "1200W");
        options.add(power1200);
        VehicleStatus power1500 = new VehicleStatus("power", "1500W");
        options.add(power1500);
        VehicleStatus power2000 = new VehicleStatus("power", "2000W");
        options.add(power2000);
        VehicleStatus power3000= new VehicleStatus("power", "3000W");
        options.add(power3000);
    }

    private void loadSpeedOptions() {
        options.clear();
        // Eleven speeds in 5 km/h steps from 30 to 80; the digits of the chosen one become
        // MAX_SPEED.
        VehicleStatus speed30 = new VehicleStatus("speed", "30km/h");
        options.add(speed30);
        VehicleStatus speed35 = new VehicleStatus("speed", "35km/h");
        options.add(speed35);

        VehicleStatus speed40 = new VehicleStatus("speed", "40km/h");
        options.add(speed40);
        VehicleStatus speed45 = new VehicleStatus("speed", "45km/h");
        options.add(speed45);
        VehicleStatus speed50 = new VehicleStatus("speed", "50km/h");
        options.add(speed50);
        VehicleStatus speed55 = new VehicleStatus("speed", "55km/h");
        options.add(speed55);

        VehicleStatus speed60= new VehicleStatus("speed", "60km/h");
        options.add(speed60);
        VehicleStatus speed65 = new VehicleStatus("speed", "65km/h");
        options.add(speed65);
        VehicleStatus speed70 = new VehicleStatus("speed", "70km/h");
        options.add(speed70);
        VehicleStatus speed75 = new VehicleStatus("speed", "75km/h");
        options.add(speed75);
        VehicleStatus speed80 = new VehicleStatus("speed", "80km/h");
        options.add(speed80);
    }

    void showPowerPopup() {
        if (options.size() != 0) {
            selectedPower = "";
            showOptionPopup("电机功率", 4);
            popupConfirmButton.setOnClickListener(new CarPowerClickListener(this));
            popupListView.setOnItemClickListener(new CarPowerItemListener(this));
        }
    }

    void showSpeedPopup() {
        if (options.size() != 0) {
            selectedSpeed = "";
            showOptionPopup("极速", 5);
            // Speed is the only list picker that replaces the cancel listener attached by
            // showOptionPopup.
            popupBackButton.setOnClickListener(new CarDismissClickListener(this));
            popupConfirmButton.setOnClickListener(new CarOptionClickListener(this));
            popupListView.setOnItemClickListener(new CarSpeedItemClickListener(this));
        }
    }

    protected void submitCarInfo() {
        // Validation shows its own toast, so only the dialog needs closing here.
        if (!validateCarInfo()) {
            loadingDialog.cancel();
            return;
        }
        // Runs only after validation has made sure Code and Battery are not empty. Code holds bare
        // digits such as "48" from the voltage popup, and the battery text is cut down to digits
        // first, e.g. "20AH" -> 20.
        PreferenceHelper.getInstance().putInt("Voltage", Integer.parseInt(carInfo.getCode()));
        PreferenceHelper.getInstance().putInt("batteryCapacity", Integer.parseInt(extractDigits(carInfo.getBattery())));
        // Posts to ApiUrls.saveInfoUrl; the reply goes to SaveCarInfoCallback, which holds this
        // activity.
        new AsyncHttpClient().post(ApiUrls.saveInfoUrl, buildSubmitParams(), new SaveCarInfoCallback(this));
    }

    protected boolean validateCarInfo() {
        // Logs every collected field to standard output before the checks.
        System.out.println("品牌id:" + carInfo.getSubtitle());
        System.out.println("品牌名:" + carInfo.getTitle());
        System.out.println("型号id:" + carInfo.getStatus());
        System.out.println("型号名:" + carInfo.getValue2());
        System.out.println("车架号:" + carInfo.getState());
        System.out.println("颜色:" + carInfo.getColor());
        System.out.println("电压:" + carInfo.getCode());
        System.out.println("轮胎大小:" + carInfo.getText());
        System.out.println("用户id:" + memberId3);
        System.out.println("购买时间:" + carInfo.getMode());
        System.out.println("详细地址:" + addressEdit.getText().toString());
        System.out.println("经销商名称:" + carInfo.getValue());
        System.out.println("经销商电话:" + carInfo.getCurrent());
        System.out.println("电池容量:" + carInfo.getBattery());
        System.out.println("电机功率:" + carInfo.getPower());
        System.out.println("极速:" + carInfo.getSpeed());

        // Checks run in a fixed order and stop at the first missing value with a toast, so the
        // user is asked for one field at a time: brand, frame number, model, voltage, tire size,
        // colour, address, dealer, phone, battery, power. Top speed is not checked.
        if (carInfo.getTitle().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择品牌", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (carInfo.getState().equals("")) {
            Toast.makeText(getApplicationContext(), "请填写车架号", Toast.LENGTH_SHORT).show();
            ToastHelper.show(this, "请填写车架号");
            return false;
        }

        if (carInfo.getValue2().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择车的型号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (carInfo.getCode().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择电压", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (carInfo.getText().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择轮胎大小", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (carInfo.getColor().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择车的颜色", Toast.LENGTH_SHORT).show();
            return false;
        }

        String address = addressEdit.getText().toString();
        if (address.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Besides checking, this method copies the typed address, dealer name and phone into
        // carInfo. buildSubmitParams reads them from there, so it relies on validation having run
        // first.
        carInfo.setTemperature(address);

        String dealer = dealerNameEdit.getText().toString();
        if (dealer.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写销售商名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        carInfo.setValue(dealer);

        String phone = dealerPhoneEdit.getText().toString();
        // TextUtils.isEmpty treats null and "" the same way; the other checks compare with ""
        // directly.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplication(), "请填写经销商号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        carInfo.setCurrent(phone);

        if (carInfo.getBattery().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择电池容量", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (carInfo.getPower().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择电机功率", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public RequestParams buildSubmitParams() {
        // Maps carInfo's fields to the server's keys, e.g. Title to BRAND_NAME, Value2 to
        // MODEL_NAME, Code to VOLTAGE, Text to TIRE_SIZE and Mode to BUY_TIME.
        RequestParams params = new RequestParams();
        // BRAND_ID is left out when no brand id has been stored.
        if (carInfo.getSubtitle() != null) {
            params.put("BRAND_ID", carInfo.getSubtitle());
        }
        params.put("MODEL_NAME", carInfo.getValue2());
        params.put("BRAND_NAME", carInfo.getTitle());
        params.put("VEHICLE_ID", vehicleId3);
        params.put("MEMBER_ID", memberId3);
        params.put("COLOR", carInfo.getColor());
        params.put("VOLTAGE", carInfo.getCode());
        params.put("TIRE_SIZE", carInfo.getText());

        if (String.valueOf(latitude) == null && String.valueOf(latitude).equals("")
         && String.valueOf(longitude) == null && String.valueOf(longitude).equals("")) {
            params.put("LAT", "0.0");
            params.put("LON", "0.0");
        } else {
            // Coordinates are sent as String.valueOf of the double fields, which hold 0.0 until
            // assigned and so give "0.0".
            params.put("LAT", String.valueOf(latitude));
            params.put("LON", String.valueOf(longitude));
        }
        Log.e("CarSettingActivity", "latitude" + latitude + longitude);
        // Battery and power lose their units, e.g. "24AH" -> "24" and "800W" -> "800".
        params.put("CAPACITY", extractDigits(carInfo.getBattery()));
        params.put("MOTOR_POWER", extractDigits(carInfo.getPower()));
        // MAX_SPEED is sent as the digits of the picked speed, or "20" when none was picked.
        if (carInfo.getSpeed() != null && !carInfo.getSpeed().equals("")) {
            params.put("MAX_SPEED", extractDigits(carInfo.getSpeed()));
        } else {
            params.put("MAX_SPEED", "20");
        }
        params.put("LOCATION", carInfo.getTemperature());

        // An empty or null frame number is sent as "1".
        if (carInfo.getState() != null && !carInfo.getState().equals("")) {
            params.put("FRAMENUM", carInfo.getState());
        } else {
            params.put("FRAMENUM", "1");
        }

        params.put("BUY_TIME", carInfo.getMode());
        params.put("DEALER", carInfo.getValue());
        params.put("DEALER_PHONE", carInfo.getCurrent());
        // MODEL_ID is carInfo's Status, the model id field.
        params.put("MODEL_ID", carInfo.getStatus());
        Log.i("CarSettingActivity", "MODEL_ID" + carInfo.getStatus());
        return params;
    }

    /**
     * Works like showOptionPopup but looks up its views locally and sets its own cancel, confirm
     * and item listeners. It resets the pending model id and name and uses adapter type 1. It
     * needs popupView from createPopup(0) and a non-empty options list.
     */
    void showModelPopup() {
        if (options.size() != 0) {
            selectedModelId = "";
            selectedModelName = "";
            ListView listView = (ListView) popupView.findViewById(R.id.car_list);
            TextView cancelButton = (TextView) popupView.findViewById(R.id.dismiss_button);
            TextView confirmButton = (TextView) popupView.findViewById(R.id.car_confirm);

            TextView title = (TextView) popupView.findViewById(R.id.times_tv66);
            title.setText("车辆型号");

            cancelButton.setOnClickListener(new DismissClickListener(this));
            confirmButton.setOnClickListener(new OptionSelectClickListener(this));

            optionAdapter = new InfoFieldAdapter(appContext, options, 1);
            listView.setAdapter(optionAdapter);
            listView.setSelector(R.drawable.list_item_selector);
            listView.setOnItemClickListener(new ModelItemClickListener(this));

            popupWindow.setAnimationStyle(R.style.popup_anim_style);
            if (Build.VERSION.SDK_INT < 24) {
                int[] location = new int[2];
                popupView.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                popupWindow.update();
                return;
            }
            popupWindow.showAtLocation(anchorLayout, Gravity.LEFT, 0, anchorLayout.getHeight());
        }
    }

    /**
     * A result of "0" stores the server message and empties the options, so no stale list is shown.
     * A result of "1" rebuilds the list from varList. Any other result changes nothing.
     */
    void handleModelResponse(String response) {
        try {
            // getString throws when a key is missing; the exception is caught below, so a bad
            // reply leaves options filled only up to the failing entry.
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            if (result.equals("0")) {
                resultMessage = json.getString("message");
                options.clear();
                return;
            }
            if (result.equals("1")) {
                options.clear();
                resultMessage = "获取型号列表数据成功";
                JSONArray models = json.getJSONArray("varList");
                // Each varList entry becomes a VehicleStatus with MODEL_ID as Status and
                // MODEL_NAME as Value2, and "其他" is appended after them; e.g. two server models
                // give three entries.
                for (int i = 0; i < models.length(); i++) {
                    JSONObject item = models.getJSONObject(i);
                    VehicleStatus model = new VehicleStatus();
                    model.setStatus(item.getString("MODEL_ID"));
                    model.setValue2(item.getString("MODEL_NAME"));

                    System.out.println("i=" + i + " MODEL_" +
                        "ID=" + item.getString("MODEL_ID") + " MODEL_NAME=" + item.getString("MODEL_NAME"));
                    options.add(model);
                }
                VehicleStatus other = new VehicleStatus("其他");
                options.add(other);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public RequestParams buildModelParams() {
        RequestParams params = new RequestParams();
        // BRAND_ID is the Subtitle set by the brand picker; the model row calls this only when
        // that value is non-empty.
        params.put("BRAND_ID", carInfo.getSubtitle());
        System.out.println("url_getCarModel:" + carInfo.getSubtitle());
        return params;
    }

    void requestModelList() {
        // The reply goes to GetCarModelCallback, which holds this activity.
        new AsyncHttpClient().post(ApiUrls.selectBrandUrl, buildModelParams(), new GetCarModelCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped here; releaseLocation is the method that removes updates.
        super.onDestroy();
        locationManager = null;
    }

    public void releaseLocation() {
        // Stops updates for locationListener and destroys the proxy. Any exception is swallowed,
        // so the call returns normally even when no manager is set.
        try {
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    private final String TAG2 = "CarSettingActivity";
    /**
     * Timer for the ProgressTimeoutTask started by the Next button, kept so that a later tap can
     * cancel it.
     */
    Timer locateTimer;
    private String memberId3;
    String savedLocation;
    private BluetoothDevice bluetoothDevice = null;
    String savedAddress;
    String savedCityName;
    /**
     * Sent as LON and LAT; both default to 0.0.
     */
    double longitude;
    double latitude;
    private LocationManagerProxy locationManager;
    private LocationUpdateListener locationListener;
    LoadingDialog loadingDialog;
    PopupWindow popupWindow;
    View popupView;
    String vehicleId3;
    private String selectedText = "";
    /**
     * Raw list shared by every list picker and by the model reply; each load method and
     * handleModelResponse clears it before filling it.
     */
    private List options = new ArrayList();
    private LinearLayout anchorLayout;
    ListView popupListView;
    TextView popupBackButton;
    TextView popupConfirmButton;
    private TextView brandNameView;

    TextView frameNumView;
    TextView modelNameView;
    private TextView voltageView;
    private TextView tireSizeView;
    TextView colorView;
    private TextView buyDateView;
    TextView powerView;
    TextView speedView;
    TextView batteryView;
    /**
     * Pending picks for the list popups, reset to "" each time the matching popup opens.
     */
    String selectedModelId;
    String selectedModelName;
    String selectedColor;
    String selectedBattery;
    String selectedPower;
    /**
     * Holds the whole form: Title brand name, Subtitle brand id, Value2 model name, Status model
     * id, State frame number, Code voltage, Text tire size, Color, Mode purchase date, Temperature
     * address, Value dealer, Current dealer phone, Battery, Power and Speed.
     */
    VehicleStatus carInfo;
    String selectedSpeed;
    private String pendingValue = null;
    InputFilter inputFilter = new NoSpaceInputFilter(this);

    private long lastClickTime = 0;

    // Removes spaces and keeps only the digits, e.g. "12AH" -> "12".
    public String extractDigits(String input) {
        // Spaces go first, then every character outside '0'–'9' is dropped, so "30km/h" -> "30"
        // and "1.5" -> "15". Text with no digits gives "", which Integer.parseInt rejects, and a
        // null input throws.
        String cleaned = input.replace(" ", "");
        System.out.println(cleaned);
        String result = "";
        for (int i = 0; i < cleaned.length(); i++) {
            if (cleaned.charAt(i) >= '0' && cleaned.charAt(i) <= '9') {
                result += cleaned.charAt(i);
            }
        }
        return result;
    }
}
