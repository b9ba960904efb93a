package app.ui.home.second;

import android.view.View;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.List;

import com.lzy.okgo.callback.StringCallback;

/** A page of filtered titles: page 1 replaces the grid, later pages are appended. */
public class FilterListCallback extends StringCallback {
    public NewSecondStarActivity a;

    public FilterListCallback(NewSecondStarActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess(String body) {
        List<VodBean.DataBean> list = new Gson().fromJson(body, VodBean.class).getData();
        if (a.pageNumber == 1) {
            a.vodList.clear();
            a.contentRecycler.scrollToPosition(0);
        }
        a.vodList.addAll(a.filterVodList(list));
        a.vodAdapter.notifyDataSetChanged();
        a.pageIndex = a.pageNumber++;
        a.loadMode = 2;
        a.canLoadMore = !list.isEmpty();
        done();
        a.emptyText.setVisibility(a.vodList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception e) {
        done();
    }

    public void done() {
        a.isLoadingMore = false;
        a.isRequesting = false;
        a.loadingAnim.setVisibility(View.GONE);
    }
}
