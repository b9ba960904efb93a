/*
 * Changes the category adapter's selector colour on focus. While the list has focus the colour is
 * fully transparent, so the list's own focus selector shows; when focus leaves it becomes a fixed
 * solid colour.
 */
package app.ui.search.listener;

import android.view.View;

import com.calvemex.android.newhome.NewSearchActivity;

/**
 * While the category list has the focus its selector marks the row; when the focus leaves, the
 * shown category stays marked.
 */
public class CategoryFocusChangeListener implements View.OnFocusChangeListener {
    public NewSearchActivity act;

    public CategoryFocusChangeListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        NewSearchActivity.getCategoryAdapter(act).setSelectorColor(hasFocus ? "#00000000" : "#5A6570");
    }
}
