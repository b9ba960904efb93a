/*
 * Robolectric tests that reach FtvHomeActivity the way the app does: IndexActivity is built, it is
 * expected to start the home and finish, and the home is then built from the Intent it started.
 * The tests check the five titles and pager pages, the fetch of a title's second-level text before
 * FtvSecondActivity opens, the search and history buttons, the path from an item to the player,
 * intro and history, and the "home_data" cache. Every test goes through welcome(), after
 * Wait.backend has run once for the class. State that a test relies on must be seeded before
 * welcome() builds the home, because it is read at start-up: Main_model.Second_Info, the
 * "home_data" preference and DbUtil texts.
 */
package com.nornenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.common.ui.adapter.pager.HomePagerAdapter;
import app.home.fragment.CategoryFragment;
import app.prefs.data.util.PrefUtil;

import com.bx.soltv.R;
import com.bx.soltv.test.Wait;
import com.calvemex.android.activity.HistoryActivity;
import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.player.BaseVideoViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import cn.dolit.utils.common.DbUtil;

@RunWith(RobolectricTestRunner.class)
public class FtvHomeActivityTest {

    /**
     * A home answer cut off before its closing bracket: entry main_1 holds one item, sid 7 named
     * Cached, and main_2 is empty. Tests append either three more entries and the bracket, giving
     * five entries, or just the bracket, giving two.
     */
    static final String CACHED = "[{\"main_1\":{\"prodata\":[{\"sid\":7,\"name\":\"Cached\"}]}},{\"main_2\":{}}";

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    static MyApplication app() {
        return MyApplication.getInstance();
    }

    /** The welcome page as HomeActivity's VOD tile opens it; returns the home it starts. */
    public static FtvHomeActivity welcome() {
        Wait.app();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The home is built from the very Intent IndexActivity started, so it gets the same extras
        // as in the app. The index must already be finishing by then.
        Intent intent = Wait.started(FtvHomeActivity.class, 15000);
        assertTrue(index.isFinishing());
        FtvHomeActivity home = Robolectric.buildActivity(FtvHomeActivity.class, intent).setup().get();
        // Callers read the title grid and the pager right after this, so the home gets a Wait.idle
        // pass first.
        Wait.idle(100);
        return home;
    }

    /**
     * The title is selected and idled before the click because findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, and the click would then throw.
     */
    static void clickTitle(FtvHomeActivity home, int pos) {
        home.titleGrid.setSelectedPosition(pos);
        Wait.idle(100);
        home.titleGrid.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /**
     * Returns the first item view of the first row on pager page `page`: the CategoryFragment from
     * the HomePagerAdapter, its rows' child 0, then child 0 of that row's ll_row_items group. The
     * casts assume that layout, and page 1 is FILMES.
     */
    static TextView item(FtvHomeActivity home, int page) {
        CategoryFragment f = (CategoryFragment) ((HomePagerAdapter) home.viewPager.getAdapter()).getItem(page);
        return (TextView) ((ViewGroup) f.rows.getChildAt(0).findViewById(R.id.ll_row_items)).getChildAt(0);
    }

    @Test
    public void welcomeOpensHomeWithFiveTitlesAndPages() {
        // An empty list is saved under key 1_0 beforehand, and the assertion below expects opening
        // the home to leave that key empty.
        new DbUtil(app()).SaveJsonTxt("1_0", "[]");
        FtvHomeActivity home = welcome();
        assertNull(new DbUtil(app()).GetJsonTxt("1_0", "1_0"));
        // One guideMap key per category id is expected, and the home answer must have been stored
        // under the home_data preference.
        assertEquals(Set.of(1, 2, 39, 40, 100), home.guideMap.keySet());
        assertFalse(((String) PrefUtil.get(app(), "home_data", "")).isEmpty());
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            names[i] = home.gridTypes.get(i).getName();
        }
        assertEquals(Arrays.asList("Recomendação", "FILMES", "SÉRIES", "ANIME", "KIDS"), Arrays.asList(names));
        assertEquals(5, home.viewPager.getAdapter().getCount());
        // Selecting title 2 without clicking it is expected to move the pager to page 2 and put
        // that title's name in mainTitleView.
        home.titleGrid.setSelectedPosition(2);
        Wait.idle(100);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals("SÉRIES", home.mainTitleView.getText().toString());
    }

