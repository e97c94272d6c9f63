/*
 * Handles the server reply to clearing all push messages. The JSON result field decides the
 * outcome: "0" shows the server's message, "1" empties the local list and refreshes the adapter,
 * and any other value does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class NewsClearAllResponseHandler extends AsyncHttpResponseHandler {
	final NewsActivity activity;

	NewsClearAllResponseHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		System.out.println("url_delAllPush:" + arg0);
		try {
			JSONObject jo = new JSONObject(arg0);
			// If result or message is missing, getString throws JSONException; the catch only
			// prints the trace, so the user sees no toast.
			String result = jo.getString("result");

			if (result.equals("0")) {
				String message = jo.getString("message");
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				Toast.makeText(activity.getApplicationContext(), "清空消息成功",
						Toast.LENGTH_LONG).show();
				// The list is cleared before notifyDataSetChanged so the adapter redraws an empty
				// list.
				activity.pushMessages.clear();
				activity.pushAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		// Every network or HTTP failure gets the same generic retry toast, and the list is left
		// unchanged.
		super.onFailure(arg0, arg1);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}
}
