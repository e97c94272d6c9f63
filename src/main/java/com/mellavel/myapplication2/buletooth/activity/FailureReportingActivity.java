/*
 * Gathers a fault report (phone, address, description and up to three photos) and posts it to the
 * server. onCreate reads the stored member and vehicle IDs, starts AMap network location updates
 * through a FailureLocationListener, prefills the phone field and adds an add-image tile. Tapping
 * the tile opens a multi-image picker, and its result uploads each photo in turn and starts a
 * background encode task. setData validates the three inputs, arms a 10-second timeout with a
 * loading dialog, then posts the report. Location updates are removed in onDestroy.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.ImageCompressor;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.utils.ScreenUtils;
import com.valrerel.common.util.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Activity: FailureReportingActivity
 */
public class FailureReportingActivity extends BaseActivity implements OnClickListener, AMapLocationListener{

    @Bind(R.id.ly)
    Button ly;
    @Bind(R.id.mPhone)
    EditText mPhone;
    @Bind(R.id.mAddress)
    EditText mAddress;
    @Bind(R.id.descript)
    EditText descript;
    @Bind(R.id.mAddress2x)
    TextView mAddress2x;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;

    private final String logTag= "FailureReportingActivity";
    protected com.valrerel.common.widgets.loadingdialog.LoadingProgressDialog loadingDialog;
    Intent intent;
    /**
     * 图片宽高
     */
    int imageSize;
    /**
     * 控件宽高
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * 已经选择图片列表
     */
    ArrayList<String> selectedImages;
    /**
     * 添加图片按钮
     */
    ImageView addImageView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 返回
     */
    private ImageView backView;
    /**
     * 本地保存的activityindex，用作默认手机号
     */
    private String activityIndex;

    /**
     * Read from the loginInfo preferences, or empty when none is stored; sent as MEMBER_ID with
     * the report and as userPhoneId with each photo.
     */
    private String memberId8;
    String content;
    private String vehicleId7;
    /**
     * Both start at 0.0 and are sent as LAT and LON, so a report built before either is assigned
     * carries "0.0".
     */
    double latitude;
    double longitude;