    @Test
    public void titleFetchesItsSecondLevelTextThenOpensIt() {
        // Clearing Second_Info forces a fetch. While it runs, loadingView is shown. The home then
        // starts FtvSecondActivity with classId 1 and name FILMES, stores the fetched text (which
        // contains leftList) under key 1, and hides loadingView.
        Main_model.Second_Info.clear();
        FtvHomeActivity home = welcome();
        clickTitle(home, 1);
        assertEquals(View.VISIBLE, home.loadingView.getVisibility());
        Intent second = Wait.started(FtvSecondActivity.class, 15000);
        assertEquals(1, second.getIntExtra("classId", 0));
        assertEquals("FILMES", second.getStringExtra("name"));
        assertTrue(Main_model.Second_Info.get(1).contains("leftList"));
        assertEquals(View.GONE, home.loadingView.getVisibility());
    }

    @Test
    public void cachedTitleOpensAtOnceAndRecommendedOpensNothing() {
        // With text already in Second_Info for ids 2 and 40, clicking SÉRIES (position 2) and KIDS
        // (position 4) starts FtvSecondActivity at once and leaves the cached text unchanged. KIDS
        // also sets kidsMode. Position 0, the recommendation title, is expected to start nothing
        // even after the longer idle.
        Main_model.Second_Info.put(2, "cached");
        Main_model.Second_Info.put(40, "cached");
        FtvHomeActivity home = welcome();
        clickTitle(home, 2);
        assertEquals("SÉRIES", shadowOf(app()).getNextStartedActivity().getStringExtra("name"));
        clickTitle(home, 4);
        assertEquals("KIDS", shadowOf(app()).getNextStartedActivity().getStringExtra("name"));
        assertTrue(home.kidsMode);
        assertEquals("cached", Main_model.Second_Info.get(2));
        clickTitle(home, 0);
        Wait.idle(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void searchAndHistoryButtonsOpenTheirScreens() {
        FtvHomeActivity home = welcome();
        // Both buttons start their screens from the home itself, so shadowOf(home), not the
        // application, holds the Intents.
        home.vSearch.performClick();
        assertEquals(NewSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.historyView.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemPlaysShowsItsIntroAndHistoryListsIt() {
        FtvHomeActivity home = welcome();
        // Walks the play path from the first item on the FILMES page to the player, its tv_intro
        // button and IntroDuctionActivity. Each screen is built from the Intent the one before it
        // started. Each screen must show the item's text as its name, and a newly built
        // HistoryActivity must list that name first.
        TextView item = item(home, 1);
        String name = item.getText().toString();
        item.performClick();
        BaseVideoViewActivity player = Robolectric.buildActivity(BaseVideoViewActivity.class, Wait.started(BaseVideoViewActivity.class, 15000)).setup().get();
        // player.detail is filled later rather than during setup, so nameText is read only once
        // detail is non-null.
        Wait.until(() -> player.detail != null, 15000);
        assertEquals(name, player.nameText.getText().toString());
        player.findViewById(R.id.tv_intro).performClick();
        IntroDuctionActivity intro = Robolectric.buildActivity(IntroDuctionActivity.class, Wait.started(IntroDuctionActivity.class, 15000)).setup().get();
        assertEquals(name, intro.nameText.getText().toString());
        assertFalse(intro.castText.getText().toString().isEmpty());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(name, ((ListView) history.findViewById(R.id.lv_history)).getAdapter().getItem(0));
    }

    @Test
    public void backFinishesTheHome() {
        FtvHomeActivity home = welcome();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cachedHomeOpensAtOnceAndIsRefreshedWithoutASecondHome() {
        // A full five-entry cached answer: the home is expected to show its Cached item at once.
        // It must then overwrite home_data with the fetched answer while starting no other
        // activity.
        String cached = CACHED + ",{\"main_39\":{}},{\"main_40\":{}},{\"main_100\":{}}]";
        PrefUtil.put(app(), "home_data", cached);
        FtvHomeActivity home = welcome();
        assertEquals("Cached", item(home, 1).getText().toString());
        Wait.until(() -> !cached.equals(PrefUtil.get(app(), "home_data", "")), 15000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void homeAnswerWithFewerThanFiveEntriesKeepsTheFirstOnes() {
        // A two-entry answer: guideMap keeps only ids 1 and 2, yet the pager still has five pages
        // and page 1 shows the cached item.
        PrefUtil.put(app(), "home_data", CACHED + "]");
        FtvHomeActivity home = welcome();
        Map<Integer, String> map = home.guideMap;
        assertEquals(Set.of(1, 2), map.keySet());
        assertEquals(5, home.viewPager.getAdapter().getCount());
        assertEquals("Cached", item(home, 1).getText().toString());
    }
}
