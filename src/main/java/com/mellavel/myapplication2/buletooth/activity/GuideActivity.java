/*
 * Shows a full-screen, four-page swipeable image guide. onCreate wraps four drawables in
 * ImageViews, hands the list to GuidePagerAdapter, and reports page changes to
 * GuidePageChangeListener. clickListener forwards taps to GuideNextClickListener. saveGuideFlag
 * stores the string "false" under "guide" in the loginInfo preferences.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellavel.myapplication2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity: GuideActivity
 */
public class GuideActivity extends Activity {

    private ViewPager viewPager;
    LinearLayout indicatorLayout;
    Button skipButton;
    List<View> pageViews;
    /**
     * 来自哪个Activity
     */
    String whereActivity;
    /**
     * These are view ids, separate from the drawable ids used to build the pages in onCreate.
     */
    private int[] guideImages = new int[]{
            R.id.guide_1, R.id.guide_2, R.id.guide_3, R.id.guide_4
    };
    GuidePagerAdapter pagerAdapter;

    View.OnClickListener clickListener = new GuideNextClickListener(this);

    final void saveGuideFlag() {
        SharedPreferences setMessage = this.getSharedPreferences("loginInfo",
                MODE_PRIVATE);
        Editor editor = setMessage.edit();
        editor.putString("guide", "false");
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        // The launching Intent must carry extras; without them, getExtras() returns null and this
        // line throws.
        whereActivity = getIntent().getExtras().getString("whereActivity");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);
        skipButton = (Button) findViewById(R.id.skip_btn);
        int[] imageIds = new int[]{
                R.mipmap.guide_1_b, R.mipmap.guide_2_b, R.mipmap.guide_3_b, R.mipmap.guide_4_b
        };

        pageViews = new ArrayList();
        // 将要分页显示的View装入数组中
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageIds[i]);
            pageViews.add(imageView);
        }

        // 设置Adapter
        pagerAdapter = new GuidePagerAdapter(this, pageViews, this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }
}
