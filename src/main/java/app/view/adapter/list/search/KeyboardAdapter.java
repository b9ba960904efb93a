/*
 * Draws each key string as a centred text cell, using one background for the key at selectedIndex
 * and another for the rest; setSelectedIndex redraws the grid.
 */
package app.view.adapter.list.search;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The keys of the on-screen keyboard; the key under the D-pad is highlighted.
 */
public class KeyboardAdapter extends BaseAdapter {
    public ArrayList<String> keys;
    /**
     * -1 matches no position, so no key is highlighted before the first selection.
     */
    public int selectedIndex = -1;

    public KeyboardAdapter(Context context, ArrayList<String> keys) {
        this.keys = keys;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused cells are restyled in full because the background depends on the position now
        // shown.
        TextView key = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
        key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (34 * parent.getResources().getDisplayMetrics().density)));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(18);
        key.setTextColor(Color.WHITE);
        key.setBackgroundColor(position == selectedIndex ? Color.parseColor("#019443") : Color.parseColor("#33404A"));
        key.setText(keys.get(position));
        return key;
    }
}
