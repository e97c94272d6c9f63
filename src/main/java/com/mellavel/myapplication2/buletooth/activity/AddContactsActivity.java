/*
 * Screen for adding a vehicle user. onCreate reads the member and vehicle IDs from the "loginInfo"
 * preferences, looks up the views and routes both buttons to onClick. On submit, the name and
 * phone fields are checked first, and only then are the four values posted to
 * ApiUrls.masterPushUrl. The reply goes to JoinContactHandler, which is given this activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.valrerel.common.util.ToastHelper;

public class AddContactsActivity extends BaseActivity implements View.OnClickListener{

    private EditText nameEdit,phoneEdit;
    private Button submitButton;
    private String vehicleId2, memberId2;
    private TextView titleView;
    private ImageView backButton;
    private final String LOG_TAG="ContactsActivity";

    /**
     * Phone and nickname are read from the edit fields when this runs, so the request carries what
     * is typed at the moment submit is tapped. The two IDs are the values loaded in onCreate, or
     * empty strings if those preference keys were missing.
     */
    private com.loopj.android.http.RequestParams buildContactParams()
    {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("MEMBER_ID", memberId2);
        requestParams.put("VEHICLE_ID", vehicleId2);
        requestParams.put("PHONE", phoneEdit.getText().toString());
        requestParams.put("NICKNAME", nameEdit.getText().toString());
        Log.e(LOG_TAG,"测试接口参数： "+memberId2 +" "+vehicleId2);
        return requestParams;
    }

    private void submitContact()
    {
        // The post is asynchronous: this returns at once and JoinContactHandler handles the
        // response later.
        new com.loopj.android.http.AsyncHttpClient().post(ApiUrls.masterPushUrl, buildContactParams(), new JoinContactHandler(this));
    }

    /**
     * Checks run in order and stop at the first failure with one toast: empty name, then empty
     * phone, then a phone whose length is not exactly 11. For example "1380013800" has 10
     * characters and is rejected. The characters are not checked to be digits, so any 11-character
     * text passes.
     */
    void validateAndSubmit()  {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastHelper.show(this, "没有填写用户人姓名");
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastHelper.show(this, "没有填写用户人电话");
        } else if (phoneEdit.getText().toString().length()!=11) {
            ToastHelper.show(this, "手机号输入有误");
        } else {submitContact();}

    }

    @Override
    public void onClick(View view){
        // Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.btn_contact_red:
                validateAndSubmit();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_contacts);
        // The preference keys differ in style ("VEHICLE_ID" vs "memberId"), and a missing key
        // yields "".
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        vehicleId2 = sharedPreferences.getString("VEHICLE_ID", "");
        memberId2 = sharedPreferences.getString("memberId", "");

        // The lookups must come after setContentView, because before that the layout is not set
        // and findViewById returns null.
        backButton = (ImageView) findViewById(R.id.btn_back);
        nameEdit = (EditText) findViewById(R.id.et_nickname);
        phoneEdit = (EditText) findViewById(R.id.et_member);
        titleView = (TextView) findViewById(R.id.tv_fragage_title);
        submitButton = (Button) findViewById(R.id.btn_contact_red);
        submitButton.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("添加用车人");
        backButton.setOnClickListener(this);

    }
}
