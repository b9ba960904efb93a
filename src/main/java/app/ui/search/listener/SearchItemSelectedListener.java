/*
 * Reacts to selection in the category list and in the result grid, all through the activity's
 * static accessors.
 */
package app.ui.search.listener;

import android.view.View;
import android.widget.AdapterView;

import com.bx.soltv.R;
import com.calvemex.android.model.Second_list_Model;
import com.calvemex.android.newhome.NewSearchActivity;

import java.util.List;

import app.view.adapter.list.search.SearchResultAdapter;

/**
 * In the category list: shows that category's titles. In the grid: shows "n/N" and asks for the
 * next page when the last row of a full page is reached.
 */
public class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public NewSearchActivity act;

    public SearchItemSelectedListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.speech_list) {
            // The category index is stored first; then the grid's list is replaced with that
            // category's titles, looked up by cid in the program map.
            NewSearchActivity.setCategoryIndex(act, position);
            Second_list_Model category = (Second_list_Model) NewSearchActivity.getCategories(act).get(position);
            List list = NewSearchActivity.setResultList(act, (List) NewSearchActivity.getProgramMap(act).get(category.getCid()));
            SearchResultAdapter adapter = NewSearchActivity.getResultAdapter(act);
            adapter.setData(list);
            // SearchResultAdapter.setData does not notify, so this call is what redraws the grid.
            adapter.notifyDataSetChanged();
            NewSearchActivity.getCategoryAdapter(act).setSelectedPosition(position);
            NewSearchActivity.setPageOffset(act, 0);
            // The offset goes back to 0 for the new list, and the value setResultCount returns
            // after storing the adapter's count is used as the total.
            NewSearchActivity.updatePageIndicator(act, 0, NewSearchActivity.setResultCount(act, adapter.getCount()));
        } else {
            int count = NewSearchActivity.getResultCount(act);
            NewSearchActivity.setPageOffset(act, position);
            NewSearchActivity.updatePageIndicator(act, position, count);
            // Asks for the next page once the selection reaches the last row: with 20 titles and
            // columnCount 5, positions 15 to 19 trigger, but only while more pages remain and no
            // request is running.
            if (position >= count - act.columnCount && NewSearchActivity.hasMore(act) && !NewSearchActivity.isLoading(act)) {
                NewSearchActivity.search(act, NewSearchActivity.getKeyword(act), NewSearchActivity.getPageIndex(act), 2);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
