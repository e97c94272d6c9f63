/*
 * Dialog listing points of interest from a caller-supplied list through PoiAdapter. A row click
 * goes to PoiItemClickListener, which dismisses the dialog and reports the item to the
 * PoiSelectListener given by setListener. The dialog's own item-listener methods are empty and are
 * not attached to the list.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.PoiAdapter;

import java.util.List;

public class PoiPickerDialog extends Dialog implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Raw list shared with the adapter; the click position indexes it directly.
     */
    List items;
    private PoiAdapter adapter;
    private Context context;
    protected PoiSelectListener listener;


    public PoiPickerDialog(Context context, List items) {
        // Delegates to the theme constructor with the platform dialog theme, then stores the items
        // and builds the adapter.
        this(context, android.R.style.Theme_Dialog);
        this.items = items;
        this.context = context;
        adapter = new PoiAdapter(context, items);
    }
    public PoiPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(PoiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poi_picker);
        ListView listView = (ListView) findViewById(R.id.poi_listview);
        listView.setAdapter(adapter);
        // A separate listener object handles clicks, not this dialog's onItemClick.
        listView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
