package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.NameAlias;

/**
 * Opens the action menu for the tapped contact.
 */
class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list position is used as an index into contacts, so the two must stay in the same
        // order.
        NameAlias item = (NameAlias) this.activity.contacts.get(position);
        // The menu gets the position, not the item.
        this.activity.showMemberMenu(position);
    }
}
