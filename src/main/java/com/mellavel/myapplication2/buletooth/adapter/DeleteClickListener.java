/*
 * Click handler for one push-message row that asks the server to delete it. It sends the row's
 * getTitle value as the message id along with the adapter's member id. The reply goes to
 * DeleteResponseHandler, which removes the row on success.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.mellavel.myapplication2.buletooth.entity.BookInfo;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;

class DeleteClickListener implements View.OnClickListener {
    final PushMessageAdapter owner;

    final int position;

    DeleteClickListener(PushMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String pushId = ((BookInfo) owner.items.get(position)).getTitle();
        new AsyncHttpClient().post(ApiUrls.deleteOneUrl, owner.buildParams(pushId),
                new DeleteResponseHandler(this));
    }
}
