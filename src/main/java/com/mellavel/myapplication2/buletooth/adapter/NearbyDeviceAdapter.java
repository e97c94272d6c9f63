/*
 * Lists nearby Bluetooth devices held as DeviceState, naming each row by its address plus a
 * decimal number derived from getBrand. It keeps its own copy of the list given to setItems. While
 * binding it reads PreferenceHelper values: the row whose address equals the stored "address"
 * shows the stored "text" and writes its number back. A connected device shows a progress bar in
 * place of its icon.
 */
package com.mellavel.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.DeviceState;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NearbyDeviceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems is first called with a list; getCount reports 0 until then.
     */
    private List data;

    public NearbyDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the adapter's own copy, not the caller's list.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and keeps the current rows; otherwise the shallow clone means
     * later changes to the caller's list show only after another setItems call.
     */
    public void setItems(ArrayList data) {
        if (data != null) {
            this.data = (ArrayList) data.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyDeviceViewHolder viewHolder;
        if (data == null) {
            return null;
        }
        if (convertView == null) {
            viewHolder = new NearbyDeviceViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_device_item, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.nearby_icon);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.nearby_progressbar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.nearby_name);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.old_device_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NearbyDeviceViewHolder) convertView.getTag();
        }
        int rssi = ((DeviceState) data.get(position)).getBrand();
        // Reads the value's two hex digits as decimal digits, then divides by ten: 35 (0x23) gives
        // 35/16 = 2, then 2*6 = 12 and 35 - 12 = 23, then 2.3, so the name ends in _V2.3.
        int a1 = rssi / 16;
        int a4 = a1 * 6;
        int a5 = rssi - a4;
        double b = a5 / 10.0;
        if (((DeviceState) data.get(position)).getDevice().getName() == null
                || "".equals(((DeviceState) data.get(position)).getDevice().getName())) {
            viewHolder.nameView.setText(((DeviceState) data.get(position)).getDevice().getAddress() + "_V" + b);
        } else {
            viewHolder.nameView.setText(((DeviceState) data.get(position)).getDevice().getAddress() + "_V" + b);
        }
        // Read on each bind, so a change to the stored address shows on the next redraw.
        String address = PreferenceHelper.getInstance().getString("address", "");
        System.out.println("测试" + address);
        // Only the row whose address matches the stored "address" gets the stored text and gives
        // its version as "versionf".
        if (((DeviceState) data.get(position)).getDevice().getAddress().toString().equals(address)) {
            PreferenceHelper.getInstance().putString("versionf", String.valueOf(b));
            String text = PreferenceHelper.getInstance().getString("text", "");
            viewHolder.addressView.setText(text);
        } else {
            viewHolder.addressView.setText("");
        }
        // Both views are set in each branch so a recycled row does not keep the other state.
        if (((DeviceState) data.get(position)).isConnected()) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
