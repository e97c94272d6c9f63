/*
 * Provides the side-menu fragment. It inflates the menu layout, reads VEHICLE_ID and memberId from
 * the "loginInfo" preferences, shows the app version and routes row taps through onClick. Each row
 * id maps to an activity that is launched once at the end of onClick. The unbind button instead
 * shows a confirmation dialog whose buttons are handled by separate listener objects.
 * requestUnbind posts the stored member and vehicle ids to the cancel endpoint, and
 * showUnbindDialog builds a second confirmation dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

public class MenuLeftFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout settingLayout, faultRecordLayout, voiceSettingLayout, contactsLayout, carSettingLayout, changeBackgroundLayout, failureReportingLayout, instructionsLayout, contactUsLayout;
    private TextView titleText;
    private Button unbindButton;
    private TextView versionText;
    private String memberId, vehicleId;
    TextView feedbackText;

    /**
     * Returns null if the package lookup throws; the exception is only logged.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Both values come from onCreateView and are empty strings when nothing was stored.
     */
    private RequestParams buildUnbindParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("VEHICLE_ID", vehicleId);
        return params;
    }

    final void requestUnbind() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.cancelUrl, buildUnbindParams(), new UnbindResponseHandler(this));
    }

    /**
     * Builds a two-button dialog on the hosting activity; both buttons hand off to listener
     * objects created with this fragment.
     */
    void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("此车与该车所有用户的绑定关系将被解除，请再次确认。");
        builder.setPositiveButton("确定", new MenuLeftCancelClickListener(this));
        builder.setNegativeButton("取消", new MenuLeftNoOpClickListener(this));
        builder.show();
    }

    /**
     * The unbind case only shows a dialog and leaves intent null, so nothing is launched; an
     * unmatched id also leaves intent null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.menu_left_unbind_button:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String title = "温馨提示";
                builder.setTitle(title);
                String message = "此操作将清除此车与该车所有用户的绑定关系，请谨慎操作！建议您先在用车人列表界面将该车权限转让给其他用车人。";
                builder.setMessage(message);
                String positive = "确定";
                builder.setPositiveButton(positive, new LogoutConfirmListener3(this));
                String negative = "取消";
                builder.setNegativeButton(negative, new NoOpDialogListener(this));
                builder.show();
                break;
            case R.id.menu_left_car_set_layout:
                intent = new Intent(getActivity(), CarSettingModifyActivity.class);
                break;
            case R.id.menu_left_setting_layout:
                intent = new Intent(getActivity(), SettingActivity.class);

                break;
            case R.id.menu_left_fault_layout:
                intent = new Intent(getActivity(), FaultRecordActivity.class);
                break;
            case R.id.menu_left_voice_layout:
                intent = new Intent(getActivity(), VoiceSettingActivity.class);
                break;
            case R.id.menu_left_contacts_layout:
                intent = new Intent(getActivity(), ContactsActivity.class);
                break;
            case R.id.menu_left_background_layout:
                intent = new Intent(getActivity(), ChangeBackgroundActivity.class);
                break;
            case R.id.menu_left_failure_reporting_layout:
                intent = new Intent(getActivity(), FailureReportingActivity.class);
                break;
            case R.id.menu_left_instructions_layout:
                intent = new Intent(getActivity(), InstructionsActivity.class);
                break;
            case R.id.menu_left_contact_us_layout:
                intent = new Intent(getActivity(), ContactUsActivity.class);
                break;
        }

        // A single startActivity covers every row that set an intent.
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root view's layout_* attributes are not applied
        // here.
        View view = inflater.inflate(R.layout.activity_menu_left_fragment, null);
        // Preferences are read once per view creation, so later changes show only after the view
        // is recreated.
        SharedPreferences prefs = getActivity().getSharedPreferences("loginInfo", 0);
        vehicleId = prefs.getString("VEHICLE_ID", "");
        memberId = prefs.getString("memberId", "");
        settingLayout = (RelativeLayout) view.findViewById(R.id.menu_left_setting_layout);
        contactUsLayout = (RelativeLayout) view.findViewById(R.id.menu_left_contact_us_layout);
        instructionsLayout = (RelativeLayout) view.findViewById(R.id.menu_left_instructions_layout);
        titleText = (TextView) view.findViewById(R.id.menu_left_my_car_title_text);
        faultRecordLayout = (RelativeLayout) view.findViewById(R.id.menu_left_fault_layout);
        failureReportingLayout = (RelativeLayout) view.findViewById(R.id.menu_left_failure_reporting_layout);
        changeBackgroundLayout = (RelativeLayout) view.findViewById(R.id.menu_left_background_layout);
        contactsLayout = (RelativeLayout) view.findViewById(R.id.menu_left_contacts_layout);
        unbindButton = (Button) view.findViewById(R.id.menu_left_unbind_button);
        carSettingLayout = (RelativeLayout) view.findViewById(R.id.menu_left_car_set_layout);
        voiceSettingLayout = (RelativeLayout) view.findViewById(R.id.menu_left_voice_layout);
        versionText = (TextView) view.findViewById(R.id.menu_left_version);
        // Prefixes "V " to the installed versionName.
        versionText.setText("V " + getPackageInfo2(getActivity()).versionName);
        feedbackText = (TextView) view.findViewById(R.id.menu_right_feedback_text);
        feedbackText.setOnClickListener(new OpenPrivacyPolicyListener(this));
        carSettingLayout.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        changeBackgroundLayout.setOnClickListener(this);
        failureReportingLayout.setOnClickListener(this);
        faultRecordLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        instructionsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        voiceSettingLayout.setOnClickListener(this);

        // Reads the "activityindex" entry, defaulting to empty, which skips the masking loop.
        String phone = PreferenceHelper.getInstance().getString("activityindex", "");
        System.out.println("手机号" + phone);
        //隐藏手机号中间四位
        String text2 = "";
        // Replaces positions 3 through 6 with '*': "abcdefghijk" becomes "abc****hijk", "abcde"
        // becomes "abc**", and strings of three characters or fewer are copied unchanged.
        for (int i = 0; i < phone.length(); i++) {
            if (i >= 3 && i <= 6) {
                text2 += "*";
            } else {
                text2 += phone.charAt(i);
            }
        }

        return view;
    }
}
