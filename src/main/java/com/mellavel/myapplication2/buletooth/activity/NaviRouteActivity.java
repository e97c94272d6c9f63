/*
 * Shows the route already calculated on the shared AMapNavi instance as a map overlay, together
 * with its distance, duration and toll, and offers a button that opens NaviCustomActivity with
 * theme 1. Map view lifecycle calls are forwarded from the activity's own callbacks. Each onResume
 * redraws the current path, if there is one. Zooming to the route happens in whichever comes
 * later: showRouteInfo once the map has loaded, or onMapLoaded.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.mellavel.myapplication2.R;

public class NaviRouteActivity extends Activity implements View.OnClickListener, AMap.OnMapLoadedListener {
    private TextView distanceText;
    private TextView durationText;
    private TextView tollText;
    private Button naviButton;
    private MapView mapView;
    private ImageView backButton;
    private AMap aMap;
    private AMapNavi naviInstance;
    private RouteOverLay routeOverLay;
    /**
     * Only onMapLoaded sets this flag. Until then, showRouteInfo skips zoomToSpan and leaves the
     * zoom to the map-loaded callback.
     */
    private boolean mapLoaded = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 19) {
            // This window flag is added only on API level 19 and above.
            this.getWindow().addFlags(67108864);
        }

        this.setContentView(R.layout.activity_routenavi);
        this.initViews(savedInstanceState);
    }

    private void showRouteInfo() {
        this.naviInstance = AMapNavi.getInstance(this);
        // getNaviPath returns null when no route has been calculated; the overlay and the text
        // fields are then left as they are.
        AMapNaviPath path = this.naviInstance.getNaviPath();
        if(null != path) {
            this.routeOverLay.setRouteInfo(path);
            this.routeOverLay.addToMap();
            if(this.mapLoaded) {
                this.routeOverLay.zoomToSpan();
            }

            // Converts metres to kilometres with one decimal, truncating instead of rounding. For
            // example, 12345 m becomes 12.345, times 10 is 123.45, cast to int gives 123, and
            // divided by 10 gives 12.3.
            double dis = (double)((int)((double)path.getAllLength() / 1000.0D * 10.0D)) / 10.0D;
            // Rounds seconds up to whole minutes. For example, 61 s becomes (61 + 59) / 60 = 2,
            // and 0 s stays 0.
            int dur = (path.getAllTime() + 59) / 60;
            int tool = path.getTollCost();
            this.distanceText.setText(String.valueOf(dis));
            this.durationText.setText(String.valueOf(dur));
            this.tollText.setText(String.valueOf(tool));
        }

    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    public void onResume() {
        super.onResume();
        this.mapView.onResume();
        this.showRouteInfo();
    }

    public void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
    }

    private void initViews(Bundle savedInstanceState) {
        this.naviButton = (Button)this.findViewById(R.id.btn_diret_navi);
        this.backButton = (ImageView)this.findViewById(R.id.title_naviback);
        this.distanceText = (TextView)this.findViewById(R.id.tv_distance);
        this.durationText = (TextView)this.findViewById(R.id.tv_duration);
        this.tollText = (TextView)this.findViewById(R.id.tv_tool);
        this.mapView = (MapView)this.findViewById(R.id.map);
        this.mapView.onCreate(savedInstanceState);
        this.aMap = this.mapView.getMap();
        this.aMap.setOnMapLoadedListener(this);
        this.naviButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // The overlay starts with no path; showRouteInfo fills it in. It has to exist before
        // onResume calls showRouteInfo, and this is why initViews runs in onCreate.
        this.routeOverLay = new RouteOverLay(this.aMap, (AMapNaviPath)null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == 4) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_diret_navi:
                Bundle bundle = new Bundle();
                // NaviCustomActivity reads this value in restoreSettings under the same "theme"
                // key.
                bundle.putInt("theme", 1);
                Intent routeIntent = new Intent(this, NaviCustomActivity.class);
                routeIntent.putExtras(bundle);
                this.startActivity(routeIntent);
                break;
            case R.id.title_naviback:
                this.finish();
        }

    }

    /**
     * The null check guards against a load callback that arrives before initViews has created the
     * overlay.
     */
    public void onMapLoaded() {
        this.mapLoaded = true;
        if(this.routeOverLay != null) {
            this.routeOverLay.zoomToSpan();
        }

    }
}
