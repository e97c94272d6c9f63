/*
 * Shows a paged list of push messages for the logged-in member. Each page is fetched by posting
 * the member id, a start offset and a count to the push-list endpoint. handleMessageList parses
 * the reply, appends entries to the shared messages list and advances pageIndex, so the next
 * request starts after the rows already loaded. Title-bar taps either close the screen or post a
 * delete-all request, and a matching activity result can post a status update for the entry at
 * selectedPosition. On creation, stored counters and limits from PreferenceHelper decide whether
 * two banner layouts are shown.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.PushMessageAdapter;
import com.mellavel.myapplication2.buletooth.entity.BookInfo;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.view.ListFooterLoader;
import com.mellavel.myapplication2.buletooth.view.MyFreshLayoutMargin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListNewActivity extends Activity implements View.OnClickListener {
    /**
     * The same list object is passed to PushMessageAdapter in onCreate; handleMessageList appends
     * to it and then calls notifyDataSetChanged so the list view redraws.
     */
    List messages = new ArrayList<BookInfo>();
    /**
     * Counts pages loaded with a result code of "1"; buildPageParams turns it into the offset,
     * e.g. after two such pages the next request asks for rows starting at 3 * 2 = 6.
     */
    private int pageIndex = 0;
    private int pageSize = 3;
    int overChargeCount, underFillCount;
    Handler handler = new Handler();
    ListView messageList;
    PushMessageAdapter messageAdapter = null;
    MyFreshLayoutMargin refreshLayout;
    ListFooterLoader loadMoreHelper;
    String memberId;
    /**
     * Slot 1 holds the over-charge count and slot 2 the under-fill count, both filled by
     * refreshChargeStatus.
     */
    private int[] chargeCounts;
    /**
     * Sent as PUSHMESSAGE_ID by buildReadParams.
     */
    String pushMessageId = "";
    /**
     * onActivityResult indexes messages with this, so it must hold a valid position by the time a
     * result with codes 1/1 arrives.
     */
    int selectedPosition = -1;
    LinearLayout underFillLayout, overChargeLayout;
    private TextView overChargeButton, underFillButton;
    private TextView clearButton;
    private TextView titleText;
    private ImageView backButton;
    private TextView loadMoreText, refreshText;

    /**
     * Parses a push-list reply. "count" must be present: getInt throws when it is missing, and the
     * catch only logs, so nothing is added. Result "0" shows the server's message, "1" appends one
     * BookInfo per varList entry, and any other code does nothing. A missing key inside an entry
     * stops the loop, and entries added before it stay in the list. In that case pageIndex is not
     * advanced and the adapter is not notified.
     */
    final void handleMessageList(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            resultJson.getInt("count");
            String msgCode = resultJson.getString("result");
            if (msgCode.equals("0")) {
                Toast.makeText(getApplicationContext(), resultJson.getString("message"), Toast.LENGTH_SHORT).show();
            } else if (msgCode.equals("1")) {
                JSONArray list = resultJson.getJSONArray("varList");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    BookInfo book = new BookInfo();
                    // BookInfo setters are reused to carry push-message fields, so each getter
                    // returns the JSON field written here, not what its name suggests.
                    book.setTitle(o.getString("PUSHMESSAGE_ID"));
                    book.setSummary(o.getString("CONTENT"));
                    book.setAuthor(o.getString("ADD_TIME"));
                    book.setPublisher(o.getString("URL"));
                    book.setIsbn(o.getString("MEMBER_ID"));
                    book.setEdition(o.getString("TITLE"));
                    // STATUS is kept through setLanguage; onActivityResult reads it back with
                    // getLanguage to decide whether to post the status update.
                    book.setLanguage(o.getString("STATUS"));
                    book.setGenre(o.getString("PUSHLIST_ID"));
                    messages.add(book);
                }
                // Advances even when varList is empty, so the next request asks for the following
                // offset anyway.
                pageIndex++;
                messageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_member_news_list);
        // memberId is written to this "loginInfo" file by LoginActivity.handleLoginResult; it is
        // empty if nobody has logged in.
        SharedPreferences sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        memberId = sp.getString("memberId", "");
        chargeCounts = new int[3];
        titleText = (TextView) findViewById(R.id.title_content);
        clearButton = (TextView) findViewById(R.id.title_right_text);
        backButton = (ImageView) findViewById(R.id.iv_title_back);
        loadMoreText = (TextView) findViewById(R.id.my_news_list_top_more);
        refreshText = (TextView) findViewById(R.id.my_news_list_top_sync);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("消息");
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        messageList = (ListView) findViewById(R.id.list);
        refreshLayout = (MyFreshLayoutMargin) findViewById(R.id.refresh_layout);
        // findViews must run before refreshChargeStatus, which uses the layouts and buttons it
        // looks up.
        findViews();
        refreshChargeStatus();
        loadMoreText.setOnClickListener(new ConfirmDialogClickListener(this));
        refreshText.setOnClickListener(new CityConfirmClickListener(this));
        // The reply arrives asynchronously; handleMessageList calls notifyDataSetChanged, so
        // messageAdapter, assigned just below, must exist by the time a response is handled.
        loadMessagePage();
        //设置 Adapter
        messageAdapter = new PushMessageAdapter(this, messages, memberId);
        messageList.setAdapter(messageAdapter);
        refreshLayout.setOnFreshListener(new RefreshAdapterCallback(this));
        messageList.setOnItemClickListener(new NewsItemClickListener(this));
        loadMoreHelper = new ListFooterLoader(messageList, this, new DelayedRefreshCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 combined with result code 1 is handled, and only an entry whose
        // stored STATUS equals "0" triggers the update.
        if (requestCode == 1 && resultCode == 1) {
            //修改某条消息的状态
            BookInfo selectedBook = (BookInfo) messages.get(selectedPosition);
            if (selectedBook.getLanguage().equals("0")) {
                markMessageRead();
            }
        }
    }

    private void markMessageRead() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.updateStatusUrl, buildReadParams(), new UpdateStateCallback(this));
    }

    void findViews() {
        overChargeButton = (TextView) findViewById(R.id.over_charge_button);
        underFillButton = (TextView) findViewById(R.id.under_fill_button);
        underFillLayout = (LinearLayout) findViewById(R.id.under_fill_layout);
        overChargeLayout = (LinearLayout) findViewById(R.id.over_charge_layout);
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the screen; the right-hand title text posts the delete-all
        // request.
        int vId = v.getId();
        switch (vId) {
            case R.id.iv_title_back:
                ListNewActivity.this.finish();
                break;
            case R.id.title_right_text:
                deleteAllPushes();
                break;
        }
    }

    /**
     * Posts to the delete-all endpoint with only the member id.
     */
    private void deleteAllPushes() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.deleteAllUrl, buildMemberParams(), new DeleteAllPushCallback(this));
    }

    /**
     * The offset is computed from pageIndex at call time, so a second call made before the first
     * reply arrives requests the same rows again.
     */
    final void loadMessagePage() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.pushListUrl, buildPageParams(), new PushListCallback(this));
    }

    /**
     * Runs in two passes. First, a count above 0 shows its layout and attaches a click listener.
     * Then a limit (default 1) overrides visibility: the layout stays visible only when the count
     * exceeds its limit. Example: underFillCount 1 with limit 1 is first made visible and then
     * hidden. A count of 3 stays visible, with its listener attached.
     */
    private void refreshChargeStatus() {
        overChargeCount = AppUtils.getIntPref(ListNewActivity.this, "overChargetimes", 0);
        AppUtils.getIntPref(ListNewActivity.this, "chargeTimes", 0);
        underFillCount = AppUtils.getIntPref(ListNewActivity.this, "underFillChargetimes", 0);
        chargeCounts[1] = overChargeCount;
        chargeCounts[2] = underFillCount;
        if (chargeCounts[1] > 0) {
            overChargeLayout.setVisibility(View.VISIBLE);
            overChargeButton.setOnClickListener(new OpenOverchargeListener(this));
        }
        if (chargeCounts[2] > 0) {
            underFillLayout.setVisibility(View.VISIBLE);
            underFillButton.setOnClickListener(new OpenUnderchargingListener(this));
        }
        // The preference keys are used exactly as spelled here; the second one differs from the
        // first in spelling.
        int underFillLimit = PreferenceHelper.getInstance().getInt("LOCATION_PROVINCE", 1);
        if (underFillCount > underFillLimit) {
            underFillLayout.setVisibility(View.VISIBLE);
        }
        if (underFillCount <= underFillLimit) {
            underFillLayout.setVisibility(View.GONE);
        }
        int overChargeLimit = PreferenceHelper.getInstance().getInt("LOCALTION_CITY", 1);
        if (overChargeCount > overChargeLimit) {
            overChargeLayout.setVisibility(View.VISIBLE);
        }
        if (overChargeCount <= overChargeLimit) {
            overChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * "line" is the zero-based start row (pageSize * pageIndex) and "number" is the page size;
     * both are sent as strings.
     */
    public RequestParams buildPageParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("line", "" + pageSize * pageIndex);// 开始数
        params.put("number", "" + pageSize);// 返回数量
        return params;
    }

    public RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        return params;
    }

    //修改某条消息的状态
    public RequestParams buildReadParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("PUSHMESSAGE_ID", pushMessageId);
        params.put("STATUS", "0");
        return params;
    }
}
