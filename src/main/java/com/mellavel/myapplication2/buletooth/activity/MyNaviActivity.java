/*
 * Shows a map around a position saved in preferences and offers keyword and fixed-keyword POI
 * searches, a recenter-on-me action and a hand-off to an external map app. On create it reads the
 * saved coordinates. When the intent extra "1" equals 1 it draws the saved point plus a point from
 * other extras; otherwise setupMap draws the saved point alone. POI searches run asynchronously
 * and return through onPoiSearched, which shows a PoiPickerDialog for the latest query.
 * calculateRoute starts drive-route planning, and AMapNavi reports the outcome through callbacks,
 * where success opens NaviRouteActivity. Location arrives from two LocationManagerProxy instances:
 * one started in onCreate and one the map drives through activate and deactivate.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.connect.NaviVoiceBroadcaster;
import com.mellavel.myapplication2.buletooth.dialog.PoiPickerDialog;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 简单的导航实现
 */
public class MyNaviActivity extends Activity implements
		View.OnClickListener,AMapLocationListener,
		AMap.OnMarkerClickListener,LocationSource,
		AMapNaviListener, PoiSearch.OnPoiSearchListener{

    private MapView mapView;
    private AMap aMap;
    private AMapNavi aMapNavi;

    private UiSettings uiSettings;
    private ProgressDialog progressDialog;// 进度对话框


    private ImageView imageView;
    private RelativeLayout backLayout;
    private TextView distanceTextView;
    private TextView locateTextView;
    private TextView repairTextView;
    private Button  searchButton;
    EditText searchEditText;
    private ProgressDialog searchProgressDialog = null;// 搜索时进度条
    
    //当前坐标
    double latitude;
    /**
     * latitude and longitude hold the position read from preferences. When nothing is saved they
     * keep their default 0.0.
     */
    double longitude;
    //目标坐标
    double targetLongitude;
    double targetLatitude;

	/**
	 * These fields are filled from the "la", "lo", "laa" and "loo" intent extras and default to 0
	 * when an extra is absent. Only extraLatitude and extraLongitude place a marker, in
	 * showMarkers.
	 */
	double extraLatitude;
	double extraLongitude;
	double extraEndLatitude;
	double extraEndLongitude;
    
    LatLonPoint latLonPoint = null;

	/**
	 * Holds the most recent search. onPoiSearched compares each result's query against it, so a
	 * newer search makes late results of an older one be ignored.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private NaviCoordinateListener naviLocationListener;
	AMapLocationListener locationListener = new NaviLocationListener(this);
	/**
	 * Set by showMyLocationMarker and consumed by the next fix in onLocationChanged, which
	 * recenters the camera once and clears it.
	 */
	private boolean moveToLocation = false;
	/**
	 * Limits the zoom-to-16 to the first fix, so later fixes do not keep resetting the user's
	 * zoom.
	 */
	private boolean firstFix = true;

	ArrayList routeStartPoints = new ArrayList();		//导航起点
	ArrayList routeEndPoints = new ArrayList();

	NaviLatLng naviLatLng = new NaviLatLng();

	/**
	 * This default scopes searches until the first fix replaces it with that fix's city code.
	 */
	private String cityCode = "010";

	private final String TAG = "MyNaviActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968622);

		//当前位置
		naviLocationListener = new NaviCoordinateListener(MyNaviActivity.this);
		// This manager asks the "lbs" provider for updates at least 5000 ms or 10 m apart,
		// delivered to naviLocationListener. It is the one released in onDestroy.
		locationManager = LocationManagerProxy.getInstance(MyNaviActivity.this);
		locationManager.requestLocationUpdates("lbs",
				5000, 10, naviLocationListener);


		mapView = (MapView) findViewById(R.id.my_navi_route_map);
		// MapView must get onCreate with the saved state before getMap is used anywhere.
		mapView.onCreate(savedInstanceState);
		findViews();

		String sharelatidude = PreferenceHelper.getInstance().getString("latitude", "");
		String sharelongitude = PreferenceHelper.getInstance().getString("longitude","");
		// Both strings empty means nothing was saved, and setupMap puts its marker at 0.0, 0.0.
		// Otherwise both are parsed with Double.valueOf, which throws NumberFormatException on
		// text that is not a number.
		if (sharelatidude.equals("") && sharelongitude.equals("")){
			setupMap();
		} else {
			latitude = Double.valueOf(sharelatidude);
			longitude = Double.valueOf(sharelongitude);
			Log.e(TAG,"两点的距离latitude"+latitude+longitude);
			int showroute = getIntent().getIntExtra("1",0);//showroute==1时显示目标点
 			extraLatitude = getIntent().getDoubleExtra("la",0);
			extraLongitude = getIntent().getDoubleExtra("lo",0);
			extraEndLatitude = getIntent().getDoubleExtra("laa",0);
			extraEndLongitude = getIntent().getDoubleExtra("loo",0);
			// Any other value, including the 0 default when the extra is missing, falls back to
			// setupMap.
			if (showroute == 1){
				showMarkers();
			} else {
				setupMap();
			}
		}
	}

	/**
	 * Arguments come longitude first and are swapped into LatLng(latitude, longitude).
	 * calculateLineDistance gives a straight-line distance as a float. The method also opens the
	 * external map app through navigateToTarget before returning, and the caller in onClick
	 * ignores the returned value.
	 */
	private double distanceBetween(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
		Log.i(TAG,"两点距离的经纬度"+startLongitude+"  "+startLatitude+"    "+endLongitude+"  "+endLatitude);
		LatLng start = new LatLng(startLatitude, startLongitude);
		LatLng end = new LatLng(endLatitude, endLongitude);
		float distance = AMapUtils.calculateLineDistance(start, end);
		Log.i(TAG,"两点距离"+distance);
		navigateToTarget();
		return (double) distance;
	}

    final void openMapNavigation(Context context, String address1) {
	       
		 boolean hasMapApp = false;
		
	        String str = address1;
	        // The geo: URI is built from whatever text is passed, and the VIEW intent is
	        // restricted to one map app package. When that package is not installed, startActivity
	        // throws ActivityNotFoundException, which leads to the download toast.
	        Uri uri = Uri.parse("geo:" + str);
	        Intent mapintent = new Intent(Intent.ACTION_VIEW, uri);
	        mapintent.setPackage("com.autonavi.minimap");
	        try {
	            startActivity(mapintent);
	            hasMapApp = true;
	        } catch (ActivityNotFoundException e) {
	            hasMapApp = false;
	        }
	
	        if (!hasMapApp) {
	            ToastUtil.showToast(MyNaviActivity.this,
	                    "请下载高德地图应用");
	        }
    }

	/**
	 * 显示Toast
	 * 
	 * @param s
	 */
	final void showToast(String s) {
		Toast.makeText(MyNaviActivity.this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 搜索文本框
	 */
	private void findViews() {
		searchButton = (Button) findViewById(R.id.my_navi_btn_search);
		searchEditText = (EditText) findViewById(R.id.my_navi_end_point);
		imageView = (ImageView) findViewById(R.id.my_navi_back);
		backLayout = (RelativeLayout) findViewById(R.id.relative);
		distanceTextView = (TextView) findViewById(R.id.historical_route_btn);
		locateTextView = (TextView) findViewById(R.id.navigate_btn);
		repairTextView = (TextView) findViewById(R.id.sales_network_btn);

		// All five listeners point at this activity, whose onClick dispatches on the view id.
		backLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		distanceTextView.setOnClickListener(this);
		locateTextView.setOnClickListener(this);
		repairTextView.setOnClickListener(this);

	}

	/**
	 * 进入定位状态
	 */
	private void enableMyLocation() {
		// 设置定位监听
		aMap.setLocationSource(this);
		// 是否可触发定位并显示定位层
		aMap.setMyLocationEnabled(true);
		System.out.println("定位");
	}

	/**
	 * 坐标点
	 */
	private void showMarkers() {
		// Unlike setupMap, this always replaces aMap, clears every overlay and zooms to 16. It
		// never calls enableMyLocation, so the location layer is not turned on along this path.
		aMap = mapView.getMap();
		aMapNavi = AMapNavi.getInstance(getApplicationContext());
		aMapNavi.setAMapNaviListener(MyNaviActivity.this);
		
		uiSettings = aMap.getUiSettings();
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setCompassEnabled(true);
		uiSettings.setZoomControlsEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 设置音量控制
		
		aMap.clear();
		
		MarkerOptions markerOption = new MarkerOptions();
		MarkerOptions markerOptions = new MarkerOptions();
		markerOption.draggable(true).position(new LatLng(latitude, longitude));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						2130903119));

		// Only markerOption gets the custom icon, so the marker at the extras position keeps the
		// default icon.
		markerOptions.draggable(true).position(new LatLng(extraLatitude, extraLongitude));
		markerOption.icon(bitmapDescriptor);
		ArrayList<MarkerOptions> makerOptionsList = new ArrayList<MarkerOptions>();
		makerOptionsList.add(markerOption);
		makerOptionsList.add(markerOptions);
		aMap.addMarkers(makerOptionsList, true);
	}

	/**
	 * 搜维修点
	 */
	private void searchRepairShops() {
		// The query setup matches searchPoi but uses a fixed keyword instead of the search box
		// text. After the asynchronous search starts, the search box is cleared.
		String searchKey = "电动车维修";
		if (searchKey != null && searchKey.length() > 0) {
			showSearchProgress();
			query = new PoiSearch.Query(searchKey, "", cityCode);
			query.setPageNum(0);
			query.setPageSize(20);
			PoiSearch poiSearch = new PoiSearch(MyNaviActivity.this, query);
			poiSearch.setOnPoiSearchListener(MyNaviActivity.this);
			poiSearch.searchPOIAsyn();
			searchEditText.getText().clear();
		} else {
			showToast(getString(R.string.poi_not_insert));
		}
	}

	/**
	 * 定位
	 */
	private void showMyLocationMarker() {
		// Clears every overlay, applies the location icon style and re-enables the location layer,
		// then drops a marker at the saved position. Setting moveToLocation makes the next fix
		// recenter the camera.
		aMap.clear();
		MyLocationStyle style = new MyLocationStyle();
			style.myLocationIcon(BitmapDescriptorFactory
						.fromResource(2130903181));
			aMap.setMyLocationStyle(style);
			enableMyLocation();
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.draggable(true)
			.position(new LatLng(latitude, longitude));
		markerOption
			.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(
						getResources(), 2130903119)));
		ArrayList<MarkerOptions> makerOptionsList = new ArrayList<MarkerOptions>();
			makerOptionsList.add(markerOption);
		aMap.addMarkers(makerOptionsList, true);

		moveToLocation = true;
	}

	/**
	 * 用当前坐标打开高德地图
	 */
	private void navigateToTarget() {

		// Uses the saved current coordinates, turned into text through the NaviLatLng's string
		// form.
		openMapNavigation(MyNaviActivity.this, ""+new NaviLatLng(latitude, longitude));
	}

	/**
	 * 关键字查询
	 */
	private void searchPoi() {
		// Because of trim, input made only of spaces counts as empty and shows the toast. Only
		// page 0, with up to 20 POIs scoped to cityCode, is requested, and results come back in
		// onPoiSearched.
		String searchKey = searchEditText.getText().toString().trim();
		if (searchKey != null && searchKey.length() > 0) {
			showSearchProgress();
			query = new PoiSearch.Query(searchKey, "", cityCode);
			query.setPageNum(0);
			query.setPageSize(20);
			PoiSearch poiSearch = new PoiSearch(MyNaviActivity.this, query);
			poiSearch.setOnPoiSearchListener(MyNaviActivity.this);
			poiSearch.searchPOIAsyn();
		} else {
			showToast(getString(R.string.poi_not_insert));
		}
	}

	/**
	 * 驾车计算路线
	 */
	final void calculateRoute() {
		// The start point comes from NaviLocationListener's fix, the end point from the picked POI.
		if (aMapNavi.calculateDriveRoute(routeStartPoints, routeEndPoints, null, AMapNavi.DrivingNoExpressways)) {
			// The boolean only says whether planning could start; the planned route itself is
			// reported later through onCalculateRouteSuccess or onCalculateRouteFailure.
			showToast(getString(R.string.navi_route_success));
		} else {
			showToast(getString(R.string.navi_route_failed));
		}
	}
	
	/**
	 * 显示查询对话框
	 */
	private void showSearchProgress() {
		// One dialog is created lazily and reused for every search. onPoiSearched dismisses it
		// whatever the result code.
		if (searchProgressDialog == null)
			searchProgressDialog = new ProgressDialog(this);
		searchProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		searchProgressDialog.setIndeterminate(false);
		searchProgressDialog.setCancelable(true);
		searchProgressDialog.setMessage(getString(R.string.poi_searching));
		searchProgressDialog.show();
	}

	/**
	 * 隐藏查询对话框
	 */
	private void dismissSearchProgress() {
		if (searchProgressDialog != null) {
			searchProgressDialog.dismiss();
		}
	}
	
    /**
	 * 隐藏进度条
	 */
	final void dismissProgress() {
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    }
    
    /**
     * 初始化
     */
    void setupMap(){
        // 初始化地图
		if (aMap == null) {
			// aMap and the location layer are set up only on the first call. The navi listener, UI
			// settings and marker are applied on every call, so each call adds another marker.
			aMap = mapView.getMap();
			enableMyLocation();
		}

		aMapNavi = AMapNavi.getInstance(getApplicationContext());
		aMapNavi.setAMapNaviListener(MyNaviActivity.this);
		
		uiSettings = aMap.getUiSettings();
		
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setCompassEnabled(true);
		uiSettings.setZoomControlsEnabled(false);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 设置音量控制
		MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true).position(new LatLng(latitude, longitude));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), 2130903119)));
        ArrayList<MarkerOptions> arrayList = new ArrayList();
		arrayList.add(markerOptions);
		aMap.addMarkers(arrayList, true);
    }
	/**
	 * 解锁
	 */
	@Override
	public void deactivate() {
		// The map's listener is cleared first, so onLocationChanged ignores any fix still
		// arriving. The source manager is then stopped, destroyed and dropped, so the next
		// activate builds a new one.
		locationChangedListener = null;
		if (sourceLocationManager != null) {
			sourceLocationManager.removeUpdates(this);
			sourceLocationManager.destroy();
		}
		sourceLocationManager = null;
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
	}

	@Override
	public void onCalculateRouteFailure(int error) {
		showToast(getString(R.string.navi_route_failed));
	}
	
    @Override
    public void onCalculateRouteSuccess() {
    	Log.i(TAG,"收到规划成功");
		Intent intent = new Intent(MyNaviActivity.this, NaviRouteActivity.class);
		// REORDER_TO_FRONT brings an existing NaviRouteActivity forward instead of stacking a
		// second instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(intent);
    }

	@Override
	public void onClick(View v) {
		// relative finishes the screen, my_navi_btn_search runs searchPoi, historical_route_btn
		// runs distanceBetween, navigate_btn runs showMyLocationMarker and sales_network_btn runs
		// searchRepairShops.
		switch (v.getId()) {
		case R.id.relative:
			this.finish();
			break;
		case R.id.my_navi_btn_search:
			searchPoi();
			break;
		case R.id.historical_route_btn:
			distanceBetween(longitude,latitude,targetLongitude,targetLatitude);
			break;
		case R.id.navigate_btn:
			showMyLocationMarker();
			break;
		case R.id.sales_network_btn:
			searchRepairShops();
			break;
		default:
			break;
		}

	}

	@Override
	public void onInitNaviFailure() {
		
	}

	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		
	}


	@Override
	public void onLocationChanged(Location location) {
		
	}
	
    @Override
    public void onReCalculateRouteForTrafficJam() {
    	
    }	
    
    @Override
    public void onReCalculateRouteForYaw() {
    	
    }

    @Override
    public void onStartNavi(int type) {
    	
    }
    
    @Override
    public void onEndEmulatorNavi() {
    	
    }

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}
	

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	// 高德地图开启定位
	private OnLocationChangedListener locationChangedListener;// 地图当前定位点的定位源
	private LocationManagerProxy sourceLocationManager;
	LocationManagerProxy locationManager;
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// locationChangedListener is non-null only between activate and deactivate, so fixes
		// outside that window change nothing.
		if (locationChangedListener != null) {
			// 显示系统小蓝点
			locationChangedListener.onLocationChanged(aLocation);
			MyLocationStyle style = new MyLocationStyle();
			style.myLocationIcon(BitmapDescriptorFactory
					.fromResource(2130903181));
			if(firstFix) {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
				firstFix = false;
			}
			aMap.setMyLocationStyle(style);
			Log.e(TAG,"aLocation"+aLocation);
			// The city code from the latest fix scopes every later POI search.
			cityCode = aLocation.getCityCode();
			if (moveToLocation) {
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation
						.getLongitude())));
				Log.e(TAG, "定个位");
				moveToLocation = false;
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();// 设置默认显示一个infowinfow
		return false;
	}
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		locationChangedListener = onLocationChangedListener;
		// A manager is created only when none exists, so repeated activate calls do not register
		// for updates twice.
		if (sourceLocationManager == null) {
			sourceLocationManager = LocationManagerProxy.getInstance(this);
			sourceLocationManager.requestLocationData(
					"lbs", 2000, 10, this);// 这里规定2秒才进入一次onLocationChanged方法,10表示距离这么远才进一次方法
			}
		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView keeps its own state and must receive each activity lifecycle call forwarded like
		// this one.
		mapView.onSaveInstanceState(outState);
	}

	@Override

	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops the map-driven location updates while paused. The onCreate manager keeps running
		// until onDestroy.
		deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		//销毁地图
		AMapNavi.getInstance(MyNaviActivity.this).removeAMapNaviListener(MyNaviActivity.this);
		AMapNavi.getInstance(MyNaviActivity.this).destroy();
		
		NaviVoiceBroadcaster.getInstance(this).stopSpeaking();
		NaviVoiceBroadcaster.getInstance(this).destroy();
		locationManager.removeUpdates(MyNaviActivity.this);
		locationManager.destory();
		firstFix=true;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		//搜修理店
		dismissSearchProgress();// 隐藏对话框
		// Only result code 0 with a non-empty first page goes on. Any other code or an empty
		// result just closes the progress dialog without a message.
		if (rCode == 0) {
			if (poiResult != null && poiResult.getQuery() != null
					&& poiResult.getPois() != null
					&& poiResult.getPois().size() > 0) {
				if (poiResult.getQuery().equals(query)) {// 是否是同一条
					ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					PoiPickerDialog dialog = new PoiPickerDialog(MyNaviActivity.this, poiItems);
					dialog.setTitle(getString(R.string.poi_place_title));
					dialog.show();
					// The selection listener is attached after show and receives the picked POI
					// from the dialog.
					dialog.setListener(new NaviPoiSelectListener(MyNaviActivity.this));
				}
			}
		} 
	}
}
