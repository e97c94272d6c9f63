package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;

import com.mellavel.myapplication2.buletooth.entity.ChargeAlert;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;
import com.mellavel.myapplication2.buletooth.swipemenulistview.library.OnSwipeMenuItemClickListener;

/**
 * Swipe item 0 on a charge alert asks for confirmation and remembers the row position in
 * unusedCount.
 */
class NewsOrderSwipeListener implements OnSwipeMenuItemClickListener {
	final NewsActivity activity;

	NewsOrderSwipeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeMenuItemClick(int position, SwipeMenu menu, int index) {
		final ChargeAlert chargeAlert = activity.chargeAlerts.get(position);
		switch (index) {
		case 0:
			activity.unusedCount = position;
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
