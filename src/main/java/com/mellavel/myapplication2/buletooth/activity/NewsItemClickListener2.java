/*
 * Opens the detail screen for a tapped push row and starts it for a result with request code 1.
 * The row's publisher goes in as url, its title as PUSHMESSAGE_ID and its genre as PUSHLIST_ID,
 * together with the member id.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener2 implements AdapterView.OnItemClickListener {
	final NewsActivity activity;

	NewsItemClickListener2(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		// curposition keeps the unshifted position, which is one more than the pushMessages index
		// used below.
		activity.curposition = position;
		// The position is lowered by one before indexing, so tapping position 3 reads pushMessages
		// index 2.
		bundle.putString("url",
				activity.pushMessages.get(position - 1).getPublisher());
		bundle.putString("PUSHMESSAGE_ID", activity.pushMessages
				.get(position - 1).getTitle());
		bundle.putString("MEMBER_ID", activity.memberId);
		bundle.putString("PUSHLIST_ID",
				activity.pushMessages.get(position - 1).getGenre());

		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}
}
