package app.ftv.second;

import android.view.View;

import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;
import com.nornenix.activity.FtvSecondActivity;

import java.util.List;

import app.base.util.AppUtils;
import app.ui.home.second.VodListTypeToken;
import com.lzy.okgo.callback.StringCallback;

/** A list file's answer: cached under classId_index, shown when that item is still the current one. */
public class VodListCallback extends StringCallback {
    public FtvSecondActivity activity;
    public String fileName;
    public int index;
    public String url;

    public VodListCallback(FtvSecondActivity activity, String fileName, int index, String url) {
        this.activity = activity;
        this.fileName = fileName;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onSuccess(String body) {
        if (!fileName.equals(FtvSecondActivity.getCacheFileName(activity))) {
            return;
        }
        List<VodBean.DataBean> list = new Gson().fromJson(body, new VodListTypeToken(activity).getType());
        if (!list.isEmpty()) {
            FtvSecondActivity.getDbUtil(activity).SaveJsonTxt(FtvSecondActivity.getClassId(activity) + "_" + index, body);
        }
        FtvSecondActivity.getPagesByPosition(activity).put(index, list);
        FtvSecondActivity.getLoadingAnim(activity).setVisibility(View.GONE);
        if (index == FtvSecondActivity.getPosition(activity)) {
            List<VodBean.DataBean> vodList = FtvSecondActivity.getVodList(activity);
            vodList.clear();
            vodList.addAll(list);
            FtvSecondActivity.getContentAdapter(activity).notifyDataSetChanged();
            FtvSecondActivity.getRecyclerView(activity).scrollToPosition(0);
            FtvSecondActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            FtvSecondActivity.getCountText(activity).setText((list.isEmpty() ? 0 : 1) + "/" + list.size());
            FtvSecondActivity.getEmptyText(activity).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        AppUtils.log("list failed " + url + " " + e);
        FtvSecondActivity.getLoadingAnim(activity).setVisibility(View.GONE);
        FtvSecondActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
    }
}
