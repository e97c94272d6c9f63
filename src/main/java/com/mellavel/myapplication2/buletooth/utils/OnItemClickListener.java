package com.mellavel.myapplication2.buletooth.utils;

/**
 *  The ActionSheetDialog list of options to click on the listener
 */
public interface OnItemClickListener {
	/**
     * Items click
     * @param index  The current Items index
     */
    void onItemClick(int index);

}
