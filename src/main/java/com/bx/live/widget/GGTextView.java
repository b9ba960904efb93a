/*
 * A plain TextView subclass; its attribute constructor lets layouts inflate it from XML.
 */
package com.bx.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The live screen's message line. */
public class GGTextView extends TextView {
    public GGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
