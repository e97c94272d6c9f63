/*
 * Passes the raw push-list reply body to the activity's parsePushList. A failed request shows a
 * generic retry toast instead and leaves the list as it was.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class NewsListResponseHandler extends AsyncHttpResponseHandler {
	final NewsActivity activity;

	NewsListResponseHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		System.out.println("url_getPushList:" + arg0);
		activity.parsePushList(arg0);
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}
}
