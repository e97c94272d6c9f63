/*
 * Shows a web page under a visible fixed title and gives the title bar's left view a click
 * handler. onCreate sets the layout before ButterKnife.bind, because binding finds the views in
 * that layout. mWebview, mTitle and mTitleLift are null until bind returns.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mellavel.myapplication2.R;

public class OverchargeActivity extends Activity {

    @Bind(R.id.webview)
    WebView mWebview;


    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.title_left)
    ImageView mTitleLift;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_overcharge);
        ButterKnife.bind(this);

        // The base address is read from the system property app.charge, with a built-in fallback
        // when the property is unset, and the fixed page path is appended to it.
        mWebview.loadUrl(System.getProperty("app.charge", "http://192.168.11.115:8080/MVNFHM") + "/static/news/guo.jsp");
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("消息详情");

        // The listener is given this activity as its argument.
        mTitleLift.setOnClickListener(new OverchargeCloseListener(this));
    }



}
