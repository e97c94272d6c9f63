/*
 * Handles the reply to deleting one push. On result "1" it removes the row whose index was stored
 * in pendingPosition when the row was swiped, then resets that index to -1. On result "0" it shows
 * the server's message.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class NewsDeleteResponseHandler extends AsyncHttpResponseHandler {
	final NewsActivity activity;

	NewsDeleteResponseHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		System.out.println("url_delOnePush:" + arg0);
		try {
			JSONObject jo = new JSONObject(arg0);
			String result = jo.getString("result");

			if (result.equals("0")) {
				String message = jo.getString("message");
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				// The value -1 means no row is pending, so remove is skipped. The reset below runs
				// in both cases, so a later reply cannot remove a second row.
				if (activity.pendingPosition != -1) {
					System.out.println("deletePosition=" + activity.pendingPosition);
					// The index is the one recorded at swipe time, so the list must keep the same
					// order until the reply arrives.
					activity.pushMessages.remove(activity.pendingPosition);
					activity.pushAdapter.notifyDataSetChanged();
				}
				activity.pendingPosition = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		// A failed request leaves pendingPosition set; the next swipe overwrites it.
		super.onFailure(arg0, arg1);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}
}
