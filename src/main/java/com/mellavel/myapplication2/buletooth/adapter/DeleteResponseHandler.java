/*
 * Handles the server reply to a delete started by DeleteClickListener. The row item is captured
 * when the handler is built, which happens at click time. A JSON reply with result "1" drops that
 * item from the adapter's list and redraws, while "0" shows the server's message.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends AsyncHttpResponseHandler {

    final DeleteClickListener parent;

    final Object item;

    DeleteResponseHandler(DeleteClickListener parent) {
        this.parent = parent;
        this.item = parent.owner.items.get(parent.position);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        System.out.println("url_delOnePush:" + content);
        try {
            JSONObject rootObject = new JSONObject(content);
            String result = rootObject.getString("result");
            // Any result other than "0" or "1" does nothing; a reply that is not JSON or lacks
            // result or message is only printed.
            if (result.equals("0")) {
                String message = rootObject.getString("message");
                Toast.makeText(parent.owner.context, message, Toast.LENGTH_SHORT).show();
            } else if (result.equals("1")) {
                // Removes the row that was tapped, even if the list changed meanwhile.
                parent.owner.items.remove(item);
                parent.owner.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A network or HTTP failure only shows a fixed toast; the list is left as it was.
        Toast.makeText(parent.owner.context, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
