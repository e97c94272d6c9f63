/*
 * Displays the page at ApiUrls.explainPageUrl in a WebView under the shared title bar, whose back
 * icon closes the screen through FinishClickListener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;

/**
 * Activity: InstructionsActivity
 */
public class InstructionsActivity extends BaseActivity {

    private WebView webView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 返回
     */
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from API 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_instructions);

        webView = (WebView) findViewById(R.id.instructions_web);

        //获取控件ID
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        //设置页面头内容
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("使用说明");

        // The page loads with the WebView's default settings, since none are changed here.
        webView.loadUrl(ApiUrls.explainPageUrl);
        backView.setOnClickListener(new FinishClickListener(this));
    }

}
