/*
 * Shows one chosen field of each VehicleStatus in a list of single-text rows. The constructor's
 * fieldType picks that field for the whole adapter. getView writes the field into the cached text
 * view of a recycled or newly inflated row.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

import java.util.List;

public class InfoFieldAdapter extends BaseAdapter {

    private int fieldType;
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public InfoFieldAdapter(Context context, List items, int fieldType) {
        this.items = items;
        this.context = context;
        // The inflater is built once here rather than on each getView.
        this.inflater = LayoutInflater.from(context);
        this.fieldType = fieldType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoFieldViewHolder holder;
        // Every element must be a VehicleStatus; the cast runs before any view work.
        VehicleStatus entity = (VehicleStatus) items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_status_field_item, null);
            holder = new InfoFieldViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.field_text);
            convertView.setTag(holder);
        } else {
            holder = (InfoFieldViewHolder) convertView.getTag();
        }
        // fieldType 0 to 5 selects title, value2, color, battery, power and speed; any other value
        // sets no text, so a recycled row keeps its earlier text.
        if (fieldType == 0) {
            holder.textView.setText(entity.getTitle());
        }
        if (fieldType == 1) {
            holder.textView.setText(entity.getValue2());
        }
        if (fieldType == 2) {
            holder.textView.setText(entity.getColor());
        }
        if (fieldType == 3) {
            holder.textView.setText(entity.getBattery());
        }
        if (fieldType == 4) {
            holder.textView.setText(entity.getPower());
        }
        if (fieldType == 5) {
            holder.textView.setText(entity.getSpeed());
        }
        return convertView;
    }
}
