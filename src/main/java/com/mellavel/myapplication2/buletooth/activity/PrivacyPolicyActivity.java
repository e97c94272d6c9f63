/*
 * Shows a privacy-policy page in a web view under a visible title and closes when the title bar's
 * left view is tapped. The layout must be set before ButterKnife.bind. That call fills mTitle and
 * webview and wires left as the click handler.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavel.myapplication2.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added only on API 19 and later, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);

        mTitle.setText("隐私政策");
        mTitle.setVisibility(View.VISIBLE);
        webview.loadUrl("http://www.privacy-host.example/upload/privacy/privacy.html");


    }



    /**
     * Called through the binder's debounced listener; finish ends this activity and returns to the
     * screen below it.
     */
    @OnClick(R.id.title_left)
    void left() {
        finish();
    }
}
