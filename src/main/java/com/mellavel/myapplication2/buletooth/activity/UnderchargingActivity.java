/*
 * Shows a web page in a WebView under a title bar whose left icon gets a close listener.
 * ButterKnife binds the annotated fields once the layout is set.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mellavel.myapplication2.R;

public class UnderchargingActivity extends Activity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.title_left)
    ImageView mTitleLift;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is requested only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_under_charging);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
        // The base URL comes from the app.charge system property when it is set, or else from the
        // fixed default. The page path is appended to either one.
        mWebview.loadUrl(System.getProperty("app.charge", "http://192.168.11.115:8080/MVNFHM") + "/static/news/qian.jsp");

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("消息详情");

        mTitleLift.setOnClickListener(new UnderchargingCloseListener(this));

    }

}
