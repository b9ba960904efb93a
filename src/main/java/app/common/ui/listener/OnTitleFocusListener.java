package app.common.ui.listener;

/** Moves focus from the title row down into the current page. */
public interface OnTitleFocusListener {
    void focusViewPager();
}
