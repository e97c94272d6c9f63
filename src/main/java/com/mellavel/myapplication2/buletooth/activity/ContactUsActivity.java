/*
 * Shows the contact page. onCreate opens a loading dialog, schedules a one-shot
 * ContactUsTimeoutTask for 10 seconds and posts the member and vehicle IDs to the contact URL. The
 * response handler and the timeout task are given this activity, so they can reach webView,
 * loadingDialog and showBlockedDialog. onDestroy stops both the timer and the dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;

import java.util.Timer;

/**
 * 联系我们：向服务器要联系页面的地址并显示
 */
public class ContactUsActivity extends BaseActivity {

    LoadingDialog loadingDialog;
    WebView webView;
    private Timer timer;

    /**
     * Both IDs default to an empty string when loginInfo lacks them, so the request is still sent.
     */
    private RequestParams buildParams() {
        SharedPreferences prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", prefs.getString("memberId", ""));
        params.put("VEHICLE_ID", prefs.getString("VEHICLE_ID", ""));
        return params;
    }

    /**
     * 已被车主移出用车人名单
     */
    void showBlockedDialog() {
        // The dialog cannot be cancelled, so the only way out is the confirm button and its
        // LogoutConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        builder.setPositiveButton("知道了", new LogoutConfirmListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_contact_us);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("联系我们");
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(new ContactUsBackClickListener(this));
        webView = (WebView) findViewById(R.id.contact_us_web);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(this, "", true, null);
        // Fires once after 10000 ms. Cancelling it in onDestroy keeps the task from running after
        // the screen is gone.
        timer = new Timer();
        timer.schedule(new ContactUsTimeoutTask(this), 10000);
        new AsyncHttpClient().post(ApiUrls.getContactUrl, buildParams(), new ContactUsResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        // onCreate creates both the timer and the dialog, so neither is null here.
        timer.cancel();
        loadingDialog.cancel();
        super.onDestroy();
    }
}
