/*
 * Runs once the nickname dialog's view exists. It shows the contact's current alias as the hint of
 * its text field.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.NameAlias;
import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class ContactsNickHintListener implements OnViewReadyListener {
    final ContactsActivity activity;
    final NameAlias item;

    ContactsNickHintListener(ContactsActivity activity, NameAlias item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onViewReady(View custumView) {
        EditText et = (EditText) custumView.findViewById(R.id.contacts_nick_name_et);
        // An alias equal to the four-letter string "null" leaves the field without a hint. If
        // getAlias returned a Java null instead, this call would throw NullPointerException.
        if (!this.item.getAlias().equals("null")) {
            et.setHint(this.item.getAlias());
        }
    }
}
