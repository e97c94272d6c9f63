/*
 * Click handler bound to one contact row. It opens the nickname dialog for the position fixed when
 * the listener was built.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class ContactsIndexClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    ContactsIndexClickListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.showNicknameDialog(this.position);
    }
}
