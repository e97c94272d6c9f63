package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;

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
		final KeyValuePair chargeAlert = activity.chargeAlerts.get(position);
		switch (index) {
		case 0:
			activity.pendingAlertPosition = position;
			// The negative button is null, so cancelling only closes the dialog.
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(2131296752))
					.setMessage(activity.getString(2131296405))
					.setNegativeButton(activity.getString(2131296386),
							null)
					.setPositiveButton(
							activity.getString(2131296403),
							new NewsOrderConfirmListener(this,
									chargeAlert)).show();
			break;
		}
	}
}
