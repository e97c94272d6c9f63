package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.a.a.a.f;

/**
 * Passes the raw push-list response to the activity for parsing. A failure only shows a toast.
 */
class NewsListResponseHandler extends f {
	final NewsActivity activity;

	NewsListResponseHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String arg0) {
		super.a(arg0);
		System.out.println("url_getPushList:" + arg0);
		activity.loadPushList(arg0);
	}

	@Override
	public void a(Throwable arg0, String arg1) {
		super.a(arg0, arg1);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}
}
