/*
 * Wraps the live ExtendRecyclerView and exposes only its UP-on-first-row key event.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The live screens' ExtendRecyclerView, reporting UP on the first row as onFirstUp. */
public class ExtendRecyclerView extends com.bx.live.widget.ExtendRecyclerView {

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstUpListener(FirstUpListener listener) {
        // A View holds only one key listener, so this replaces any set before; horizontal moves
        // are ignored.
        setOnKeyListener(new OnKeyNavigationListener() {
            @Override
            public void onHorizontalMove(int position) {
            }

            @Override
            public void onFirstRowUp() {
                listener.onFirstUp();
            }
        });
    }

    public interface FirstUpListener {
        void onFirstUp();
    }
}
