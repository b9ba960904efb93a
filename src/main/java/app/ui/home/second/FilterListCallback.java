/*
 * Parses a VodBean answer, adds the filtered titles, advances the page counters and ends the
 * loading state. A failure only resets the loading flags so that another load can start.
 */
package app.ui.home.second;

import android.view.View;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.List;

import com.lzy.okgo.callback.StringCallback;

/** A page of filtered titles: page 1 replaces the grid, later pages are appended. */
public class FilterListCallback extends StringCallback {
    public NewSecondStarActivity activity;

    public FilterListCallback(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        List<VodBean.DataBean> list = new Gson().fromJson(body, VodBean.class).getData();
        if (activity.pageNumber == 1) {
            activity.vodList.clear();
            activity.contentRecycler.scrollToPosition(0);
        }
        activity.vodList.addAll(activity.filterVodList(list));
        activity.vodAdapter.notifyDataSetChanged();
        // pageIndex takes the page just loaded and pageNumber moves on: loading page 3 leaves
        // pageIndex at 3 and pageNumber at 4.
        activity.pageIndex = activity.pageNumber++;
        activity.loadMode = 2;
        // An empty page stops further paging.
        activity.canLoadMore = !list.isEmpty();
        done();
        activity.emptyText.setVisibility(activity.vodList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception e) {
        done();
    }

    /**
     * Both outcomes share this step, so the request flags are always cleared.
     */
    public void done() {
        activity.isLoadingMore = false;
        activity.isRequesting = false;
        activity.loadingAnim.setVisibility(View.GONE);
    }
}
