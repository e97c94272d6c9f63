/*
 * Swipe menu handler for charge-alert rows. For item 0 it shows a confirm dialog: OK runs
 * NewsOrderConfirmListener with the alert, and cancel has no listener, so it only closes the
 * dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.entity.KeyValuePair;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.OnMenuItemClickListener;

/**
 * Swipe item 0 on a charge alert asks for confirmation and remembers the row position in
 * pendingAlertPosition.
 */
class NewsOrderSwipeListener implements OnMenuItemClickListener {
	final NewsActivity activity;

	NewsOrderSwipeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The alert is read before the switch so the confirm listener holds the entity, while the
		// row index travels separately through pendingAlertPosition.
		final KeyValuePair chargeAlert = activity.chargeAlerts.get(position);
		switch (index) {
		case 0:
			// This is stored before the dialog appears. A second swipe before confirming
			// overwrites it, so OK removes the row swiped most recently.
			activity.pendingAlertPosition = position;
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.warning))
					.setMessage(activity.getString(R.string.confirm_to_reset_battery))
					.setNegativeButton(activity.getString(R.string.camera_cancel),
							null)
					.setPositiveButton(
							activity.getString(R.string.confirm),
							new NewsOrderConfirmListener(this,
									chargeAlert)).show();
			break;
		}
	}
}
