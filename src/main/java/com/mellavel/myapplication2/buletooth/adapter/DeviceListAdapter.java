/*
 * Shows a list of BookInfo entries, each as a row with an icon and three text fields. getView
 * inflates the row layout only when no view is recycled, and it keeps the looked-up views in a
 * DeviceViewHolder stored as the view's tag.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.BookInfo;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied: the caller's later changes appear after notifyDataSetChanged.
     */
    private List items;

    public DeviceListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Casts directly, so every element must be a BookInfo or a ClassCastException is thrown.
     */
    public BookInfo getEntity(int position) {
        return (BookInfo) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_device_item, null);
            holder = new DeviceViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.device_address);
            holder.rssiView = (TextView) convertView.findViewById(R.id.device_rssi_value);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        BookInfo info = getEntity(position);
        // Language "0" and "1" choose the two icon images; getLanguage must not be null, and any
        // other value leaves a reused row's earlier background.
        if(info.getLanguage().equals("0")){
            holder.iconView.setBackgroundResource(R.mipmap.bl_01);
        } else if (info.getLanguage().equals("1")) {
            holder.iconView.setBackgroundResource(R.mipmap.wl_01);
        }
        // Edition, summary and author go into the views with ids device_name, device_address and
        // device_rssi_value.
        holder.nameView.setText(info.getEdition());
        holder.addressView.setText(info.getSummary());
        holder.rssiView.setText(info.getAuthor());
        return convertView;
    }
}
