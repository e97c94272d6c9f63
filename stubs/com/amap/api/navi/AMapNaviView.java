// Stand-in for AMap navigation SDK com.amap.api.navi.AMapNaviView: no map; a plain panel showing
// the remaining distance and time of the running navigation, with a back ("退出导航") button that
// reports onNaviCancel to its listener.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviInfo;

public class AMapNaviView extends LinearLayout {
    private final TextView infoText;
    private AMapNaviViewListener viewListener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private boolean resumed;
    private final Runnable refresh = new Runnable() {
        public void run() {
            showInfo();
            if (resumed) {
                postDelayed(this, 1000);
            }
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        infoText = new TextView(context);
        infoText.setTextSize(20);
        addView(infoText);
        Button cancel = new Button(context);
        cancel.setText("退出导航");
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onNaviCancel();
                }
            }
        });
        addView(cancel);
    }

    public void onCreate(Bundle savedInstanceState) {
        showInfo();
    }

    public void onResume() {
        resumed = true;
        removeCallbacks(refresh);
        post(refresh);
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(refresh);
    }

    public void onDestroy() {
        onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.viewListener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
        setBackgroundColor(options.naviNight ? Color.rgb(0x20, 0x24, 0x30) : Color.rgb(0xF0, 0xF4, 0xF8));
        infoText.setTextColor(options.naviNight ? Color.WHITE : Color.BLACK);
        setKeepScreenOn(options.screenAlwaysBright);
    }

    private void showInfo() {
        NaviInfo info = AMapNavi.getInstance(getContext()).currentInfo();
        if (info == null) {
            infoText.setText("导航未进行");
        } else {
            infoText.setText("剩余 " + info.getPathRetainDistance() + " 米，约 "
                    + ((info.getPathRetainTime() + 59) / 60) + " 分钟");
        }
    }
}
