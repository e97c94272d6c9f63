/*
 * Lets the user pick one of two voice options. Two marker images show the current choice with only
 * one visible at a time, and each row tap saves "0" or "1" under Soundselection through
 * PreferenceHelper. onCreate restores the markers from that stored value.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

public class VoiceSettingActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.Girl_student_fortification)
    ImageView Girlstudentfortification;

    @Bind(R.id.Schoolboy_fortification)
    ImageView Schoolboyfortification;

    @OnClick(R.id.Girl_student_relative)
    void Girl_student_fortification() {
        Girlstudentfortification.setVisibility(View.VISIBLE);
        Schoolboyfortification.setVisibility(View.GONE);
        // The choice is saved on the tap itself; there is no separate confirm step.
        PreferenceHelper.getInstance().putString("Soundselection", "0");


    }

    @OnClick(R.id.Schoolboy_relative)
    void Schoolboy_fortification() {
        Schoolboyfortification.setVisibility(View.VISIBLE);
        Girlstudentfortification.setVisibility(View.GONE);
        // Swapping which marker is GONE keeps exactly one visible after either tap.
        PreferenceHelper.getInstance().putString("Soundselection", "1");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_voice_setting);

        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.bind(this);
        mTitle.setText("声音");
        mTitle.setVisibility(View.VISIBLE);

        // Only "1" selects the second marker. "0", a missing value (which reads as the empty
        // default) or any other string shows the first.
        if (PreferenceHelper.getInstance().getString("Soundselection", "").equals("1")) {
            Schoolboyfortification.setVisibility(View.VISIBLE);
            Girlstudentfortification.setVisibility(View.GONE);
        } else {
            Girlstudentfortification.setVisibility(View.VISIBLE);
            Schoolboyfortification.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the screen; the choice was already saved on tap.
     */
    @OnClick(R.id.title_left)
    void left() {
        finish();
    }
}
