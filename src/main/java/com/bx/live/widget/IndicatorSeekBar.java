/*
 * A SeekBar subclass that adds no behaviour; its attribute constructor lets layouts declare it in
 * XML.
 */
package com.bx.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The time-shift seek bar; TimeShiftControlBarView keeps its time label over the thumb. */
public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
