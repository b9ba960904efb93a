/*
 * Handles the download of one left item's title list. A non-empty answer is saved to the database
 * and put into pageMap at every left index whose id matches. Only while fileName is still the
 * activity's cacheFileName does the answer replace the grid and clear the loading state, so a
 * stale answer is cached but never shown.
 */
package app.ui.home.second;

import android.view.View;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.List;

import com.lzy.okgo.callback.StringCallback;

/** A left item's list file: cached under classId_id, shown while it is the current file. */
public class ClassListCallback extends StringCallback {
    public NewSecondStarActivity activity;
    public String fileName;
    public int id;

    public ClassListCallback(NewSecondStarActivity activity, String fileName, int id) {
        this.activity = activity;
        this.fileName = fileName;
        this.id = id;
    }

    @Override
    public void onSuccess(String body) {
        // The token gives Gson the List of DataBean type, which a plain class literal cannot
        // express.
        List<VodBean.DataBean> list = new Gson().fromJson(body, new VodListTypeToken(activity).getType());
        for (int i = 0; i < activity.leftData.size(); i++) {
            if (activity.leftData.get(i).getId() == id && !list.isEmpty()) {
                activity.dbUtil.SaveJsonTxt(activity.classId + "_" + id, body);
                activity.pageMap.put(i, list);
            }
        }
        // Another left item was chosen in the meantime, and showing this list would overwrite it.
        if (!fileName.equals(activity.cacheFileName)) {
            return;
        }
        // Sets loadMode to 1 here, where FilterListCallback sets 2.
        activity.loadMode = 1;
        activity.canLoadMore = true;
        activity.vodList.clear();
        activity.vodList.addAll(activity.filterVodList(list));
        activity.vodAdapter.notifyDataSetChanged();
        activity.contentRecycler.setVisibility(View.VISIBLE);
        activity.loadingAnim.setVisibility(View.GONE);
        activity.emptyText.setVisibility(activity.vodList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // The grid keeps what it showed before; only the empty text appears.
        activity.loadingAnim.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
    }
}
