package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.a.a.a.f;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to clearing all pushes. Result "1" empties the local list, result "0" shows
 * the server message, and any other value is ignored.
 */
class NewsClearAllResponseHandler extends f {
	final NewsActivity activity;

	NewsClearAllResponseHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String arg0) {
		super.a(arg0);
		System.out.println("url_delAllPush:" + arg0);
		try {
			JSONObject jo = new JSONObject(arg0);
			String result = jo.getString("result");

			if (result.equals("0")) {
				String message = jo.getString("message");
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				Toast.makeText(activity.getApplicationContext(), "清空消息成功",
						Toast.LENGTH_LONG).show();
				activity.pushMessages.clear();
				activity.pushAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(Throwable arg0, String arg1) {
		super.a(arg0, arg1);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}
}
