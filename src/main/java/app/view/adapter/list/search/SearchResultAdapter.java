/*
 * Shows each title's name as a centred text cell of fixed height, built afresh or restyled on
 * every getView call.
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

import com.calvemex.android.model.SearchResModel_Speech;

import java.util.List;

/**
 * The titles of the shown category, by name.
 */
public class SearchResultAdapter extends BaseAdapter {
    public List<SearchResModel_Speech.ResProgram> list;

    public SearchResultAdapter(Context context, List<SearchResModel_Speech.ResProgram> list) {
        this.list = list;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must notify, as
     * SearchItemSelectedListener does, or the grid keeps old rows; the list must not be null,
     * since getCount calls size on it.
     */
    public void setData(List<SearchResModel_Speech.ResProgram> list) {
        this.list = list;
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
        TextView item = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (64 * parent.getResources().getDisplayMetrics().density)));
        item.setGravity(Gravity.CENTER);
        // setPadding takes pixels, not dp, so this padding does not grow with density.
        item.setPadding(8, 4, 8, 4);
        item.setTextSize(16);
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        item.setText(list.get(position).getName());
        return item;
    }
}
