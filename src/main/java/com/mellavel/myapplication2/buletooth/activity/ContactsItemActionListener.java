/*
 * Click handler bound to one contact row. It opens the delete dialog for that position and then
 * dismisses the activity's popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class ContactsItemActionListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    ContactsItemActionListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDeleteDialog(this.position);
        this.activity.popupWindow.dismiss();
    }
}
