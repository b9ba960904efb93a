package app.common.ui.listener;

/** A home title was clicked; isKid tells whether it is the kids title. */
public interface OnTitleSelectListener {
    void onItemSelected(boolean isKid);
}
