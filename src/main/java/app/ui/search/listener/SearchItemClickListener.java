/*
 * Handles clicks on both the category list and the result grid, told apart by the parent view id.
 */
package app.ui.search.listener;

import android.view.View;
import android.widget.AdapterView;

import com.bx.soltv.R;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;

/**
 * A category click shows its titles; a title click plays it.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public NewSearchActivity act;

    public SearchItemClickListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.speech_list) {
            // A click on a category does what moving onto it does, so the selected listener fills
            // the grid, and the return skips the play path.
            act.categorySelectListener.onItemSelected(parent, view, position, id);
            return;
        }
        SearchResModel_Speech.ResProgram program = (SearchResModel_Speech.ResProgram) NewSearchActivity.getResultList(act).get(position);
        // Only sid, name and logo are copied; the player then fetches the rest of the detail by
        // sid.
        VodProgram film = new VodProgram();
        film.setSid(program.getSid());
        film.setName(program.getName());
        film.setLogo(program.getLogo());
        BaseVideoViewActivity.start(act, film);
    }
}