    /**
     * Set to null by stopLocationUpdates, which lets onDestroy skip a second stop; Address2x
     * fetches the instance again.
     */
    private LocationManagerProxy locationManager;
    private FailureLocationListener locationListener;
    private boolean hasLocation = false;
    private Gson gson = new Gson();
    Handler handler = new FailureReportingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_breakdown_reporting);
        SharedPreferences setMessage = getSharedPreferences("loginInfo",
                MODE_PRIVATE);
        memberId8 = setMessage.getString("memberId", "");
        vehicleId7 = setMessage.getString("VEHICLE_ID", "");
        activityIndex = PreferenceHelper.getInstance().getString("activityindex", "");
        // Binding must come before mPhone, descript and linearLayout are used below, or those
        // fields are still null.
        ButterKnife.bind(this);

        // The listener must exist before requestLocationUpdates registers it; updates come from
        // the network provider with a 5000 ms minimum interval and a 10 m minimum distance.
        locationListener = new FailureLocationListener(this);
        // 初始化定位，持续请求定位更新
        locationManager = LocationManagerProxy.getInstance(this);
        // 需要注意的是在定位结束(不再需要定位或退出应用)时，注意调用removeUpdates() 方法移除定位请求，
        // 否则定位结束后后台定位请求仍然存在。
        locationManager.requestLocationUpdates(
                LocationProviderProxy.AMapNetwork, 5000, 10, locationListener);

        loadingHelper = new LoadingDialog(this);

        intent = new Intent();
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("故障申报");
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tile gets R.id.default_image so onClick can tell it apart from other clicked views.
        addImageView = new ImageView(appContext);
        addImageView.setId(R.id.default_image);
        // Four tiles share the screen width less 100 px; on a 1080 px wide screen each is (1080 -
        // 100) / 4 = 245 px square, with 20 px left and 10 px top margins.
        imageSize = (ScreenUtils.getDisplayMetrics(appContext).widthPixels - 100) / 4;
        layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(20, 10, 0, 0);
        addImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_add_image));
        addImageView.setLayoutParams(layoutParams);
        addImageView.setOnClickListener(this);
        linearLayout.addView(addImageView);

        mPhone.setText(activityIndex);
        // The extra key is read as spelled, "connent". A missing extra gives null, which leaves
        // the description empty.
        content = getIntent().getStringExtra("connent");
        descript.setText(content);
        //输入框中过滤表情和特殊字符
        mPhone.setFilters(new InputFilter[]{inputFilter});
        mAddress.setFilters(new InputFilter[]{inputFilter});
        descript.setFilters(new InputFilter[]{inputFilter});
        //备注内容变化监听
        descript.addTextChangedListener(new FailureDescriptionTextWatcher(this, descript));
    }

    /**
     * 已上传图片名
     */
    String pictureName = "";


    //加载框
    LoadingDialog loadingHelper;

    private List pictureList = new ArrayList();

    /**
     * Checks run in order and stop at the first failure with a toast. The phone must be exactly 11
     * characters, and the address and description must be non-blank after trimming. For example, a
     * 10-digit phone is refused before the address is checked.
     */
    @OnClick(R.id.ly)
    void setData() {
        new HashMap<String, String>();

        // 判断电话号码
        if (TextUtils.isEmpty(mPhone.getText().toString()) ||
                mPhone.getText().length() != 11||
                mPhone.getText().toString() == "") {
            ToastHelper.show(this, "请输入正确手机号");
        } else if (TextUtils.isEmpty(mAddress.getText().toString().trim())){
            ToastHelper.show(this, "请输入地址");
        } else if (TextUtils.isEmpty(descript.getText().toString().trim())){
            ToastHelper.show(this, "请描述故障现象");
        } else {
            // Any pending timeout is cancelled first so an earlier one cannot fire during this
            // submission. The loading dialog is shown before the post starts.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new FailureReportingTimeoutTask(this), 10000L);
            loadingHelper.show(appContext, "", true, null);
            saveFaultReport();
        }
    }


    /**
     * 过滤表情等特殊字符
     */
    private InputFilter inputFilter = new InputFilter() {

        // Returning an empty string drops the whole inserted chunk, and null accepts it unchanged.
        // Pasting "ab" followed by an emoji therefore inserts nothing, since the emoji's surrogate
        // halves are rejected.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // 判断是否为表情
            if (containsValidChar(source)) {
                return "";
            } else {
                return null;
            }
        }

    };

    /**
     * 检查过滤 不接收表情
     */
    public static boolean isValidChar(char c) {
        // Returns true for characters to reject. Accepted are 0x0, tab, LF, CR, 0x20 to 0xD7FF
        // except 0x263A, and 0xE000 to 0xFFFD. A char never exceeds 0xFFFF, so characters beyond
        // the BMP, such as most emoji, arrive as surrogate halves in 0xD800 to 0xDFFF and are
        // rejected.
        boolean isValid = (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF) && (c != 0x263A))
                || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
        return !isValid;
    }

    String filterInvalidChars(CharSequence text) {
        String string = "";
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (!isValidChar(ch)) {
                string += ch;
            }
        }
        return string;
    }

    /**
     * 检查过滤 不接收表情
     */
    boolean containsValidChar(CharSequence text) {
        // Stops at the first rejected character. Empty text yields false, so the filter lets
        // deletions through, because those arrive as an empty source.
        boolean retVal = false;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (isValidChar(ch)) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    final void showToast2(String text){
    	Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    private String currentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date2 = new Date(System.currentTimeMillis());
        return df.format(date2);
    }

    /**
     * 启动后台线程任务
     **/
    private void uploadInBackground() {
        // FailureItemsEncodeTask runs on a fresh thread each call, and the caller does not wait
        // for it.
        new Thread(new FailureItemsEncodeTask(this)).start();
    }

    /**
     * 根据现有图片刷新图片
     */
    final void refreshImageViews() {
        // Emptying both rows also detaches addImageView, so it can be added again without already
        // having a parent.
        linearLayout.removeAllViews();
        linearLayout1.removeAllViews();
        // With 0 to 2 images, every thumbnail goes in linearLayout followed by the add tile. With
        // 3 or more, linearLayout1 is shown, indexes 0 to 3 fill linearLayout and later ones fill
        // linearLayout1, and the add tile is not placed. selectedImages must be non-null here.
        if (selectedImages.size() < 3) {
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageView imageView = new ImageView(appContext);
                linearLayout.addView(imageView, layoutParams);
                File file = new File(selectedImages.get(i));
                Picasso.with(appContext).load(file)
                        .placeholder(R.drawable.monkey)
                        .resize(imageSize, imageSize).centerCrop().into(imageView);
            }

            if (selectedImages.size() < 4) {
                linearLayout.addView(addImageView, layoutParams);
            }else {
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout1.addView(addImageView, layoutParams);
            }
        }else {
            linearLayout1.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedImages.size(); i ++){
                ImageView imageView = new ImageView(appContext);
                if (i < 4) {
                    linearLayout.addView(imageView, layoutParams);
                }else {
                    linearLayout1.addView(imageView, layoutParams);
                }
                File file = new File(selectedImages.get(i));
                Picasso.with(appContext).load(file)
                        .placeholder(R.drawable.monkey)
                        .resize(imageSize, imageSize).centerCrop().into(imageView);
            }

            if (selectedImages.size() < 3) {
                linearLayout1.addView(addImageView, layoutParams);
            }
        }
    }

    /**
     * Requests updates again with the same provider, interval and distance. Fetching the instance
     * anew restores locationManager if stopLocationUpdates had cleared it.
     */
    @OnClick(R.id.mAddress2x)
    void Address2x(){
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationUpdates(
                LocationProviderProxy.AMapNetwork, 5000, 10, locationListener);
    }

    @Override
    public void onClick(View view) {
        // Only the add tile responds. The picker opens with the camera option, at most 3 picks,
        // multi-select mode and the previous selection preticked; request code 3 is the one
        // onActivityResult handles.
        if (view.getId() == R.id.default_image) {
            intent = new Intent(appContext, MultiImageSelectorActivity.class);
            // 是否显示相机
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // 最大可选择图片数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
            // 选择模式
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            // 上次选择的ArrayList<String>图片类型
            if (selectedImages != null && selectedImages.size() > 0) {
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedImages);
            }
            startActivityForResult(intent, 3);
        }
    }

    //上传图片
    public void uploadPicture(String imgStr) {
        // A new client posts each photo without waiting for earlier uploads, and
        // FailureImageUploadCallback handles each response.
        new com.loopj.android.http.AsyncHttpClient().post(ApiUrls.saveImageUrl, buildPictureParams(imgStr), new FailureImageUploadCallback(this));
    }

    public com.loopj.android.http.RequestParams buildPictureParams(String imgStr) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // ImageCompressor gets the same path as both arguments along with 30. Only an existing,
        // non-empty result adds file and userPhoneId; otherwise the params stay empty but are
        // still posted.
        String compressedPath = ImageCompressor.compress(imgStr, imgStr, 30);
        File file = new File(compressedPath);
        try {
            System.out.println("file="+file);
            if (file.exists() && file.length() > 0) {
                params.put("file", file);
                params.put("userPhoneId", memberId8);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 保存一键故障后台数据
     */
    public void saveFaultReport() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.post(ApiUrls.saveBreakUrl, buildFaultReportParams(), new FailureBreakSaveCallback(this));
    }

    public com.loopj.android.http.RequestParams buildFaultReportParams() {
        // Every value is sent as a string. TYPE is always "1", PICTURE_NAME is whatever
        // pictureName holds when the params are built, and String.valueOf turns a 0.0 coordinate
        // into "0.0".
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("MEMBER_ID", memberId8);
        params.put("VEHICLE_ID", vehicleId7);
        params.put("PHONE", mPhone.getText().toString());
        params.put("CONTENT", descript.getText().toString());
        params.put("LOCATION", mAddress.getText().toString());
        params.put("LON", String.valueOf(longitude));
        params.put("LAT", String.valueOf(latitude));
        params.put("TYPE", "1");
        System.out.println("PICTURE_NAME ="+pictureName);
        params.put("PICTURE_NAME", pictureName);
        params.put("RECORD_DATE", currentDate());
        System.out.println("电话"+mPhone.getText().toString()
                +"故障 "+descript.getText().toString()
                +"地址 "+mAddress.getText().toString()
                +"经度"+String.valueOf(longitude)
                +"纬度"+String.valueOf(latitude));
        return params;
    }

    /**
     * Shared by setData and onActivityResult, and each of them cancels the previous timer before
     * creating a new one.
     */
    Timer timer;


    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void stopLocationUpdates() {
        // The listener is removed before the manager is destroyed, and the field is cleared so
        // onDestroy does not repeat the stop. Calling this while locationManager is null throws.
        locationManager.removeUpdates(locationListener);
        locationManager.destory();
        locationManager = null;
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            stopLocationUpdates();
        }
        super.onDestroy();
    }

    /**
     * These are required by AMapLocationListener. Updates requested in this class go to
     * locationListener, not to these methods.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * 车主禁止租车提示
     */
    void showBlockedDialog() {
        // With setCancelable(false), back or an outside tap cannot dismiss the dialog. Its only
        // exit is the button, handled by LogoutDialogClickListener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        dialog.setPositiveButton("知道了",
                new LogoutDialogClickListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the picker returned RESULT_OK. For request 3, data must be non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    selectedImages = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // 逐张上传所选图片
                    if (selectedImages != null) {
                        pictureName = "";
                        for (int i = 0; i < selectedImages.size(); i ++){
                            // Each pass cancels the previous timer and loading dialog, then
                            // creates a new Timer and shows the dialog again. After three photos,
                            // one dialog is showing and only the last Timer remains. A failing
                            // upload is printed and the loop moves on.
                            if (timer != null){
                                timer.cancel();
                                timer = null;
                                loadingHelper.cancel();
                            }
                            timer = new Timer();
                            loadingHelper.show(appContext, "", true, null);
                            try {
                                uploadPicture(selectedImages.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The 10000 ms timeout is scheduled once, on the last Timer, and only when
                        // at least one photo was chosen.
                        if (selectedImages.size() > 0) {
                            timer.schedule(new FailureReportingTimeoutTask(this), 10000L);
                        }
                    }
                    // Runs even when selectedImages is null; case 3 then falls through into the
                    // break under default.
                    uploadInBackground();
                    default:
                        break;
            }
        }
    }
}
