/*
 * Turns a tap on a contacts list row into the member menu for that contact.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.NameAlias;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list's pull-down header is row 0, so the contact index is position - 1.
        NameAlias item = (NameAlias) this.activity.contacts.get(position - 1);
        // Example: a tap at position 3 reads contacts entry 2 and opens the menu for index 2.
        this.activity.showMemberMenu(position - 1);
    }
}
