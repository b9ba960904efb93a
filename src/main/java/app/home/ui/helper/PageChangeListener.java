package app.home.ui.helper;

import androidx.viewpager2.widget.ViewPager2;

import com.bx.live.activity.HomeActivity;

/**
 * Keeps HomeActivity's current page and the indicator dots in step with the pager.
 */
public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public HomeActivity activity;

    public PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        HomeActivity.refreshIndicator(activity, HomeActivity.setCurrentPage(activity, position));
    }
}
