/*
 * Backs the left ListView with item names. setSelectPosition stores one row and refreshes the
 * list, and getView activates only that row, so -1 activates none.
 */
package app.ui.home.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.soltv.R;
import com.calvemex.android.newhome.model.ItemLeftDataBean;

import java.util.ArrayList;

/** The left list's names; the row at selectPosition stays marked while the list has no focus. */
public class LeftAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ItemLeftDataBean> list;
    /**
     * -1 matches no position, so no row starts out activated.
     */
    public int selectPosition = -1;

    public LeftAdapter(Context context, ArrayList<ItemLeftDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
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
        // Row positions serve as ids, so the ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled row; every bind resets both the text and the activated state, so no
        // stale mark remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_second_left, parent, false);
        }
        ((TextView) view).setText(list.get(position).getName());
        view.setActivated(position == selectPosition);
        return view;
    }
}
