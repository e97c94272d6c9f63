/*
 * Shows a searchable, letter-indexed list of vehicle brands fetched from the server. onCreate
 * reads the member id, shows a loading dialog, schedules CancelTimerTask2 to run after 10 seconds
 * and posts the member id to the brand-list endpoint. parseBrands turns a JSON reply into parallel
 * name and id lists and, on success, calls initViews. initViews builds the sorted source list,
 * attaches the adapter and hooks up the side bar, the search box and list clicks. filterList
 * rebuilds the shown items from sourceList, so initViews must have run before it is called.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.IndexedListAdapter;
import com.mellavel.myapplication2.buletooth.entity.ContactInfo;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.ClearEditText;
import com.mellavel.myapplication2.buletooth.utils.DeviceComparator;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;
import com.mellavel.myapplication2.buletooth.utils.SideBar;
import com.mellavel.myapplication2.buletooth.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valrerel.common.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortListActivity extends BaseActivity {
    private TextView finishText;

    ListView listView;
    String searchKeyword = "";

    private SideBar sideBar;

    private TextView letterHint;

    ClearEditText searchEdit;
    LoadingDialog loadingDialog;
    IndexedListAdapter adapter;
    Timer timeoutTimer;
    private PinyinHelper pinyinHelper;
    /**
     * Full brand list, sorted in initViews; filterList builds its results from it and never
     * reassigns it.
     */
    private List sourceList;
    private DeviceComparator pinyinComparator;
    private String memberId13;
    /**
     * Parallel lists filled from one reply: index i in each holds the name and the id of the same
     * brand.
     */
    private List brandNames = new ArrayList();
    private List brandIds = new ArrayList();

    /**
     * Wraps each name and id pair in a ContactInfo, storing the id as nickname and the name as
     * email. The uppercase first pinyin letter goes into the phone field, or # when that letter is
     * not A to Z. For example, a name whose pinyin starts with b is stored with B, and one
     * starting with a digit gets #. The id array must be at least as long as the name array.
     */
    private List buildSortList(String[] nameArray, String[] idArray) {
        List list = new ArrayList();
        for (int i = 0; i < nameArray.length; ++i) {
            ContactInfo deviceProfile = new ContactInfo();

            deviceProfile.setNickname(idArray[i]);
            deviceProfile.setEmail(nameArray[i]);
            String pinyin = this.pinyinHelper.toPinyin(nameArray[i])
                    .substring(0, 1).toUpperCase();

            if (pinyin.matches("[A-Z]")) {
                deviceProfile.setPhone(pinyin.toUpperCase());
            } else {
                deviceProfile.setPhone("#");
            }
            list.add(deviceProfile);
        }
        return list;
    }

    /**
     * An empty query shows the whole source list. Otherwise a brand is kept when its name contains
     * the query or its full pinyin starts with it, compared case-sensitively. Either way the
     * result is sorted with the pinyin comparator before it reaches the adapter; in the empty case
     * that means the source list itself is sorted and handed over.
     */
    void filterList(String str) {
        List tmp = new ArrayList();

        if (TextUtils.isEmpty(str)) {
            tmp = this.sourceList;
        } else {
            tmp.clear();
            Iterator iterator = this.sourceList.iterator();
            while (iterator.hasNext()) {
                ContactInfo deviceProfile = (ContactInfo) iterator.next();
                String str1 = deviceProfile.getEmail();
                if ((str1.indexOf(str.toString()) == -1)
                        && (!this.pinyinHelper.toPinyin(str1).startsWith(
                        str.toString()))) {
                    continue;
                }
                tmp.add(deviceProfile);
            }
        }
        Collections.sort(tmp, this.pinyinComparator);
        this.adapter.setItems(tmp);
    }

    /**
     * Result 0 cancels the loading dialog and shows the server message as a toast. Result 1
     * cancels the dialog, replaces both lists from varList and builds the views. Any other result,
     * or a parse error (which is only printed), leaves the dialog and the lists as they were.
     */
    void parseBrands(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String result = jsonObj.getString("result");
            if (result.equals("0")) {
                loadingDialog.cancel();

                ToastUtil.showToast(SortListActivity.this, jsonObj.getString("message"));
            } else if (result.equals("1")) {
                loadingDialog.cancel();
                brandNames.clear();
                brandIds.clear();
                JSONArray brands = jsonObj.getJSONArray("varList");
                for (int i = 0; i < brands.length(); i++) {
                    JSONObject obj = brands.getJSONObject(i);
                    String brandName = obj.getString("BRAND_NAME");
                    brandNames.add(brandName);
                    String brandId = obj.getString("BRAND_ID");
                    brandIds.add(brandId);
                }
                // The views are wired only after data arrives, so the list, search box and side
                // bar have no listeners before a successful reply.
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {

        this.pinyinHelper = PinyinHelper.getInstance();
        this.pinyinComparator = new DeviceComparator();

        this.sideBar = ((SideBar) findViewById(R.id.sidebar));
        this.letterHint = ((TextView) findViewById(R.id.dialog));
        this.sideBar.setTextView(this.letterHint);


        this.finishText = ((TextView) findViewById(R.id.tv_finish));
        this.finishText.setText("完成");
        this.finishText.setVisibility(View.VISIBLE);
        this.finishText.setOnClickListener(new ConfirmClickListener(this));
        this.sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

        this.listView = ((ListView) findViewById(R.id.country_lvcountry));
        this.listView.setOnItemClickListener(new BrandItemClickListener(this));

        // Copies both lists into arrays of matching size for buildSortList.
        String[] sl = new String[brandNames.size()];
        brandNames.toArray(sl);
        String[] sr = new String[brandIds.size()];
        brandIds.toArray(sr);

        this.sourceList = buildSortList(sl, sr);

        Collections.sort(this.sourceList, this.pinyinComparator);
        this.adapter = new IndexedListAdapter(this, this.sourceList);
        this.listView.setAdapter(this.adapter);

        this.searchEdit = ((ClearEditText) findViewById(R.id.filter_edit));

        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }


    public RequestParams buildBrandListParams() {
        RequestParams para = new RequestParams();
        para.put("MEMBER_ID", memberId13);
        return para;
    }

    void requestBrandList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.brandListUrl, buildBrandListParams(), new BrandCallback(this));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_sortlist);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        SharedPreferences settings = getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        memberId13 = settings.getString("memberId", "");

        loadingDialog.show(appContext, "", true, null);

        // Cancels any earlier timer before scheduling CancelTimerTask2 to run once after 10000 ms.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new CancelTimerTask2(this), 10000L);
        requestBrandList();
    }



    /**
     * Attached to the back button by the generated view binder.
     */
    @OnClick(R.id.btn_back)
    void leftfish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen explicitly and still passes the event on to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
