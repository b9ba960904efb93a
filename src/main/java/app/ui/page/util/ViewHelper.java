/*
 * bind makes the page the view's click listener, replacing any earlier listener.
 */
package app.ui.page.util;

import android.view.View;

/** Hands clicks on a page's root view to its page. */
public class ViewHelper {

    public static void bind(View.OnClickListener page, View view) {
        view.setOnClickListener(page);
    }
}
