/*
 * Loads more pushes and then tells the activity the refresh is done, without recording a refresh
 * time.
 */
package com.mellavel.myapplication2.buletooth.activity;

class NewsReloadRunnable implements Runnable {
	final NewsActivity activity;

	NewsReloadRunnable(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMorePushes();
		activity.onListRefreshDone();
	}
}
