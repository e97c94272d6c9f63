/*
 * Handles the contacts query reply by rebuilding the activity's contact list from the JSON body.
 * When "result" is "1", it shows the owner phone in the empty view, replaces every contact with
 * one built from each "varList" entry, and refreshes the adapter. On network failure it shows a
 * toast and closes the loading dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mellavel.myapplication2.buletooth.entity.NameAlias;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ContactsQueryCallback extends AsyncHttpResponseHandler {
    final ContactsActivity activity;

    ContactsQueryCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("测试接口111:" + s);
        try {
            // The dialog is closed before parsing, so it closes even if the body is not valid
            // JSON.
            activity.loadingDialog.cancel();
            JSONObject json = new JSONObject(s);
            // Any result other than "1" leaves the current list and empty view unchanged.
            if (json.getString("result").equals("1")) {
                JSONObject jsonObject1 = json.getJSONObject("pd");
                String phone = jsonObject1.getString("PHONE");
                activity.emptyView.setText(phone);
                JSONArray jsonArray = json.getJSONArray("varList");
                // Clearing first makes the list a full replacement. A reply with three entries
                // always leaves exactly three contacts.
                activity.contacts.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    NameAlias contact = new NameAlias();
                    // Each entry's nickname becomes the alias and its phone becomes the name. A
                    // missing key throws, and the list then keeps only the entries added before
                    // it.
                    contact.setAlias(data.getString("NICKNAME"));
                    contact.setName(data.getString("PHONE"));
                    activity.contacts.add(contact);
                }
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.cancel();
    }
}
