/*
 * Lists NameAlias entries, each row showing the name as a label and the alias beside it. Rows
 * reuse their views through a NicknameViewHolder kept in the view tag.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.NameAlias;

import java.util.List;

/**
 * 别名适配器
 */
public class NicknameAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public NicknameAdapter(Context context, List items) {
        this.context = context;
        // Kept by reference; the caller's later edits appear after notifyDataSetChanged.
        this.items = items;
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
        NicknameViewHolder holder;
        if (convertView == null) {
            holder = new NicknameViewHolder(this);
            convertView = View.inflate(context, R.layout.nickname_list_item, null);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_text);
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (NicknameViewHolder) convertView.getTag();
        }
        NameAlias item = (NameAlias) items.get(position);
        holder.labelView.setText(item.getName());
        System.out.println("这个返回item.getNICKNAME()" + item.getAlias());
        // The literal text "null" is shown as an empty field; getAlias itself must not return
        // null, or equals throws.
        if (item.getAlias().equals("null")) {
            holder.nicknameView.setText("");
        } else {
            holder.nicknameView.setText(item.getAlias());
        }
        // Tags the alias view with this row's position, refreshed on every bind because the view
        // may be reused for another row.
        holder.nicknameView.setTag(position);
        return convertView;
    }
}
