package com.owen.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for TvFocusBorder's AbsFocusBorder (see FocusBorder): scales the focused view, restores the
 * one before, and draws the border around the focused view's scaled bounds. No animation or effects.
 */
public abstract class AbsFocusBorder extends View implements FocusBorder {

    public enum Mode { NOLL }

    public View focusedView;
    public Options options;

    public AbsFocusBorder(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFocus(View view, Options options) {
        if (focusedView != null && focusedView != view) {
            focusedView.setScaleX(1f);
            focusedView.setScaleY(1f);
        }
        view.setScaleX(options.scaleX);
        view.setScaleY(options.scaleY);
        focusedView = view;
        this.options = options;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusedView == null) {
            return;
        }
        int[] at = new int[2];
        int[] own = new int[2];
        focusedView.getLocationInWindow(at);
        getLocationInWindow(own);
        float left = at[0] - own[0];
        float top = at[1] - own[1];
        drawBorder(canvas, new RectF(left, top, left + focusedView.getWidth() * focusedView.getScaleX(),
                top + focusedView.getHeight() * focusedView.getScaleY()), options.roundRadius);
    }

    protected abstract void drawBorder(Canvas canvas, RectF rect, float radius);

    public abstract static class Builder {
        // This stand-in has no breathing light, shimmer or move animation, so these keep nothing.
        public Builder noBreathing() {
            return this;
        }

        public Builder noShimmer() {
            return this;
        }

        public Builder animMode(Mode mode) {
            return this;
        }

        public abstract FocusBorder build(Activity activity);
    }
}
