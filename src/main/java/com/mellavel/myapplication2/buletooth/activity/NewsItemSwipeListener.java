/*
 * Handles the swipe menu on a push row: item 0 records the row in pendingPosition and asks the
 * activity to delete that push, and any other index does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.entity.BookInfo;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.OnMenuItemClickListener;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;

class NewsItemSwipeListener implements OnMenuItemClickListener {
	final NewsActivity activity;

	NewsItemSwipeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Here the position indexes pushMessages directly, with no offset of one.
		final BookInfo pushMessage = activity.pushMessages.get(position);
		switch (index) {
		case 0:
			// pendingPosition is set before deletePush so the delete response handler can find the
			// row when the reply arrives.
			activity.pendingPosition = position;
			activity.deletePush(pushMessage);
			break;
		}
	}
}
