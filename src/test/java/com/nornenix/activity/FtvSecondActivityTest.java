/*
 * Robolectric tests for FtvSecondActivity on a landscape 960x540 dp screen, opened the way the
 * home opens it. A FtvHomeActivity is built, fetchSecondList is called for a class id, and the
 * activity it starts is built from that Intent. open() returns only once vodList holds the number
 * of titles the test passes in. That number comes either from the fetched list or from a DbUtil
 * text the test saves first. The tests check the left list, the nameText and countText labels,
 * focus and clicks in recyclerView, the started player and the toasts shown on failure.
 */
package com.nornenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bx.soltv.test.Wait;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.dolit.utils.common.DbUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class FtvSecondActivityTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    public static FtvSecondActivity openFilmes(int titles) {
        return open(1, "FILMES", titles);
    }

    /** Picks a title on the home as FtvHomeActivity does: fetch its text, then open the screen it starts. */
    static FtvSecondActivity open(int classId, String name, int titles) {
        Wait.app();
        // Touch mode is switched off so that requestFocus on a grid item can take focus; the
        // countText checks rely on that.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        FtvHomeActivity home = Robolectric.buildActivity(FtvHomeActivity.class).setup().get();
        // The title's name is set on the home before the fetch, because the started Intent is
        // expected to carry it as "name".
        home.currentName = name;
        home.fetchSecondList(classId);
        // peek leaves the Intent queued, so getNextStartedActivity on the next line still gets it.
        Wait.until(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        FtvSecondActivity a = Robolectric.buildActivity(FtvSecondActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Wait.idle(300);
        // A test that passes the wrong count fails here, once Wait.until's limit of 5000 runs out.
        Wait.until(() -> a.vodList.size() == titles, 5000);
        Wait.idle(100);
        return a;
    }

    static String text(FtvSecondActivity a, int pos) {
        // findViewByPosition returns null for a position that is not laid out, so pos must be on
        // screen.
        return ((TextView) a.recyclerView.getLayoutManager().findViewByPosition(pos)).getText().toString();
    }

    @Test
    public void filmesListsItemsAndTitlesAndPlays() {
        // FILMES is expected to show five left items, with the first selected, so nameText reads
        // "FILMES > Lançamentos". It also shows three titles with the first focused (1/3) and
        // saves the list under key 1_0. Focusing position 1 moves the count to 2/3, and clicking
        // it starts a player whose intent_param1 VodProgram has sid 102.
        FtvSecondActivity a = openFilmes(3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.leftAdapter.getCount(); i++) {
            names.add(a.leftItems.get(i).getName());
        }
        assertEquals("[Latest Release, New Arrival, Ação, Premium, Clássicos]", names.toString());
        assertEquals("FILMES > Lançamentos", a.nameText.getText().toString());
        assertEquals("1/3", a.countText.getText().toString());
        assertEquals("Noite Sem Fim", text(a, 0));
        assertNotNull(new DbUtil(a).GetJsonTxt("1_0", "1_0"));
        a.recyclerView.getLayoutManager().findViewByPosition(1).requestFocus();
        assertEquals("2/3", a.countText.getText().toString());
        a.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("102", ((VodProgram) play.getSerializableExtra("intent_param1")).getSid());
    }

    @Test
    public void seriesTitleOpensPausedAndOkPlaysAndPausesIt() {
        FtvSecondActivity a = open(2, "SÉRIES", 3);
        // A SÉRIES title is expected to open the player with playWhenReady false, and each
        // DPAD_CENTER key-down flips it.
        a.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        BaseVideoViewActivity player = Robolectric.buildActivity(BaseVideoViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertFalse(player.player.getPlayWhenReady());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(player.player.getPlayWhenReady());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(player.player.getPlayWhenReady());
    }

    @Test
    public void noCategoriesAsksToRetry() {
        Wait.app();
        // Class id 77 is started directly, bypassing the home; the activity is expected to show
        // the retry toast and leave vodList empty.
        Intent open = new Intent(MyApplication.getInstance(), FtvSecondActivity.class).putExtra("classId", 77).putExtra("name", "FILMES");
        FtvSecondActivity a = Robolectric.buildActivity(FtvSecondActivity.class, open).setup().get();
        Wait.idle(300);
        assertEquals("back and retry", ShadowToast.getTextOfLatestToast());
        assertTrue(a.vodList.isEmpty());
    }

    @Test
    public void cachedListIsShownInsteadOfRemote() {
        // Key 1_0 is where the first FILMES list is stored, so a text saved there replaces the
        // remote list: one title, Guardado, hence openFilmes(1).
        new DbUtil(MyApplication.getInstance()).SaveJsonTxt("1_0", "[{\"sid\":7,\"name\":\"Guardado\"}]");
        FtvSecondActivity a = openFilmes(1);
        assertEquals("Guardado", text(a, 0));
        assertEquals("1/1", a.countText.getText().toString());
    }

    @Test
    public void emptyCachedListKeepsGridAndWarns() {
        // An empty list under key 1_1 counts as an error when the second left item (position 1) is
        // clicked. The toast reads "error.", the three titles stay, and nameText still switches to
        // that item's name.
        new DbUtil(MyApplication.getInstance()).SaveJsonTxt("1_1", "[]");
        FtvSecondActivity a = openFilmes(3);
        a.leftList.performItemClick(null, 1, 1);
        Wait.idle(300);
        assertEquals("error.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, a.vodList.size());
        assertEquals("FILMES > Novo adicionados", a.nameText.getText().toString());
    }
}
