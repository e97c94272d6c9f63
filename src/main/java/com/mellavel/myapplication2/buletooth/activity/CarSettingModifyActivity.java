/*
 * Shows a vehicle's stored settings and lets the user change frame number, voltage, tire size,
 * color, battery capacity and motor power, then posts them back to the server. onCreate reads the
 * vehicle and member ids from the "loginInfo" preferences. When a vehicle id exists, it shows a
 * loading dialog, arms a 10-second timeout task and posts a query handled by
 * LoadCarSettingCallback. Each editable row builds a bottom PopupWindow with createPopup and then
 * fills and shows it with a matching show method. Voltage and tire choices land in vehicleSpec and
 * the row views. Both the upload button and the back key post one modify request built from the
 * row views and vehicleSpec.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.InfoFieldAdapter;
import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 车辆设置修改
 */
public class CarSettingModifyActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout titleBarLayout;

	private TextView titleView;// 页面头部标题
	private TextView editView;// 修改按钮
	private ImageView refreshImageView;// 上传按钮
	private LinearLayout popupAnchorLayout;// popupWindow浮层的锚点(相当与一个底部)

	private RelativeLayout brandRow;// 品牌行
	private RelativeLayout modelRow;// 型号行
	private RelativeLayout frameRow;// 车架行
	private RelativeLayout voltageRow;// 电压行
	private RelativeLayout tireRow; // 轮胎规格行
	private RelativeLayout colorRow; // 颜色行
	private RelativeLayout batteryRow; // 电池容量行
	private RelativeLayout powerRow; // 电机功率行
	private RelativeLayout vehicleNameRow;// 车辆名称行
	private RelativeLayout purchaseDateRow;// 购买日期行
	private RelativeLayout remarkRow;// 车辆备注行

	TextView brandView;// 品牌
	TextView frameNumberView;// 车架
	TextView voltageLabelView;
	TextView voltageValueView;// 电压
	TextView tireSizeView;// 轮胎规格
	TextView colorView;// 颜色
	TextView batteryCapacityView;// 电池容量
	TextView motorPowerView;// 电机功率
	TextView purchaseDateView;// 购买日期
	private TextView vehicleNameView;// 车辆名称

	TextView dealerAddressView;// 经销商地址
	EditText dealerPhoneEdit;// 经销商电话
	EditText dealerEdit;// 经销商姓名

	/**
	 * Rebuilt on every showOptionPopup call over the shared optionList; its list type tells it
	 * which picker it serves.
	 */
	private InfoFieldAdapter optionAdapter;// 选择项适配器

	/**
	 * Read from the VEHICLE_ID preference; an empty value makes onCreate skip the query and the
	 * loading dialog.
	 */
	private String vehicleId4;// 车辆id
	/**
	 * Read from the memberId preference and sent only with the query request, as MEMBER_ID.
	 */
	private String memberId4;

	PopupWindow popupWindow;// 弹出菜单
	View popupView;// 弹出菜单view
	LoadingDialog loadingDialog;// 加载框
	/**
	 * Replaced each time a request starts, after the previous timer is cancelled, so only the
	 * newest request's timeout stays scheduled.
	 */
	Timer timeoutTimer;// 超时定时器
	/**
	 * Holds the chosen voltage digits in its code and the tire-size digits in its text;
	 * buildVehicleModifyParams sends these, plus the digits of its battery and power values.
	 */
	VehicleStatus vehicleSpec;// 车辆规格参数
	ListView popupListView;// 弹出菜单的选择列表
	TextView popupCloseView;// 弹出菜单关闭按钮
	TextView popupConfirmView;// 弹出菜单确定按钮
	private final String TAG3 = CarSettingModifyActivity.class.getSimpleName();
	/**
	 * One shared list: each load*Options call clears and refills it, and showOptionPopup gives
	 * this same instance to a new adapter, so only one picker's options are held at a time.
	 */
	private List optionList = new ArrayList<VehicleStatus>();
	/**
	 * Label of the last tapped spec option; onClick compares it by text to tell a voltage choice
	 * from a tire choice.
	 */
	private String selectedValue = "";
	/**
	 * These three are reset to empty each time their picker opens.
	 */
	String selectedColor;
	String selectedBatteryCapacity;
	String selectedMotorPower;
	String pendingAuxValue1;
	String pendingAuxValue2;
	String pendingAuxValue3;
	String pendingAuxValue4;
	String pendingAuxValue5;
	String pendingAuxValue6;
	String pendingAuxValue7;
	String pendingAuxValue8;
	/**
	 * Read by buildVehicleModifyParams as the MAX_SPEED value to send.
	 */
	String pendingAuxValue9;
	String pendingAuxValue10;
	String pendingAuxValue11;
	String pendingAuxValue12;
	String pendingAuxValue13;

	/**
	 * Order matters: the layout must be set before initViews looks up views, and initViews must
	 * run before the query is posted, so the views exist when the request completes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag is only applied on API 19 and up, where it exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 如果Android
																	// SDK版本不低于19
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
		setContentView(R.layout.activity_car_setting_modify);
		loadingDialog = new LoadingDialog(
				CarSettingModifyActivity.this);
		SharedPreferences sp = getSharedPreferences("loginInfo",  Context.MODE_PRIVATE);
		vehicleId4 = sp.getString("VEHICLE_ID", "");
		memberId4 = sp.getString("memberId", "");
		initViews();
		// With no stored vehicle id, no request is sent and the screen keeps its layout defaults.
		if (!vehicleId4.equals("")) {
			loadingDialog.show(appContext, "", true, null);
			// Cancels any earlier timer before replacing it; the new one runs
			// CarSettingTimeoutTask after 10000 ms, that is 10 s.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new CarSettingTimeoutTask(this), 10000L);
			queryVehicleInfo();
		}
	}

	// 初始化控件
	private void initViews() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		titleView = (TextView) findViewById(R.id.top_title);// 标题
		editView = (TextView) findViewById(R.id.top_edit);// 修改
		refreshImageView = (ImageView) findViewById(R.id.top_refresh);// 上传
		// The title gets fixed text, and the edit button is hidden.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("车辆信息");
		editView.setVisibility(View.GONE);
		editView.setText("修改");

		brandRow = (RelativeLayout) findViewById(R.id.brand_row);// 品牌行
		modelRow = (RelativeLayout) findViewById(R.id.model_row);// 型号行
		frameRow = (RelativeLayout) findViewById(R.id.frame_row);// 车架行
		voltageRow = (RelativeLayout) findViewById(R.id.voltage_row);// 电压行
		tireRow = (RelativeLayout) findViewById(R.id.tire_row);// 轮胎规格行
		colorRow = (RelativeLayout) findViewById(R.id.color_row);// 颜色行
		batteryRow = (RelativeLayout) findViewById(R.id.battery_capacity_row);// 电池容量行
		powerRow = (RelativeLayout) findViewById(R.id.motor_power_row);// 电机功率行
		vehicleNameRow = (RelativeLayout) findViewById(R.id.vehicle_name_row);// 车辆名称行
		purchaseDateRow = (RelativeLayout) findViewById(R.id.purchase_date_row);// 车辆购买日期行
		remarkRow = (RelativeLayout) findViewById(R.id.remark_row);// 车辆备注行

		// This activity is the one click listener for every row and button; onClick dispatches on
		// the view id.
		remarkRow.setOnClickListener(this);
		purchaseDateRow.setOnClickListener(this);
		editView.setOnClickListener(this);
		refreshImageView.setOnClickListener(this);// 上传按钮
		brandRow.setOnClickListener(this);
		modelRow.setOnClickListener(this);
		frameRow.setOnClickListener(this);
		voltageRow.setOnClickListener(this);
		tireRow.setOnClickListener(this);
		colorRow.setOnClickListener(this);
		batteryRow.setOnClickListener(this);
		powerRow.setOnClickListener(this);
		vehicleNameRow.setOnClickListener(this);

		brandView = (TextView) findViewById(R.id.brand_kind);
		frameNumberView = (TextView) findViewById(R.id.frame_number);
		voltageLabelView = (TextView) findViewById(R.id.voltage_label);
		voltageValueView = (TextView) findViewById(R.id.voltage_value);// 电压值
		tireSizeView = (TextView) findViewById(R.id.tire_size);// 轮胎尺码
		colorView = (TextView) findViewById(R.id.color);
		batteryCapacityView = (TextView) findViewById(R.id.capacity_number);
		motorPowerView = (TextView) findViewById(R.id.canlu_value);// 电机功率
		purchaseDateView = (TextView) findViewById(R.id.purchase_date);// 车辆购买日期
		vehicleNameView = (TextView) findViewById(R.id.vehicle_name);
		dealerPhoneEdit = (EditText) findViewById(R.id.dealer_phone);
		dealerEdit = (EditText) findViewById(R.id.dealer_name);
		dealerAddressView = (TextView) findViewById(R.id.dealer_address_text);
		// A null key listener makes the address text non-editable; tapping it shows a toast
		// instead.
		dealerAddressView.setKeyListener(null);
		dealerAddressView.setOnClickListener(this);
		popupAnchorLayout = (LinearLayout) findViewById(R.id.popup_anchor);// popupWindow浮层的底部
		vehicleSpec = new VehicleStatus();// 专门记录用户选择的车辆电压和轮胎规格;刚开进入本页面初始化这个参数。
	}

	// 查询车辆请求参数
	private RequestParams buildVehicleQueryParams() {
		// Identifies the vehicle by the member and vehicle ids read from preferences.
		RequestParams params = new RequestParams();
		params.put("MEMBER_ID", memberId4);
		params.put("VEHICLE_ID", vehicleId4);
		return params;
	}

	// 查询车辆信息
	private void queryVehicleInfo() {
		// Uses a new client for each request; the response goes to LoadCarSettingCallback, which
		// receives this activity.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(ApiUrls.getVehicleUrl, buildVehicleQueryParams(),
				new LoadCarSettingCallback(this));
	}

	// 修改车辆信息请求参数
	private RequestParams buildVehicleModifyParams() {
		// Color and frame number are taken from the displayed text, so a frame number scanned into
		// the row is what gets sent. Voltage and tire size come from the vehicleSpec digits, so a
		// 48V choice sends VOLTAGE=48.
		RequestParams params = new RequestParams();
		params.put("VEHICLE_ID", vehicleId4);
		params.put("COLOR", colorView.getText().toString());
		params.put("FRAMENUM", frameNumberView.getText().toString());
		params.put("VOLTAGE", vehicleSpec.getCode());
		params.put("TIRE_SIZE", vehicleSpec.getText());
		// Capacity and power go through extractDigits, so if vehicleSpec holds "20AH" and "1000W",
		// the server gets "20" and "1000".
		params.put("CAPACITY",
				extractDigits(vehicleSpec.getBattery()));
		params.put("MOTOR_POWER",
				extractDigits(vehicleSpec.getPower()));
		// This screen has no speed picker, so the speed loaded from the server is sent back, or
		// "20" when none was loaded.
		params.put("MAX_SPEED", pendingAuxValue9 != null ? pendingAuxValue9 : "20");
		params.put("DEALER", dealerEdit.getText().toString());
		params.put("DEALER_PHONE", dealerPhoneEdit.getText()
				.toString());
		// Joins the values without separators, so this stdout line is only a rough trace.
		System.out.println("修改车辆信息接口参数" + vehicleId4
				+ colorView.getText().toString() + frameNumberView.getText().toString()
				+ vehicleSpec.getCode() + vehicleSpec.getText()
				+ extractDigits(vehicleSpec.getBattery())
				+ extractDigits(vehicleSpec.getPower())
				+ dealerEdit.getText().toString()
				+ dealerPhoneEdit.getText().toString());
		return params;
	}

	/**
	 * 提交修改车辆信息
	 */
	private void submitVehicleModify() {
		// Posts the modify parameters to editVehicleUrl; SaveCarInfoModifyCallback receives this
		// activity to handle the reply.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(ApiUrls.editVehicleUrl, buildVehicleModifyParams(),
				new SaveCarInfoModifyCallback(this));
	}

	/**
	 * 加载车的颜色选项
	 */
	private void loadColorOptions() {
		// Clears first so options from another picker never mix in, then adds seven fixed colors,
		// each of type "color".
		optionList.clear();
		VehicleStatus color1 = new VehicleStatus("color", "红色");
		optionList.add(color1);
		VehicleStatus color2 = new VehicleStatus("color", "绿色");
		optionList.add(color2);
		VehicleStatus color3 = new VehicleStatus("color", "银色");
		optionList.add(color3);
		VehicleStatus color4 = new VehicleStatus("color", "蓝色");
		optionList.add(color4);
		VehicleStatus color5 = new VehicleStatus("color", "黑色");
		optionList.add(color5);
		VehicleStatus color6 = new VehicleStatus("color", "白色");
		optionList.add(color6);
		VehicleStatus color7 = new VehicleStatus("color", "其他");
		optionList.add(color7);
	}

	/**
	 * 加载电池容量选项
	 */
	private void loadBatteryOptions() {
		// Twelve capacities from 10AH to 45AH, each of type "battery"; the variable batteryOption2
		// is reused for every entry after the first.
		optionList.clear();
		VehicleStatus batteryOption1 = new VehicleStatus("battery", "10AH");
		optionList.add(batteryOption1);
		new VehicleStatus();
		VehicleStatus batteryOption2 = new VehicleStatus("battery", "14AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "16AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "20AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "22AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "24AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "28AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "30AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "32AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "35AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "42AH");
		optionList.add(batteryOption2);
		batteryOption2 = new VehicleStatus("battery", "45AH");
		optionList.add(batteryOption2);
	}

	/**
	 * 加载电机功率选项
	 */
	private void loadPowerOptions() {
		// Ten power ratings from 180W to 3000W, each of type "power".
		optionList.clear();
		VehicleStatus canluOption1 = new VehicleStatus("power", "180W");
		optionList.add(canluOption1);
		VehicleStatus canluOption2 = new VehicleStatus("power", "250W");
		optionList.add(canluOption2);
		VehicleStatus canluOption3 = new VehicleStatus("power", "350W");
		optionList.add(canluOption3);
		VehicleStatus canluOption4 = new VehicleStatus("power", "500W");
		optionList.add(canluOption4);
		VehicleStatus canluOption5 = new VehicleStatus("power", "800W");
		optionList.add(canluOption5);
		VehicleStatus canluOption6 = new VehicleStatus("power", "1000W");
		optionList.add(canluOption6);
		VehicleStatus canluOption7 = new VehicleStatus("power", "1200W");
		optionList.add(canluOption7);
		VehicleStatus canluOption8 = new VehicleStatus("power", "1500W");
		optionList.add(canluOption8);
		VehicleStatus canluOption9 = new VehicleStatus("power", "2000W");
		optionList.add(canluOption9);
		VehicleStatus canluOption10 = new VehicleStatus("power", "3000W");
		optionList.add(canluOption10);
	}

	/**
	 * 显示选项列表(底部view)
	 * 
	 * @param title
	 *            选择列表的标题
	 * @param listType
	 *            指定弹出来的是哪一个选择列表
	 */
	void showOptionPopup(String title, int listType) {
		// Requires createPopup(0) first, because these ids belong to popup_layout. The confirm
		// view and list view are stored in fields so the calling show method can attach its own
		// listeners afterward.
		popupListView = (ListView) popupView.findViewById(R.id.field_listview);
		popupCloseView = (TextView) popupView.findViewById(R.id.close);
		popupConfirmView = (TextView) popupView
				.findViewById(R.id.confirm);
		TextView titleView = (TextView) popupView
				.findViewById(R.id.title);
		titleView.setText(title);
		popupCloseView.setOnClickListener(new ModifyDismissClickListener(this));
		// A new adapter each time over the shared optionList; the color, battery and power pickers
		// pass listType 2, 3 and 4.
		optionAdapter = new InfoFieldAdapter(
				appContext, optionList, listType);
		// A transparent selector hides the default row highlight.
		popupListView.setSelector(R.color.transparent);
		popupListView.setAdapter(optionAdapter);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);// 设置popupWindow的动画效果，即在哪儿出现，消失的时候表现的效果。
		// Placement depends on API level. Below 24 the popup goes to the anchor's bottom-left with
		// no offset; from 24 it uses LEFT gravity with a y offset equal to the anchor's height.
		if (Build.VERSION.SDK_INT < 24) {
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(popupAnchorLayout, Gravity.BOTTOM
					| Gravity.LEFT, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(popupAnchorLayout,
					Gravity.LEFT, 0, popupAnchorLayout.getHeight());
		}
	}

	/**
	 * 从一个字符串中分离出字符串与数字;src：需要被分离的字符串;返回分离后剩下的数字字符串
	 */
	public String extractDigits(String src) {
		// Strips spaces, then keeps every char from '0' to '9' (codes 48 to 57) in order. So " 1
		// 000W" gives "1000", "4a8" gives "48", and input with no digits gives an empty string;
		// src must not be null.
		src = src.replace(" ", "");// 去掉所有空格
		System.out.println(src);
		String digitsStr = "";
		for (int i = 0; i < src.length(); i++) {
			if (src.charAt(i) >= 48 && src.charAt(i) <= 57) {
				digitsStr += src.charAt(i);
			}
		}
		return digitsStr;
	}

	/**
	 * 创建popupWindow;类型：0：选项列表，1：车架号输入方式（手动输入或扫码输入），2：电压和轮胎规格
	 * 
	 * @param becausePressMenuKey
	 *            popupWindow的类型
	 */
	void createPopup(int becausePressMenuKey) {
		// Type 0 inflates popup_layout for the list pickers, 1 inflates popup_layout3 for choosing
		// how to enter the frame number, and 2 inflates popup_3 for the voltage and tire buttons;
		// any other value keeps the previous popupView.
		if (becausePressMenuKey == 0) {
			popupView = getLayoutInflater().inflate(R.layout.popup_layout,
					null);
		}
		if (becausePressMenuKey == 1) {
			popupView = getLayoutInflater().inflate(R.layout.popup_layout3,
					null);
		}
		if (becausePressMenuKey == 2) {
			popupView = getLayoutInflater().inflate(R.layout.popup_3,
					null);
		}
		// Full width, content height. Each call builds a fresh PopupWindow into the field, so each
		// show method must follow its createPopup call.
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupDismissListener receives this activity when the popup closes.
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.setFocusable(true);// 响应物理键盘和返回键。设置popupWindow可以获取焦点，从而才可以响应各种键盘事件。
		popupWindow.setOutsideTouchable(true);// 点击popupWindow外部时消失
		// A background drawable is set so outside touches and the back key can close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置软键盘出现的模式
	}

	/**
	 * 显示车架号输入方式的选择（手动输入或扫码输入）.
	 */
	void showFrameInputPopup() {
		// Needs createPopup(1) first. Replaces the background with a fully transparent color and
		// dims the activity window to alpha 0.4.
		ColorDrawable dw = new ColorDrawable(0);

		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		TextView closeText = (TextView) popupView
				.findViewById(R.id.close1);
		// Close, manual input and scan input each get their own listener class that receives this
		// activity.
		closeText.setOnClickListener(new CarSettingModifyCloseListener(this));
		final TextView tvLeft2 = (TextView) popupView
				.findViewById(R.id.tvLeft2);
		tvLeft2.setText("手动输入");
		tvLeft2.setOnClickListener(new CarSettingModifyInputClickListener(this));
		TextView tvRight = (TextView) popupView.findViewById(R.id.tvRight2);
		tvRight.setText("扫码输入");
		tvRight.setOnClickListener(new OpenScanListener(this));

		popupWindow.setAnimationStyle(R.style.PopupAnimation);// 设置popupWindow的动画效果，即在哪儿出现，消失的时候表现的效果。
		if (Build.VERSION.SDK_INT < 24) {
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(popupAnchorLayout, Gravity.BOTTOM
					| Gravity.LEFT, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(popupAnchorLayout,
					Gravity.LEFT, 0, popupAnchorLayout.getHeight());
		}
	}

	/**
	 * 显示电压或者轮胎设置选项,type为0即指定传入的电压选项，为1是传入的轮胎规格选项
	 **/
	void showSpecPopup(int type) {
		// Needs createPopup(2) first. The six ids spec1 to spec6 serve both lists; only the labels
		// differ, and onClick tells the lists apart by label text.
		ColorDrawable dw = new ColorDrawable(0);

		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		TextView closeText = (TextView) popupView
				.findViewById(R.id.close1);
		closeText.setOnClickListener(new CarSettingModifyDismissListener(this));
		if (type == 0) {
			TextView option1 = (TextView) popupView
					.findViewById(R.id.spec1);
			TextView option2 = (TextView) popupView
					.findViewById(R.id.spec2);
			TextView option3 = (TextView) popupView
					.findViewById(R.id.spec3);
			TextView option4 = (TextView) popupView
					.findViewById(R.id.spec4);
			// option6 is looked up before option5, but labels are set by id: spec5 shows 80V and
			// spec6 shows 84V.
			TextView option6 = (TextView) popupView
					.findViewById(R.id.spec6);
			TextView option5 = (TextView) popupView
					.findViewById(R.id.spec5);
			option1.setText("36V");
			option2.setText("48V");
			option3.setText("60V");
			option4.setText("72V");
			option5.setText("80V");
			option6.setText("84V");
			option1.setOnClickListener(this);
			option2.setOnClickListener(this);
			option3.setOnClickListener(this);
			option4.setOnClickListener(this);
			option5.setOnClickListener(this);
			option6.setOnClickListener(this);
		}

		if (type == 1) {
			TextView option1 = (TextView) popupView
					.findViewById(R.id.spec1);
			TextView option2 = (TextView) popupView
					.findViewById(R.id.spec2);
			TextView option3 = (TextView) popupView
					.findViewById(R.id.spec3);
			TextView option4 = (TextView) popupView
					.findViewById(R.id.spec4);
			TextView option6 = (TextView) popupView
					.findViewById(R.id.spec6);
			TextView option5 = (TextView) popupView
					.findViewById(R.id.spec5);
			// The tire list hides spec5, leaving five sizes with 16寸 on spec6. Because
			// createPopup(2) inflates a new view each time, this hiding does not carry over to a
			// later voltage list.
			option5.setVisibility(View.GONE);
			option1.setText("8寸");
			option2.setText("10寸");
			option3.setText("12寸");
			option4.setText("14寸");
			option6.setText("16寸");
			option1.setOnClickListener(this);
			option2.setOnClickListener(this);
			option3.setOnClickListener(this);
			option4.setOnClickListener(this);
			option6.setOnClickListener(this);
		}

		popupWindow.setAnimationStyle(R.style.PopupAnimation);// 设置popupWindow的动画效果，即在哪儿出现，消失的时候表现的效果。
		if (Build.VERSION.SDK_INT < 24) {
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(popupAnchorLayout, Gravity.BOTTOM
					| Gravity.LEFT, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(popupAnchorLayout,
					Gravity.LEFT, 0, popupAnchorLayout.getHeight());
		}
	}

	/**
	 * 弹出电机功率选择列表
	 */
	void showPowerPopup() {
		// Returns without showing when optionList is empty, so loadPowerOptions must run first.
		// The listeners must be attached after showOptionPopup, because that call assigns
		// popupConfirmView and popupListView.
		if (optionList.size() == 0) {
			return;
		}
		selectedMotorPower = "";
		showOptionPopup("电机功率", 4);
		popupConfirmView.setOnClickListener(new CarSettingPowerConfirmListener(this));
		popupListView.setOnItemClickListener(new PowerItemClickListener(this));

	}

	/**
	 * 弹出电池容量选择列表
	 */
	void showBatteryPopup() {
		if (optionList.size() == 0) {
			return;
		}
		// Clears the previous choice, then opens list type 3 with listeners specific to battery.
		selectedBatteryCapacity = "";
		showOptionPopup("电池容量", 3);
		popupConfirmView.setOnClickListener(new BatterySelectClickListener(this));
		popupListView.setOnItemClickListener(new BatteryItemClickListener(this));

	}

	// 弹出车的颜色选择列表
	void showColorPopup() {
		if (optionList.size() == 0) {
			return;
		}
		// Clears the previous choice, then opens list type 2 with listeners specific to color.
		selectedColor = "";
		showOptionPopup("车的颜色", 2);
		popupConfirmView.setOnClickListener(new ColorSelectClickListener(this));
		popupListView.setOnItemClickListener(new ColorItemClickListener(this));

	}

	/**
	 * 扫码返回RESULT_OK时把扫描结果填入车架号
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled; on RESULT_OK, data and its extras must be non-null.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				Toast.makeText(getApplicationContext(),
						bundle.getString("result"), Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
				String bundleString = bundle.getString("result");
				// An empty result leaves the current frame number; any other result replaces it
				// after the popup is closed.
				if (!bundleString.equals("")) {
					frameNumberView.setText(bundleString);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Read-only rows (dealer address, purchase date, model and brand) only show a toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dealer_address_text:// 经销商地址
			com.valrerel.common.util.ToastHelper.show(appContext,
					"经销商地址不能更改");
			break;
		case R.id.purchase_date_row:// 车辆购买日期
			com.valrerel.common.util.ToastHelper.show(appContext,
					"购买日期不能更改");
			break;
		// Runs the same loading dialog and 10 s timeout sequence as onCreate, then posts the
		// modify request.
		case R.id.top_refresh:// 点击上传修改的车辆信息
			loadingDialog.show(appContext, "", true, null);
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new CarSettingTimeoutTask(this), 10000L);
			submitVehicleModify();
			break;
		// Each picker row first builds the popup of its type and then fills and shows it. List
		// rows also refill optionList between those two steps, which the show method needs.
		case R.id.frame_row:
			createPopup(1);
			showFrameInputPopup();
			break;
		case R.id.model_row:
			com.valrerel.common.util.ToastHelper
					.show(appContext, "车辆型号不能更改");
			break;
		case R.id.voltage_row:
			createPopup(2);
			showSpecPopup(0);
			break;

		case R.id.tire_row:
			createPopup(2);
			showSpecPopup(1);
			break;
		case R.id.color_row:
			createPopup(0);
			loadColorOptions();
			showColorPopup();
			break;

		case R.id.battery_capacity_row:
			createPopup(0);
			loadBatteryOptions();
			showBatteryPopup();
			break;
		case R.id.motor_power_row:
			createPopup(0);
			loadPowerOptions();
			showPowerPopup();
			break;

		case R.id.brand_row:
			com.valrerel.common.util.ToastHelper.show(appContext, "车辆品牌不能更改");
			break;

		// Each spec id is shared by both lists, so both label checks run. Tapping "36V" sets code
		// "36" and the voltage row text, while the 8寸 check fails; any tap closes the popup.
		case R.id.spec1:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("36V")) {
				vehicleSpec.setCode("36");
				voltageValueView.setText("36V");
			}
			if (selectedValue.equals("8寸")) {
				vehicleSpec.setText("8");
				tireSizeView.setText("8寸");
			}
			popupWindow.dismiss();
			break;
		case R.id.spec2:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("48V")) {
				vehicleSpec.setCode("48");
				voltageValueView.setText("48V");
			}
			if (selectedValue.equals("10寸")) {
				vehicleSpec.setText("10");
				tireSizeView.setText("10寸");
			}
			popupWindow.dismiss();
			break;
		case R.id.spec3:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("60V")) {
				vehicleSpec.setCode("60");
				voltageValueView.setText("60V");
			}
			if (selectedValue.equals("12寸")) {
				vehicleSpec.setText("12");
				tireSizeView.setText("12寸");
			}
			popupWindow.dismiss();
			break;
		case R.id.spec4:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("72V")) {
				vehicleSpec.setCode("72");
				voltageValueView.setText("72V");
			}
			if (selectedValue.equals("14寸")) {
				vehicleSpec.setText("14");
				tireSizeView.setText("14寸");
			}
			popupWindow.dismiss();
			break;
		// spec5 is only visible in the voltage list, so only the 80V check is made here.
		case R.id.spec5:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("80V")) {
				vehicleSpec.setCode("80");
				voltageValueView.setText("80V");
			}
			popupWindow.dismiss();
			break;

		case R.id.spec6:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("84V")) {
				vehicleSpec.setCode("84");
				voltageValueView.setText("84V");
			}
			if (selectedValue.equals("16寸")) {
				vehicleSpec.setText("16");
				tireSizeView.setText("16寸");
			}
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	// 按返回键时提交修改的车辆信息
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			loadingDialog.show(appContext, "", true, null);
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new CarSettingTimeoutTask(this), 10000L);
			submitVehicleModify();
			break;
		default:
			break;
		}
		// The case only breaks, so the back event still reaches super.onKeyDown, and its return
		// value is used for every key.
		return super.onKeyDown(keyCode, event);
	}
}
