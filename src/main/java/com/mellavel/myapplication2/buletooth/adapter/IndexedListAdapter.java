/*
 * Lists ContactInfo entries grouped by the first character of getPhone. That value is shown as a
 * header only on the first row of each group. Headers mark group starts only when rows sharing a
 * first character are adjacent, and the SectionIndexer lookups scan the list from the start.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.ContactInfo;

import java.util.List;

/**
 * 索引ListView适配器
 */
public class IndexedListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List items = null;

    public IndexedListAdapter(Context context, List items1) {
        this.context = context;
        this.items = items1;
    }

    /**
     * Replaces the list reference and redraws at once.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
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
    public int getPositionForSection(int sectionIndex) {
        // Linear search for the first row whose uppercased first phone character equals the
        // section code; returns -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            if (((ContactInfo) items.get(i)).getPhone().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character's code as the section, so every phone value must be
        // non-empty.
        return ((ContactInfo) items.get(position)).getPhone().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactInfo entity = (ContactInfo) items.get(position);
        IndexViewHolder holder;
        if (convertView == null) {
            holder = new IndexViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, null);
            holder.sectionView = (TextView) convertView.findViewById(R.id.nickname);
            holder.titleView = (TextView) convertView.findViewById(R.id.friend_ninkname);
            convertView.setTag(holder);
        } else {
            holder = (IndexViewHolder) convertView.getTag();
        }
        // Example with phones A1, A2, B1: row 1 has section 'A', whose first row is 0, so its
        // header is hidden, while rows 0 and 2 show theirs. Visibility is set in both branches
        // because views are recycled.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getPhone());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // The email text is shown on every row, in the view with id nickname.
        holder.sectionView.setText(((ContactInfo) items.get(position)).getEmail());
        return convertView;
    }
}
