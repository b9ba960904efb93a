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
    public FtvSecondActivity a;
    public String fileName;
    public int index;
    public String url;

    public VodListCallback(FtvSecondActivity a, String fileName, int index, String url) {
        this.a = a;
        this.fileName = fileName;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onSuccess(String body) {
        if (!fileName.equals(FtvSecondActivity.getCacheFileName(a))) {
            return;
        }
        List<VodBean.DataBean> list = new Gson().fromJson(body, new VodListTypeToken(a).getType());
        if (!list.isEmpty()) {
            FtvSecondActivity.getDbUtil(a).SaveJsonTxt(FtvSecondActivity.getClassId(a) + "_" + index, body);
        }
        FtvSecondActivity.getPagesByPosition(a).put(index, list);
        FtvSecondActivity.getLoadingAnim(a).setVisibility(View.GONE);
        if (index == FtvSecondActivity.getPosition(a)) {
            List<VodBean.DataBean> vodList = FtvSecondActivity.getVodList(a);
            vodList.clear();
            vodList.addAll(list);
            FtvSecondActivity.getContentAdapter(a).notifyDataSetChanged();
            FtvSecondActivity.getRecyclerView(a).scrollToPosition(0);
            FtvSecondActivity.getRecyclerView(a).setVisibility(View.VISIBLE);
            FtvSecondActivity.getCountText(a).setText((list.isEmpty() ? 0 : 1) + "/" + list.size());
            FtvSecondActivity.getEmptyText(a).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        AppUtils.log("list failed " + url + " " + e);
        FtvSecondActivity.getLoadingAnim(a).setVisibility(View.GONE);
        FtvSecondActivity.getEmptyText(a).setVisibility(View.VISIBLE);
    }
}
