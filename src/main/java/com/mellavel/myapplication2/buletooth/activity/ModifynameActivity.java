/*
 * Lets the user edit a device name. The current name arrives in the "name" intent extra and fills
 * the edit box. Confirming returns the new text under "modifyname" with result code 1 and also
 * stores it in preferences under "text". Going back just finishes, leaving the default result.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

public class ModifynameActivity extends BaseActivity {

    @Bind(R.id.title_right)
    TextView mTitleRight;
    @Bind(R.id.modify)
    EditText mModify;
    @Bind(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(2130968621);
        // Binding must follow setContentView, because the view binder looks up views in the layout
        // that has just been set.
        ButterKnife.bind(this);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("设备名称");
        String name = getIntent().getStringExtra("name");
        // A missing "name" extra gives null, which leaves the edit box empty.
        mModify.setText(name);
    }

    @OnClick(R.id.title_left)
    void setFish() {
        finish();
    }

    @OnClick(R.id.title_right)
    void setmModify() {
        Intent intent = new Intent();
        intent.putExtra("modifyname", mModify.getText().toString());
        //返回码1
        setResult(1, intent);
        // The same text is kept in preferences as well as returned, so it outlives this result.
        PreferenceHelper.getInstance().putString("text", mModify.getText().toString());
        finish();
    }

}
