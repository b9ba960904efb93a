/*
 * Calls onLoadMore with the current pageIndex whenever a scroll leaves the grid unable to move
 * further down. It fires on each such scroll event, not once per end reached.
 */
package app.ui.home.second;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.newhome.NewSecondStarActivity;

/** Asks for more titles once the grid shows its end. */
public class ContentScrollListener extends RecyclerView.OnScrollListener {
    public NewSecondStarActivity activity;

    public ContentScrollListener(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1)) {
            activity.onLoadMore(activity.pageIndex);
        }
    }
}
