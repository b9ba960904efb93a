package app.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bx.soltv.R;
import com.google.gson.Gson;
import com.nornenix.activity.FtvHomeActivity;
import com.veldavia.http.model.HomeJson;

/**
 * A home page of one category: its items as text, in rows of six; a click plays the item.
 * id is the category id; json is its HomeJson section ({"prodata":[items]}), null when the home answer had none.
 */
public class CategoryFragment extends Fragment {

    public final String json;
    public LinearLayout rows;

    public CategoryFragment(int id, String json) {
        this.json = json;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        rows = view.findViewById(R.id.ll_rows);
        if (json != null) {
            showItems(new Gson());
        }
        return view;
    }

    public void showItems(Gson gson) {
        HomeJson.Main1Bean page = gson.fromJson(json, HomeJson.Main1Bean.class);
        LinearLayout row = null;
        for (int i = 0; page.prodata != null && i < page.prodata.size(); i++) {
            if (i % 6 == 0) {
                row = addRow(null);
            }
            addItem(row, page.prodata.get(i).sid, page.prodata.get(i).name);
        }
    }

    public LinearLayout addRow(String title) {
        View row = getLayoutInflater().inflate(R.layout.item_home_row, rows, false);
        TextView titleView = row.findViewById(R.id.tv_row_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        rows.addView(row);
        return row.findViewById(R.id.ll_row_items);
    }

    public void addItem(LinearLayout row, int sid, String name) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_home_vod, row, false);
        item.setText(name);
        item.setOnClickListener(v -> ((FtvHomeActivity) getActivity()).playVod(String.valueOf(sid)));
        row.addView(item);
    }
}
