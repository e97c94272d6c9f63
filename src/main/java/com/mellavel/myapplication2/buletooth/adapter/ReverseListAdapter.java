/*
 * Shows a list of FaultRecordEntity entries in reverse list order by mapping each display position
 * to the mirrored list index. Each bound row shows the record's content and date. It also stores
 * that content under the preference key mContent.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.FaultRecordEntity;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.view.SwipeMarker;

import java.util.List;

/**
 * 历史记录
 */
public class ReverseListAdapter extends BaseAdapter {

    private Context context;
    private SwipeMarker headerView = null;
    private int limit = 0;
    private List items;

    public ReverseListAdapter(List items, Context context, int width) {
        this.items = items;
        this.context = context;
        this.limit = width;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Mirrors the index: with 3 items, position 0 reads index 2 and position 2 reads index 0.
        return items.get(items.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the underlying list index, not the display position.
        return items.size() - 1 - position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReverseListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.swipe_list_item, parent, false);
            holder = new ReverseListViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.alarm_records_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.alarm_records_content_p);
            convertView.setTag(holder);
        } else {
            holder = (ReverseListViewHolder) convertView.getTag();
        }
        // Binds in the reversed order that getItem uses: the newest record first.
        holder.titleView.setText(((FaultRecordEntity) getItem(position)).getContent());
        // Overwritten on every bind, so the preference holds the content of whichever row was
        // bound last, not of a selected row.
        PreferenceHelper.getInstance().putString("mContent", ((FaultRecordEntity) getItem(position)).getContent());
        holder.subtitleView.setText(((FaultRecordEntity) getItem(position)).getDate());
        // The tag under this key stores the display position; map it back through getItem, not
        // items.get.
        holder.subtitleView.setTag(R.id.alarm_records_content_p, position);
        return convertView;
    }
}
