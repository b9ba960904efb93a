/*
 * Leanback HorizontalGridView that intercepts key-down events before the grid sees them. Only UP
 * and DOWN are redirected; every other key and every key-up go through the grid's normal dispatch.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import app.common.ui.listener.OnTitleFocusListener;

/**
 * The home title row: UP goes to the request view (the search button), DOWN into the page.
 */
public class TabHorizontalGridView extends HorizontalGridView {

    public View requestView;

    public TabHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestView(View view) {
        requestView = view;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && requestView != null) {
                // Returns whether the view took focus; either way the grid never handles this UP.
                return requestView.requestFocus();
            }
            // Only works when the view's context implements OnTitleFocusListener; otherwise DOWN
            // falls through to the grid.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getContext() instanceof OnTitleFocusListener) {
                ((OnTitleFocusListener) getContext()).focusViewPager();
                return true;
            }
        }
        // Key-ups for UP and DOWN still reach the grid here, even when their key-down was taken.
        return super.dispatchKeyEvent(event);
    }
}
