/*
 * Opens the detail screen that matches a tapped charge alert: value "0" starts OverchargeActivity,
 * "1" starts UnderchargingActivity, and any other value does nothing. The position indexes
 * chargeAlerts directly, with no offset.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.KeyValuePair;

class NewsOrderItemClickListener implements AdapterView.OnItemClickListener {
	final NewsActivity activity;

	NewsOrderItemClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		KeyValuePair batteryInfo = activity.chargeAlerts
				.get(position);
		if (batteryInfo.getValue().equals("0")) {
			Intent intent = new Intent(activity,
					OverchargeActivity.class);
			activity.startActivity(intent);
		} else if (batteryInfo.getValue().equals("1")) {
			Intent intent = new Intent(activity,
					UnderchargingActivity.class);
			activity.startActivity(intent);
		}
	}
}
