package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Parses the brand list on success; on failure closes the loading dialog and shows a toast.
 */
class BrandCallback extends com.a.a.a.f {
    final SortListActivity activity;

    BrandCallback(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String t) {
        super.a(t);
        System.out.println("url_getCarBrand:" + t);
        this.activity.parseBrands(t);
    }

    @Override
    public void a(Throwable t, String strMsg) {
        super.a(t, strMsg);
        this.activity.loadingDialog.cancel();
        Toast.makeText(this.activity.getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", 0).show();
    }
}
