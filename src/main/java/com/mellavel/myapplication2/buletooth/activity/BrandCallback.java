/*
 * HTTP response handler for the brand list request of SortListActivity. On success it logs the
 * body and passes it to parseBrands. On failure it closes the loading dialog and shows a short
 * toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class BrandCallback extends AsyncHttpResponseHandler {
    final SortListActivity activity;

    BrandCallback(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        System.out.println("url_getCarBrand:" + t);
        this.activity.parseBrands(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        this.activity.loadingDialog.cancel();
        Toast.makeText(this.activity.getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
