/*
 * Tests the filter screen reached from FtvSecondActivity's filter button. open clicks that button,
 * takes the intent it starts, builds the activity from it, moves focus down from the filter button
 * and waits until the grid holds the expected number of titles. restrict flips ActivityManager's
 * low-RAM flag, which the screen treats as a restricted device, and is shared with the search
 * tests. The last two tests build the activity without create and call its filter methods
 * directly.
 */
package com.calvemex.android.newhome;

import static com.nornenix.activity.FtvSecondActivityTest.openFilmes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.bx.soltv.test.Wait;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;
import com.nornenix.activity.FtvSecondActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dolit.utils.common.DbUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class NewSecondStarActivityTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    /** The filter screen as FtvSecondActivity's filter button opens it, showing its first item's titles. */
    static NewSecondStarActivity open(int titles) {
        return open(openFilmes(3), titles);
    }

    static NewSecondStarActivity open(FtvSecondActivity second, int titles) {
        second.filterLayout.performClick();
        // Robolectric records the started intent instead of launching it, so building from that
        // intent gives the screen the same extras the button sent.
        NewSecondStarActivity a = Robolectric.buildActivity(NewSecondStarActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        a.filterButton.requestFocus();
        // onKeyDown is called directly, not dispatched; idle(600) then runs the delayed loading it
        // posts.
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Wait.idle(600);
        Wait.until(() -> a.vodList.size() == titles, 5000);
        return a;
    }

    static View filter(NewSecondStarActivity a, int pos) {
        // Moving the clock lets the RecyclerView lay out, so the view holder at pos exists before
        // it is looked up.
        Wait.idle(100);
        return a.filterRecycler1.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void restrict(boolean on) {
        shadowOf((ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(on);
    }

    @Test
    public void filterChoiceNarrowsGridAndNextPageLoads() {
        NewSecondStarActivity a = open(3);
        assertEquals(6, a.leftData.size());
        assertEquals("Noite Sem Fim", a.vodList.get(0).getName());
        // MENU opens the filter rows; choosing option 1 reloads the grid with at least 10 titles.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        filter(a, 1).performClick();
        Wait.until(() -> a.vodList.size() >= 10, 5000);
        // Scrolling to the last title loads the next page, bringing the total to 11; none of the
        // filtered-out names may appear.
        a.contentRecycler.scrollToPosition(a.vodList.size() - 1);
        Wait.until(() -> a.vodList.size() == 11, 5000);
        for (VodBean.DataBean t : a.vodList) {
            assertFalse(t.getName(), Arrays.asList("Cidade Fantasma", "Fogo Cruzado", "Samurai do Vento").contains(t.getName()));
        }
    }

    @Test
    public void itemShowsItsOwnTitlesNotWhatTheSecondLevelScreenCachedAtItsPosition() {
        FtvSecondActivity second = openFilmes(3);
        second.leftList.performItemClick(null, 2, 2);
        Wait.idle(600);
        // Waits until the second-level screen has cached item 2's titles under "1_2", so the
        // filter screen could read that cache; it must fetch "Aurora Boreal" instead.
        Wait.until(() -> new DbUtil(second).GetJsonTxt("1_2", "1_2") != null, 5000);
        NewSecondStarActivity a = open(second, 3);
        assertEquals("Filmes 4K", a.leftData.get(2).getName());
        a.leftList.performItemClick(null, 2, 2);
        // The clock is moved twice because the selection's loading runs through more than one
        // delayed step.
        Wait.idle(600);
        Wait.idle(600);
        Wait.until(() -> a.vodList.size() == 3 && a.vodList.get(0).getName().equals("Aurora Boreal"), 5000);
    }

    @Test
    public void restrictedDeviceLeavesOutItemsAndTitles() {
        restrict(true);
        NewSecondStarActivity a = open(3);
        List<Integer> ids = new ArrayList<>();
        for (ItemLeftDataBean i : a.leftData) {
            ids.add(i.getId());
        }
        // With the low-RAM flag set only items 11 to 14 remain, and item 1 then shows two titles.
        assertEquals("[11, 12, 13, 14]", ids.toString());
        a.leftList.performItemClick(null, 1, 1);
        Wait.idle(600);
        Wait.idle(600);
        Wait.until(() -> a.vodList.size() == 2, 5000);
        assertEquals("Céu de Pedra", a.vodList.get(0).getName());
    }

    @Test
    public void filterChoiceTogglesWithinRow() {
        NewSecondStarActivity a = open(3);
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        filter(a, 1).performClick();
        filter(a, 2).performClick();
        assertFalse(filter(a, 1).isSelected());
        assertTrue(filter(a, 2).isSelected());
        // filterIndices[0] holds the chosen position in the first row. Choosing another option
        // moves the selection, and choosing the selected one again clears it back to 0.
        assertEquals(2, a.filterIndices[0]);
        filter(a, 2).performClick();
        assertFalse(filter(a, 2).isSelected());
        assertEquals(0, a.filterIndices[0]);
    }

    @Test
    public void filterKeys() {
        NewSecondStarActivity a = Robolectric.buildActivity(NewSecondStarActivity.class).get();
        // Positions 1 to 5 give the region, type, date, subtitle and language keys; 6 gives an
        // empty string, which the trailing comma shows.
        assertEquals("regionid=,typeid=,dateid=,subtitleid=,languageid=,", a.getFilterKey(1) + "," + a.getFilterKey(2) + ","
                + a.getFilterKey(3) + "," + a.getFilterKey(4) + "," + a.getFilterKey(5) + "," + a.getFilterKey(6));
    }

    @Test
    public void unrestrictedDeviceKeepsEverything() {
        restrict(false);
        NewSecondStarActivity a = Robolectric.buildActivity(NewSecondStarActivity.class).get();
        Gson gson = new Gson();
        List<VodBean.DataBean> titles = Arrays.asList(gson.fromJson("[{\"quality\":2},{\"quality\":3}]", VodBean.DataBean[].class));
        List<ItemLeftDataBean> left = Arrays.asList(gson.fromJson("[{\"id\":491},{\"id\":496}]", ItemLeftDataBean[].class));
        // assertSame shows that an unrestricted device gets back the very list passed in, not a
        // filtered copy.
        assertSame(titles, a.filterVodList(titles));
        assertSame(left, a.filterLeftItems(left));
    }
}
