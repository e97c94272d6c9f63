/*
 * Shows the vehicle mode screen, where the user can rename the vehicle, open the detailed user
 * settings, submit a fixed set of mode values to the server, or go back. Member and vehicle ids
 * are read from the loginInfo preferences into fields just before each request that needs them, so
 * buildVehicleParams and buildAppParams see whatever was last loaded. The whereActivity extra,
 * read in onCreate, decides what back does. With 1 the vehicle's info is deleted on the server;
 * with 2 an active Bluetooth debug or scan session is closed and QuitActivity is opened. Server
 * replies go to separate callback objects that are created with this activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class SetModeActivity extends Activity implements View.OnClickListener {
    /**
     * Both stay null until a click loads them from loginInfo.
     */
    private String memberId, vehicleId;
    private TextView nameText;
    private RelativeLayout nameLayout;
    TextView settingsText;
    Button submitButton;
    TextView titleText;
    ImageView backImage;
    private long lastClickTime = 0;
    /**
     * Origin marker taken from the launching intent; it is compared with 1 and 2 and forwarded to
     * UserSettingActivity.
     */
    String whereActivity;

    /**
     * Resolves the application label through its string resource id. Any failure, such as a label
     * given as plain text rather than as a resource, is printed and yields null.
     */
    public static synchronized String getAppName(Context paramContext) {
        String str = null;
        try {
            PackageManager localPackageManager = paramContext.getPackageManager();
            PackageInfo packageInfo = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            str = paramContext.getResources().getString(labelRes);
            return str;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return str;
    }

    /**
     * Builds the save request from the member and vehicle fields, a block of constant mode values,
     * the Bluetooth version stored under versionf (empty when absent) and a guard flag.
     */
    private RequestParams buildVehicleParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);

        System.out.println("MEMBER_ID：" + memberId);
        params.put("SYSTEM", "Android");
        params.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);
        System.out.println("感应功能：1");
        params.put("INDUCTION", "1");
        System.out.println("感应距离：2");
        params.put("INDUCTION_DISTANCE", "2");
        System.out.println("摇一摇：0");
        params.put("SHAKE", "0");
        System.out.println("按键解锁：0");
        params.put("AKEY", "0");
        System.out.println("仪表校准：-1");
        params.put("METER_CHECK", "-1");
        System.out.println("手机报警：1");
        params.put("ALARM", "0");
        System.out.println("语音提示：1");
        params.put("VOICE", "1");
        System.out.println("自动设防：0");
        params.put("PROTECT", "0");
        System.out.println("骑车模式：1");
        params.put("RIDE_TYPE", "1");
        System.out.println("无电助推：1");
        params.put("BOOST", "0");
        System.out.println("无电续航：0");
        params.put("LIFE", "0");
        System.out.println("最大车速：100");
        params.put("MAX_SPEED", "100");
        System.out.println("最大启动电流：100");
        params.put("MAX_CURRENT", "100");
        String blueversion = PreferenceHelper.getInstance().getString("versionf", "");
        params.put("BLUE_VERSION", blueversion);
        String antiTheft = AppUtils.getStringPref(SetModeActivity.this, "antiTheft");
        System.out.println("防盗1：" + antiTheft);
        // The guard flag inverts the stored antiTheft preference: antiTheft 0 sends GUARD 1, and
        // any other value sends GUARD 0.
        if (antiTheft.equals("0")) {
            params.put("GUARD", "1");
        } else {
            params.put("GUARD", "0");
        }
        return params;
    }

    private void uploadSettings() {
        // The shown name and the stored address are copied into PreferenceHelper before the
        // upload.
        PreferenceHelper.getInstance().putString("text", nameText.getText().toString());
        String address = AppUtils.getStringPref(MyApp.getAppContext(), "address");
        PreferenceHelper.getInstance().putString("address", address);
        SharedPreferences settings = getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        // The ids must be loaded here, before buildVehicleParams reads these fields.
        memberId = settings.getString("memberId", "");
        vehicleId = settings.getString("VEHICLE_ID", "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.saveSettingUrl, buildVehicleParams(),
                new SaveSettingCallback(this));
    }

    /**
     * Uses vehicleId as last loaded, so it is null until some load from loginInfo has run; the app
     * name is null when getAppName fails.
     */
    public RequestParams buildAppParams() {
        RequestParams params = new RequestParams();
        params.put("VEHICLE_ID", vehicleId);
        params.put("APP_NAME", getAppName(SetModeActivity.this));
        System.out.println("SetModeActivity1:  " + vehicleId + getAppName(SetModeActivity.this));
        return params;
    }

    void uploadAppName() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends the vehicle id and app label to the set-app-name endpoint, with SetModeCallback
        // handling the reply.
        client.post(ApiUrls.setAppNameUrl, buildAppParams(),
                new SetModeCallback(this));
    }

    void showBlacklistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        // The single button runs LogoutClickListener2, and because the dialog cannot be cancelled,
        // that button is the only way to close it.
        builder.setPositiveButton("知道了", new LogoutClickListener2(this));

        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCodeInt, int resultCodeInt,
                                    Intent dataIntent) {
        super.onActivityResult(requestCodeInt, resultCodeInt, dataIntent);

        switch (requestCodeInt) {
            case 1:
                // Only request code 1 (the rename screen) with result code 1 updates the shown
                // name; any other result is ignored.
                if (requestCodeInt == 1 && resultCodeInt == 1) {
                    String name = dataIntent.getStringExtra("modifyname");
                    nameText.setText(name);

                }
                break;

            default:
                break;
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                // Sends a status query over the Bluetooth service, then replaces this screen with
                // UserSettingActivity and passes whereActivity on.
                MyApp.getBleService().sendMessage2(BluetoothCommands.QUERY_STATUS_2, true);
                Intent intent = new Intent();
                intent.setClass(SetModeActivity.this, UserSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("whereActivity", whereActivity);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_modify_name:
                Intent intent1 = new Intent(this, ModifynameActivity.class);
                intent1.putExtra("name", nameText.getText().toString());
                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(intent1, 1);
                break;
            case R.id.btn_submit:
                uploadSettings();
                break;
            case R.id.btn_back:
                // Title-bar back. With 1, the ids are reloaded and the vehicle's info is deleted
                // on the server. With 2, the Bluetooth link is dropped only when debug or scanning
                // is active and the service exists; both flags are then cleared and QuitActivity
                // replaces this screen. Any other value does nothing here.
                if (whereActivity.equals("1")) {
                    SharedPreferences settings = getSharedPreferences("loginInfo",
                            Context.MODE_PRIVATE);
                    memberId = settings.getString("memberId", "");
                    vehicleId = settings.getString("VEHICLE_ID", "");

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.post(ApiUrls.deleteInfoUrl, new RequestParams(
                            "VEHICLE_ID", vehicleId), new DeleteInfoCallback(this));
                } else if (whereActivity.equals("2")) {
                    if ((AppUtils.isDebug || AppUtils.isScanning) && MyApp.getBleService() != null) {
                        MyApp.getBleService().disconnect2();
                        AppUtils.isDebug = false;
                        AppUtils.isScanning = false;
                        Intent itent3 = new Intent();
                        itent3.setClass(this, QuitActivity.class);
                        startActivity(itent3);
                        finish();
                    }
                }


                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_setmode);
        titleText = (TextView) this.findViewById(R.id.tv_setmode_title);
        backImage = (ImageView) this.findViewById(R.id.btn_back);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("设置模式");
        nameText = (TextView) this.findViewById(R.id.tv_name);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        settingsText = (TextView) this.findViewById(R.id.tv_setting);
        nameLayout = (RelativeLayout) this.findViewById(R.id.rl_modify_name);

        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with a bundle holding whereActivity.
        whereActivity = bundle.getString("whereActivity");

        String text = PreferenceHelper.getInstance().getString("text", "");
        // Falls back to a default vehicle name when none has been saved.
        if (text == null || text.equals("")) {
            nameText.setText("我的电动车");
        } else {
            nameText.setText(text);
        }

    }

    @Override
    public boolean onKeyDown(int keyCodeInt, KeyEvent eventKeyEvent) {
        // Repeats the title-bar back logic for the hardware back key, except that the delete reply
        // goes to DeleteInfoRetryCallback. The event is then passed to the default handling, so
        // other keys keep their usual behavior.
        switch (keyCodeInt) {
            case KeyEvent.KEYCODE_BACK:
                if (whereActivity.equals("1")) {
                    SharedPreferences settings = getSharedPreferences("loginInfo",
                            Context.MODE_PRIVATE);
                    memberId = settings.getString("memberId", "");
                    vehicleId = settings.getString("VEHICLE_ID", "");

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.post(ApiUrls.deleteInfoUrl, new RequestParams(
                            "VEHICLE_ID", vehicleId), new DeleteInfoRetryCallback(this));
                } else if (whereActivity.equals("2")) {
                    if ((AppUtils.isDebug || AppUtils.isScanning) && MyApp.getBleService() != null) {
                        MyApp.getBleService().disconnect2();
                        AppUtils.isDebug = false;
                        AppUtils.isScanning = false;
                        Intent itent3 = new Intent();
                        itent3.setClass(this, QuitActivity.class);
                        startActivity(itent3);
                        finish();
                    }
                }

        }
        return super.onKeyDown(keyCodeInt, eventKeyEvent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
