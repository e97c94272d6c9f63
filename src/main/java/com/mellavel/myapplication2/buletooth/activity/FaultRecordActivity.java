/*
 * Shows the locally stored fault history in a swipeable list and offers to clear it. onCreate
 * binds views, reads the member ID, loads every record from BrokenHistoryDao into an ArrayList,
 * and hands it to a ReverseListAdapter with the list's right-view width. Item taps, the back icon
 * and the clear confirmation are handled by separate listener classes that each receive this
 * activity. The hardware back key finishes with RESULT_CANCELED.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.ReverseListAdapter;
import com.mellavel.myapplication2.buletooth.callback.ByteCallback;
import com.mellavel.myapplication2.buletooth.database.BrokenHistoryDao;
import com.mellavel.myapplication2.buletooth.entity.FaultRecordEntity;
import com.mellavel.myapplication2.buletooth.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity: FaultRecordActivity
 */
public class FaultRecordActivity extends BaseActivity {

    @Bind(R.id.mHistoryListView)
    SwipeListView mHistoryListView;
    @Bind(R.id.mButton)
    Button mButton;

    /**
     * 返回
     */
    private ImageView backView;
    /**
     * 标题
     */
    private TextView titleView;

    String recordType;
    String recordKind;
    String recordStatus;
    String memberId9;
    BrokenHistoryDao recordDao;
    List<FaultRecordEntity> records;
    ReverseListAdapter adapter;
    private ByteCallback recordCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_fault_record);
        // Binding must precede the use of mHistoryListView below.
        ButterKnife.bind(this);

        // Empty when no member ID is stored under loginInfo.
        memberId9 = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("memberId", "");
        //获取控件ID
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        //设置页面头内容
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("故障记录");
        recordDao = new BrokenHistoryDao(appContext);// 查询数据库
        records = new ArrayList();
        // Records are added into this activity's own ArrayList, which is the list the adapter
        // displays.
        records.addAll(recordDao.queryHistory());
        adapter = new ReverseListAdapter(records, appContext, mHistoryListView.getRightViewWidth());
        mHistoryListView.setAdapter(adapter);
        recordCallback = this;
        //listview的item点击事件监听
        mHistoryListView.setOnItemClickListener(new FaultRecordItemClickListener(this));

        backView.setOnClickListener(new FaultRecordCancelClickListener(this));
    }

    /**
     * 返回键设置
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED with an empty Intent and finishes. super.onKeyDown still runs
        // afterwards, for this key and every other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
            break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Nothing is deleted until the positive button is pressed, which
     * FaultRecordClearDialogListener handles. The negative button has no listener and only closes
     * the dialog.
     */
    @OnClick(R.id.mButton)
    void setBotton(){
        //清空确认对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle(getResources().getString(R.string.deleteRecord));
        builder.setMessage(getResources().getString(R.string.deleteAllRecord));
        builder.setPositiveButton(getResources().getString(R.string.ffOk), new FaultRecordClearDialogListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }
}
