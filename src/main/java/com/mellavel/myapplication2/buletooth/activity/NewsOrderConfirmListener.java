/*
 * Positive button of the charge-alert reset dialog. For an alert valued "0" or "1" it clears the
 * stored voltageStr preference and sends the status command over BLE. For any value it then
 * removes the alert row at pendingAlertPosition and refreshes the battery adapter.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.KeyValuePair;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class NewsOrderConfirmListener implements DialogInterface.OnClickListener {
	final KeyValuePair entity;
	final NewsOrderSwipeListener outer;

	NewsOrderConfirmListener(NewsOrderSwipeListener outer, KeyValuePair entity) {
		this.outer = outer;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (entity.getValue().equals("0")) {
			PreferenceHelper.getInstance().putString("voltageStr", "");
			// Both recognised values take identical steps, so the value only decides whether the
			// command is sent at all.
			MyApp.getBleService().sendMessage2(
					BluetoothCommands.getStatusCommand(),
					true);
		} else if (entity.getValue().equals("1")) {
			PreferenceHelper.getInstance().putString("voltageStr", "");
			MyApp.getBleService().sendMessage2(
					BluetoothCommands.getStatusCommand(),
					true);
		}

		// The row to remove comes from pendingAlertPosition, not from entity, so that index must
		// still hold this alert when OK is pressed.
		outer.activity.chargeAlerts.remove(outer.activity.pendingAlertPosition);
		outer.activity.batteryAdapter.notifyDataSetChanged();
	}
}
