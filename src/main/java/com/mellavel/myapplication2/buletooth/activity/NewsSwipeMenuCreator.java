/*
 * Builds the swipe menu for each push row with a single delete item. The item is 70 dp wide,
 * converted to pixels by dpToPx, has the title 删除 and uses fixed background and icon resources.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenuCreator;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenuItem;

class NewsSwipeMenuCreator implements SwipeMenuCreator {
	final NewsActivity activity;

	NewsSwipeMenuCreator(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.getApplicationContext());
		deleteItem.setWidth(activity.dpToPx(70));
		deleteItem.setTitle("删除");
		deleteItem.setBackground(2131623955);
		deleteItem.setIcon(2130903112);
		// As the only item added, it gets menu index 0, the index the item-click handler checks
		// for.
		menu.addMenuItem(deleteItem);
	}
}
