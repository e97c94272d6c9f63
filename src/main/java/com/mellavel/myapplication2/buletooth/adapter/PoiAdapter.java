/*
 * Shows a list of PoiItem results as rows with a title line and a snippet line.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mellavel.myapplication2.R;

import java.util.List;

/**
 * Poi适配器
 */
public class PoiAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items = null;

    public PoiAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the PoiItem at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is used: the two text views are looked up again on every bind, recycled
        // or not.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_result, null);
        }
        TextView poiName = (TextView) convertView.findViewById(R.id.poi_name);
        TextView poiAddress = (TextView) convertView.findViewById(R.id.poi_address);
        poiName.setText(((PoiItem) items.get(position)).getTitle());
        // A null snippet is replaced by a fixed placeholder string, so the address line never
        // keeps stale text from a recycled row.
        String address = ((PoiItem) items.get(position)).getSnippet() != null ? ((PoiItem) items.get(position)).getSnippet() : "\ufffd\u0439\ufffd";
        poiAddress.setText(address);
        return convertView;
    }
}
