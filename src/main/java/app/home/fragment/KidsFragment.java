package app.home.fragment;

import com.nornenix.activity.FtvHomeActivity;

/** The KIDS page: a category page that shows the kids background while it is the current page. */
public class KidsFragment extends CategoryFragment {

    public KidsFragment(int id, String json) {
        super(id, json);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FtvHomeActivity) getActivity()).updateBackground(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((FtvHomeActivity) getActivity()).updateBackground(false);
    }
}
