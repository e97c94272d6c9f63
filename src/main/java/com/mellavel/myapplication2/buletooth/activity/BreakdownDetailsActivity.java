/*
 * Shows one reported fault: its text arrives as an intent extra, fills the description and picks a
 * matching icon. Creating the screen also sends a connect message through the inherited
 * bluetoothCallback. Submit passes the fault text on to FailureReportingActivity and closes this
 * screen.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.myapplication2.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BreakdownDetailsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.screen_desc)
    TextView mDesc;
    @Bind(R.id.screen_icon)
    ImageView mImage;
    String faultType;

    /**
     * Compares the fault text with the battery, glass and ts string resources; any other text
     * leaves the icon as the layout set it.
     */
    void showFaultImage() {
        if (faultType.equals(getResources().getString(R.string.battery))) {
            mImage.setImageResource(R.mipmap.no_power);
        } else if (faultType.equals(getResources().getString(R.string.glass))) {
            mImage.setImageResource(R.mipmap.glass);
        }else if (faultType.equals(getResources().getString(R.string.ts))){
            mImage.setImageResource(R.mipmap.no_screen);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.breakdowndetails);
        // Binding must follow setContentView and precede any use of the fields, since it fills
        // them from the inflated layout.
        ButterKnife.bind(this);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("故障详情");
        faultType = getIntent().getStringExtra("i");
        mDesc.setText(faultType);
        // Sends the bytes of "connect" through bluetoothCallback each time this screen is created.
        bluetoothCallback.onBytes("connect".getBytes());
        showFaultImage();
    }

    @OnClick(R.id.activity_fish)
    void setFish() {
        finish();
    }

    @OnClick(R.id.submit_button)
    void setSubmit() {
        Intent intent = new Intent(this, FailureReportingActivity.class);
        intent.putExtra("connent", faultType);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so Back from the report screen does not
        // return here.
        finish();
    }
}
