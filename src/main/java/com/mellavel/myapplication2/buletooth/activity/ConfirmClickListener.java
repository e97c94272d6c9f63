/*
 * Confirm button of the brand picker. An empty or blank search field gets a toast and nothing
 * else. Otherwise the field text is returned as name and searchKeyword as ID, with result code 1,
 * and the activity closes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

class ConfirmClickListener implements View.OnClickListener {
    final SortListActivity activity;

    ConfirmClickListener(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.activity.searchEdit.getText().toString().trim())) {
            ToastUtil.showToast(this.activity, "\u8bf7\u9009\u62e9\u54c1\u724c");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("name", this.activity.searchEdit.getText().toString());
        intent.putExtra("ID", this.activity.searchKeyword);
        this.activity.setResult(1, intent);
        this.activity.finish();
    }
}
