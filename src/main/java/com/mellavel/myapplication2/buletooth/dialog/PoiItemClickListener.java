/*
 * Closes the picker, then hands the clicked entry, cast to PoiItem, to the dialog's listener.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PoiPickerDialog dialog;
    PoiItemClickListener(PoiPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // setListener must have been called, and every entry in items must be a PoiItem.
        dialog.listener.onPoiSelected(dialog, (PoiItem) dialog.items.get(position));
    }
}
