package app.ui.home.second;

import android.view.View;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.List;

import com.lzy.okgo.callback.StringCallback;

/** A left item's list file: cached under classId_id, shown while it is the current file. */
public class ClassListCallback extends StringCallback {
    public NewSecondStarActivity a;
    public String fileName;
    public int id;

    public ClassListCallback(NewSecondStarActivity a, String fileName, int id) {
        this.a = a;
        this.fileName = fileName;
        this.id = id;
    }

    @Override
    public void onSuccess(String body) {
        List<VodBean.DataBean> list = new Gson().fromJson(body, new VodListTypeToken(a).getType());
        for (int i = 0; i < a.leftData.size(); i++) {
            if (a.leftData.get(i).getId() == id && !list.isEmpty()) {
                a.dbUtil.SaveJsonTxt(a.classId + "_" + id, body);
                a.pageMap.put(i, list);
            }
        }
        if (!fileName.equals(a.cacheFileName)) {
            return;
        }
        a.loadMode = 1;
        a.canLoadMore = true;
        a.vodList.clear();
        a.vodList.addAll(a.filterVodList(list));
        a.vodAdapter.notifyDataSetChanged();
        a.contentRecycler.setVisibility(View.VISIBLE);
        a.loadingAnim.setVisibility(View.GONE);
        a.emptyText.setVisibility(a.vodList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception e) {
        a.loadingAnim.setVisibility(View.GONE);
        a.emptyText.setVisibility(View.VISIBLE);
    }
}
