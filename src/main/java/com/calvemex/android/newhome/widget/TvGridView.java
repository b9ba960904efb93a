/*
 * A GridView subclass with no added behaviour, usable from XML layouts.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TvGridView extends GridView {
    public TvGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
