/*
 * Manages the users of the vehicle saved in loginInfo. loadMembers requests the list behind a
 * loading dialog and a 10-second timeout. The rename, delete and owner-transfer methods each post
 * the member and vehicle IDs plus one row's phone to their own URL. onResume calls loadMembers, so
 * the list reloads every time the screen comes back. Pull to refresh and load more each post a
 * task two seconds later, and finishRefresh resets the list view and loads again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.NicknameAdapter;
import com.mellavel.myapplication2.buletooth.entity.NameAlias;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshLoadListener;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshTime;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;
import com.mellavel.myapplication2.buletooth.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 用车人管理：列出车辆的用车人，可改昵称、删除、转让车主，也可添加用车人
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener, RefreshLoadListener {

    /**
     * The menu popup from the most recent showMemberMenu call. Each call replaces it.
     */
    PopupWindow popupWindow;
    LoadingDialog loadingDialog;
    /**
     * 车主手机号
     */
    TextView emptyView;
    /**
     * Backs the adapter. buildParams reads a row's phone from this list by position, so every
     * position handed to the row methods must index it.
     */
    List<NameAlias> contacts = new ArrayList<NameAlias>();
    NicknameAdapter adapter;
    private PullToRefreshSwipeMenuListView listView;
    private EditText nicknameInput;
    /**
     * Null until the first loadMembers. After that it always holds the newest pending timeout.
     */
    private Timer loadTimer;
    private Handler handler = new Handler();
    /**
     * Read once from loginInfo in onCreate, empty when missing. A later change in the preferences
     * does not reach this screen until it is created again.
     */
    private String memberId, vehicleId;

    /**
     * A negative position leaves PHONE out, as loadMembers does with -1. Any other position must
     * be within contacts or get throws. PHONE is the row's getName().
     */
    private RequestParams buildParams(int position) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("VEHICLE_ID", vehicleId);
        if (position >= 0) {
            params.put("PHONE", contacts.get(position).getName());
        }
        return params;
    }

    /**
     * The previous timer is cancelled first, so repeated loads from onResume or finishRefresh
     * leave only one 10-second timeout pending.
     */
    void loadMembers() {
        loadingDialog.show(this, "", true, null);
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        loadTimer = new Timer();
        loadTimer.schedule(new ContactsLoadTimeoutTask(this), 10000);
        new AsyncHttpClient().post(ApiUrls.masterListUrl, buildParams(-1), new ContactsQueryCallback(this));
    }

    void showMemberMenu(int position) {
        View menuView = getLayoutInflater().inflate(R.layout.popup_contacts_menu, null);
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new ContactsPopupDismissListener(this));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window dims to 40% while the menu is shown. Each button listener is built with the
        // tapped position, so it acts on that row.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        menuView.findViewById(R.id.contacts_menu_rename).setOnClickListener(new ContactsIndexClickListener(this, position));
        menuView.findViewById(R.id.contacts_menu_delete).setOnClickListener(new ContactsItemActionListener(this, position));
        menuView.findViewById(R.id.contacts_menu_owner).setOnClickListener(new SetOwnerPromptClickListener(this, position));
        menuView.findViewById(R.id.contacts_menu_cancel).setOnClickListener(new ContactsDismissListener(this));
        popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    void showNicknameDialog(int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_contacts_nickname, null);
        // Kept in a field so updateNickname can read the text later. Each new dialog replaces it,
        // so the text always comes from the most recently opened dialog.
        nicknameInput = (EditText) view.findViewById(R.id.contacts_nick_name_et);
        new ActionSheetBuilder(this)
                .setCustomView(view)
                .setCustomViewListener(new ContactsNickHintListener(this, contacts.get(position)))
                .setTitle("修改昵称")
                .setPositiveListener(new ContactsDeleteViewListener(this, position))
                .setNegativeListener(new ContactsNoopViewListener(this))
                .create().show();
    }

    void updateNickname(int position) {
        RequestParams params = buildParams(position);
        // Trimmed, so a nickname made only of spaces is sent as an empty string.
        params.put("NICKNAME", nicknameInput.getText().toString().trim());
        new AsyncHttpClient().post(ApiUrls.editNickUrl, params, new EditNickResponseHandler(this));
    }

    void showDeleteDialog(int position) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除该用车人吗？")
                .setNegativeButton("取消", new ContactsNoopDialogListener(this))
                .setPositiveButton("确定", new DeleteContactConfirmListener(this, position))
                .show();
    }

    void deleteContact(int position) {
        // Posts the row's phone to the removal URL. This call does not change the local list.
        new AsyncHttpClient().post(ApiUrls.masterPullUrl, buildParams(position), new DeleteContactResponseHandler(this));
    }

    void setOwner(int position) {
        // Posts the row's phone to the yield URL to make that user the owner. The result is
        // handled by ChangeOwnerResponseHandler.
        new AsyncHttpClient().post(ApiUrls.yieldUrl, buildParams(position), new ChangeOwnerResponseHandler(this));
    }

    /**
     * 下拉刷新、加载更多结束：收起列表头尾并重新加载用车人
     */
    void finishRefresh() {
        listView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        // Both stop calls run whichever gesture started, so the header and footer are reset
        // together before the reload.
        listView.stopRefresh();
        listView.stopLoadMore();
        loadMembers();
    }

    @Override
    public void onRefresh() {
        // The handler was created with the activity on the main thread, so the task runs there
        // after 2000 ms.
        handler.postDelayed(new ContactsTimeStampTask(this), 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new ContactsRefreshTask(this), 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_contacts:
                startActivity(new Intent(this, AddContactsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_contacts_list);
        SharedPreferences prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        vehicleId = prefs.getString("VEHICLE_ID", "");
        memberId = prefs.getString("memberId", "");
        loadingDialog = new LoadingDialog(this);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("用车人管理");
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        findViewById(R.id.add_contacts).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.user_phone);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.contacts_list);
        adapter = new NicknameAdapter(this, contacts);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ContactsItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加用车人后回到这里时重新加载
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        // loadTimer is null if loadMembers never ran. loadingDialog is created in onCreate and is
        // set here.
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        loadingDialog.cancel();
        super.onDestroy();
    }
}
