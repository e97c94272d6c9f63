/*
 * Callback receiving the picker and the PoiItem the user clicked.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import com.amap.api.services.core.PoiItem;

public interface PoiSelectListener {
    void onPoiSelected(PoiPickerDialog dialog, PoiItem poiItem);
}
