/*
 * A RecyclerView for D-pad navigation in grids of mCountSize items per row. On key-down, Up from
 * the first row is handed to the listener and consumed. Down, when focus search finds no view
 * below, scrolls one row ahead and keeps focus where it was. Left and Right report the focused
 * position but still pass through, and all other keys get default handling.
 */
package com.bx.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.soltv.R;

public class ExtendRecyclerView extends RecyclerView {

    public OnKeyNavigationListener mListener;
    /**
     * Items per row. The XML constructor reads it from the countSize attribute with a default of
     * 1, while the single-argument constructor leaves it at 0.
     */
    public int mCountSize;

    public ExtendRecyclerView(Context context) {
        super(context);
    }


    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendRecyclerView);
        mCountSize = typedArray.getInt(R.styleable.ExtendRecyclerView_countSize, 1);
        typedArray.recycle();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                View currentFocusView = getFocusedChild();
                try {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Adapter positions below mCountSize make up the first row; with 4 per row
                        // that is positions 0 to 3.
                        if (mListener != null && getChildAdapterPosition(getFocusedChild()) < mCountSize) {
                            mListener.onFirstRowUp();
                            return true;
                        }
                    } else {
                        // A null result means no focusable child is laid out below the focused
                        // one.
                        View nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocusView, FOCUS_DOWN);
                        if (nextFocus == null) {
                            int currentPosition = getChildAdapterPosition(currentFocusView);
                            // For example, with focus on position 5 and 4 per row, the list
                            // scrolls to 9 so the row below gets laid out.
                            int nextPosition = currentPosition + mCountSize;
                            this.scrollToPosition(nextPosition);
                            // Focus is put back on the current child so the scroll does not carry
                            // it away; the next Down press can then find the newly laid-out row.
                            currentFocusView.requestFocus();

                            // Returning true consumes the key. Returning false, without calling
                            // super, reports it unhandled; for example, 10 items, position 7 and 4
                            // per row give 11, which is more than 10, so false.
                            return nextPosition <= getAdapter().getItemCount();
                        }
                    }

                } catch (Exception e) {
                    // Exceptions are printed and dispatch falls through to the default below, for
                    // example on the Down path when no child has focus.
                    e.printStackTrace();
                }
            } else {
                // Horizontal moves are reported but not consumed, so the default dispatch still
                // moves focus.
                if (mListener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    int childAdapterPosition = getChildAdapterPosition(getFocusedChild());
                    mListener.onHorizontalMove(childAdapterPosition);


                }
            }
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * This overloads View.setOnKeyListener by parameter type; it sets only the navigation
     * listener, not a View.OnKeyListener.
     */
    public void setOnKeyListener(OnKeyNavigationListener listener) {
        this.mListener = listener;
    }

    public interface OnKeyNavigationListener {
        void onHorizontalMove(int position);

        void onFirstRowUp();
    }
}
