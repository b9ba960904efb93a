/*
 * Moves the left list's mark between the adapter's activated row and the ListView's own selector
 * as the list loses or gains focus.
 */
package app.ui.home.list.adapter;

import android.content.Context;

import com.calvemex.android.newhome.model.ItemLeftDataBean;

import java.util.ArrayList;

import app.ui.home.second.adapter.LeftAdapter;

public class LeftListAdapter extends LeftAdapter {

    public LeftListAdapter(Context context, ArrayList<ItemLeftDataBean> list) {
        super(context, list);
    }

    // The list lost focus: mark the row being shown.
    public void showUnfocused(int position) {
        setSelectPosition(position);
    }

    // The list has focus: its selector shows the row.
    public void showFocused(int position) {
        // -1 matches no row, so no row is activated and only the selector shows.
        setSelectPosition(-1);
    }
}
