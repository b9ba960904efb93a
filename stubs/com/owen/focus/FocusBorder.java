package com.owen.focus;

import android.view.View;

/**
 * Stand-in for the TvFocusBorder library (com.owen.focus, not served by the registry): a border view
 * laid over the activity's content that follows the focused view, which it scales by the Options.
 * Only the members HomeActivity calls.
 */
public interface FocusBorder {

    View getView();

    void onFocus(View focusedView, Options options);

    class Builder {
        public ColorFocusBorder.Builder asColor() {
            return new ColorFocusBorder.Builder();
        }
    }

    class Options {
        public float scaleX, scaleY, roundRadius;
    }

    class OptionsFactory {
        public static Options get(float scaleX, float scaleY, float roundRadius) {
            Options options = new Options();
            options.scaleX = scaleX;
            options.scaleY = scaleY;
            options.roundRadius = roundRadius;
            return options;
        }
    }
}
