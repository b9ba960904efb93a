/*
 * Lists category names as fixed-height centred text rows and paints the row at selectedPosition
 * with selectorColor; both setters and setData redraw the list at once.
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

import com.calvemex.android.model.Second_list_Model;

import java.util.List;

/**
 * The categories of the search results; the shown one is marked with the selector colour.
 */
public class CategoryAdapter extends BaseAdapter {
    public List<Second_list_Model> list;
    public int selectedPosition = 0;
    /**
     * An ARGB string with zero alpha, so the selected row looks like the rest until
     * setSelectorColor is called; parseColor throws on a malformed string.
     */
    public String selectorColor = "#00000000";

    public CategoryAdapter(Context context, List<Second_list_Model> list) {
        this.list = list;
    }

    public void setData(List<Second_list_Model> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectorColor(String color) {
        selectorColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still has the last row's background and text, so every property is set
        // again below, not only when the row is created.
        TextView item = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * parent.getResources().getDisplayMetrics().density)));
        item.setGravity(Gravity.CENTER);
        item.setTextSize(18);
        item.setTextColor(Color.WHITE);
        // Only the row equal to selectedPosition gets the selector colour; a position past the end
        // marks no row.
        item.setBackgroundColor(Color.parseColor(position == selectedPosition ? selectorColor : "#00000000"));
        item.setText(list.get(position).getName());
        return item;
    }
}
