/*
 * A plain View with only the two-argument inflation constructor, so it can be placed in XML
 * layouts.
 */
package com.yc.netlib.ping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Place of the ping output on the network check screen; nothing draws into it yet. */
public class PingView extends View {
    public PingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
