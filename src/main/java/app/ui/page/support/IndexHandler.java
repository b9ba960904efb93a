/*
 * Bound to the main looper, so its messages run on the UI thread whichever thread creates it.
 */
package app.ui.page.support;

import android.os.Handler;
import android.os.Looper;

import com.calvemex.android.activity.IndexActivity;

/** Main-thread handler of the welcome page. */
public class IndexHandler extends Handler {

    public IndexHandler(IndexActivity activity) {
        super(Looper.getMainLooper());
    }
}
