package app.home.fragment;

import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.veldavia.http.model.HomeJson;

/** The recommended page: one titled row per group ({"prodata":[{"title","prolist":[items]}]}). */
public class RecommendFragment extends CategoryFragment {

    public RecommendFragment(int id, String json) {
        super(id, json);
    }

    @Override
    public void showItems(Gson gson) {
        HomeJson.Main100Bean page = gson.fromJson(json, HomeJson.Main100Bean.class);
        for (int i = 0; page.prodata != null && i < page.prodata.size(); i++) {
            HomeJson.Main100Bean.ProdataBeanXXXX group = page.prodata.get(i);
            LinearLayout row = addRow(group.title);
            for (int j = 0; group.prolist != null && j < group.prolist.size(); j++) {
                addItem(row, group.prolist.get(j).sid, group.prolist.get(j).name);
            }
        }
    }
}
