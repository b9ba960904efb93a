package app.home.ui.helper;

import com.bx.live.activity.HomeActivity;

/**
 * Moves the banner pager to the next page (wrapping to the first) every 3 s while autoScroll is set.
 */
public class AutoScrollTask implements Runnable {

    public HomeActivity activity;

    public AutoScrollTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.autoScroll) {
            return;
        }
        int size = HomeActivity.getBanners(activity).size();
        if (size > 0) {
            HomeActivity.getViewPager(activity).setCurrentItem((HomeActivity.getCurrentPage(activity) + 1) % size);
        }
        HomeActivity.getHandler(activity).postDelayed(this, 3000);
    }
}
