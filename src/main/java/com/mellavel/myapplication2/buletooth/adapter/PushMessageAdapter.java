/*
 * Lists push messages held as BookInfo, each row with an icon, three text fields and a delete
 * control. context and items are package-private so the delete click and response classes can read
 * them and remove a row. buildParams supplies the request body for those classes.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.BookInfo;

import java.util.List;

/**
 * 推送消息适配器
 */
public class PushMessageAdapter extends BaseAdapter {

    Context context;
    List items;
    private String memberId;

    public PushMessageAdapter(Context context, List items, String memberId) {
        this.context = context;
        this.items = items;
        this.memberId = memberId;
    }

    /**
     * The member id comes from the constructor and is the same for every request; only the message
     * id varies per row.
     */
    public RequestParams buildParams(String pushId) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("PUSHMESSAGE_ID", pushId);
        return params;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the BookInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessageViewHolder holder;
        if (convertView == null) {
            holder = new PushMessageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.device_address);
            holder.rssiView = (TextView) convertView.findViewById(R.id.device_rssi_value);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distanceName);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageViewHolder) convertView.getTag();
        }
        BookInfo info = (BookInfo) items.get(position);
        holder.nameView.setText(info.getEdition());
        holder.addressView.setText(info.getSummary());
        holder.rssiView.setText(info.getAuthor());
        // Language "0" or "1" picks the icon; any other value leaves a reused row's earlier
        // background, and a null language throws.
        if (info.getLanguage().equals("0")) {
            holder.iconView.setBackgroundResource(R.mipmap.bl_01);
        } else if (info.getLanguage().equals("1")) {
            holder.iconView.setBackgroundResource(R.mipmap.wl_01);
        }
        // A new listener is attached on each bind, replacing the one from the row's earlier
        // position, so a tap targets the position this view was last bound to.
        holder.distanceView.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
