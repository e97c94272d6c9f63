// Stand-in for AMap navigation SDK 1.x com.amap.api.navi.AMapNavi. No road network: a route is the
// straight line from the first start point to the first end point (length by great-circle distance,
// time at 30 km/h). Navigation steps along that line in ten one-second steps, reporting position,
// remaining distance and spoken texts to the registered listeners.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    public static final int DrivingNoExpressways = 3;

    private static final int STEPS = 10;
    private static final double SPEED_M_PER_S = 30 / 3.6D;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviPath naviPath;
    private int step = -1;

    /**
     * The context is ignored here. The real SDK uses it to set up navigation.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Starts the calculation; false when a start or end point is missing. The result comes later. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        NaviLatLng start = from.get(0);
        NaviLatLng end = to.get(0);
        int length = (int) AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        naviPath = new AMapNaviPath(start, end, length, (int) Math.round(length / SPEED_M_PER_S));
        handler.post(new Runnable() {
            public void run() {
                for (AMapNaviListener l : copy()) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Follows the calculated route; false when there is none. */
    public boolean startNavi(final int mode) {
        if (naviPath == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(null);
        step = 0;
        for (AMapNaviListener l : copy()) {
            l.onStartNavi(mode);
            l.onGetNavigationText(1, "开始导航，全程约" + kilometres(naviPath.getAllLength()) + "公里");
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                if (step < 0 || naviPath == null) {
                    return;
                }
                step++;
                double f = (double) step / STEPS;
                NaviLatLng start = naviPath.getStartPoint();
                NaviLatLng end = naviPath.getEndPoint();
                NaviLatLng here = new NaviLatLng(start.getLatitude() + (end.getLatitude() - start.getLatitude()) * f,
                        start.getLongitude() + (end.getLongitude() - start.getLongitude()) * f);
                int retain = (int) (naviPath.getAllLength() * (1 - f));
                NaviInfo info = new NaviInfo(retain, (int) Math.round(retain / SPEED_M_PER_S));
                for (AMapNaviListener l : copy()) {
                    l.onLocationChange(new AMapNaviLocation(here));
                    l.onNaviInfoUpdate(info);
                    if (step == STEPS / 2) {
                        l.onGetNavigationText(1, "沿当前道路继续行驶" + kilometres(retain) + "公里");
                    }
                }
                if (step >= STEPS) {
                    step = -1;
                    for (AMapNaviListener l : copy()) {
                        l.onGetNavigationText(1, "已到达目的地附近，本次导航结束");
                        l.onArriveDestination();
                        if (mode == EmulatorNaviMode) {
                            l.onEndEmulatorNavi();
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        return true;
    }

    public void stopNavi() {
        step = -1;
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Remaining distance/time of a running navigation; null when none runs. */
    NaviInfo currentInfo() {
        if (step < 0 || naviPath == null) {
            return null;
        }
        int retain = (int) (naviPath.getAllLength() * (1 - (double) step / STEPS));
        return new NaviInfo(retain, (int) Math.round(retain / SPEED_M_PER_S));
    }

    private static String kilometres(int metres) {
        return String.valueOf(Math.round(metres / 100.0D) / 10.0D);
    }

    private List<AMapNaviListener> copy() {
        return new ArrayList<AMapNaviListener>(listeners);
    }
}
