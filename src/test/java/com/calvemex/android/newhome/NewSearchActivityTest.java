/*
 * Drives the search screen on a 960x540 landscape mdpi screen. start builds it after app start-up;
 * key sends a down/up pair and runs posted work; search types a query, presses search and waits
 * until the result or empty layout shows. Backend answers for "CA" and "ZZQ" are tested end to
 * end. Pages built by page() are fed straight to parseSearchResponse to check category grouping,
 * paging and the restricted-device rule without the network.
 */
package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.base.core.config.AppConfig;
import com.bx.soltv.R;
import com.bx.soltv.test.Wait;
import com.calvemex.android.model.Second_list_Model;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NewSearchActivityTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    static NewSearchActivity start() {
        Wait.app();
        NewSearchActivity a = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        // Runs work posted during setup before the test touches the views.
        Wait.idle(0);
        return a;
    }

    static void key(NewSearchActivity a, int code) {
        // Both actions are sent, as a remote sends them; idle(0) then runs any work the key
        // posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Wait.idle(0);
    }

    static NewSearchActivity search(String text) {
        NewSearchActivity a = start();
        a.inputEdit.setText(text);
        a.vSearch.performClick();
        // Either layout shows once the request finishes, whether or not it found matches.
        Wait.until(() -> a.resultLayout.isShown() || a.emptyLayout.isShown(), 15000);
        return a;
    }

    static List<String> names(NewSearchActivity a) {
        List<String> names = new ArrayList<>();
        for (Second_list_Model c : a.categories) {
            names.add(c.getName());
        }
        return names;
    }

    /**
     * Builds a response of n items with sid i and name T<i>. Only item 0 gets sortId sort and q
     * "1"; the rest get sortId "1" and q q. For example, page(2, "2", "1") gives T0 with q 1 and
     * T1 with q 2.
     */
    static String page(int n, String q, String sort) {
        StringBuilder s = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 0; i < n; i++) {
            s.append(i > 0 ? "," : "").append("{\"sid\":\"").append(i).append("\",\"name\":\"T").append(i)
                    .append("\",\"sortId\":\"").append(i == 0 ? sort : "1").append("\",\"q\":\"").append(i == 0 ? "1" : q).append("\"}");
        }
        return s.append("]}").toString();
    }

    @Test
    public void keyboardTypesAndEdits() {
        NewSearchActivity a = start();
        // RIGHT then CENTER types one grid key, then grid positions 35 and 0 and a space follow;
        // the assertion shows the keys come out as "B", "9", " ", "A".
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        a.keyboardGrid.performItemClick(null, 35, 35);
        a.spaceButton.performClick();
        a.keyboardGrid.performItemClick(null, 0, 0);
        assertEquals("B9 A", a.inputEdit.getText().toString());
        // The delete button and the DEL key each remove one character: "B9 A" becomes "B9".
        a.deleteButton.performClick();
        key(a, KeyEvent.KEYCODE_DEL);
        assertEquals("B9", a.inputEdit.getText().toString());
        a.clearButton.performClick();
        assertEquals("", a.inputEdit.getText().toString());
    }

    @Test
    public void emptyInputSaysSo() {
        NewSearchActivity a = start();
        a.vSearch.performClick();
        // With an empty input, a toast asks for text and no search runs, so neither layout shows.
        assertEquals(a.getString(R.string.search_input_content), ShadowToast.getTextOfLatestToast());
        assertFalse(a.resultLayout.isShown() || a.emptyLayout.isShown());
    }

    @Test
    public void resultsGroupedByCategory() {
        NewSearchActivity a = search("CA");
        assertTrue(a.resultLayout.isShown());
        assertTrue(a.speechText.getText().toString().startsWith("'CA'  "));
        // Categories keep this order. The grid shows the first category's results two to a page,
        // hence the page text "1/2".
        assertEquals(List.of("FILMES", "SÉRIES", "ANIME", "KIDS"), names(a));
        assertEquals("Cabana Azul", a.resultList.get(0).getName());
        assertEquals(2, a.speechGrid.getCount());
        assertEquals("1/2", a.pageText.getText().toString());
    }

    @Test
    public void noMatchShowsEmptyState() {
        NewSearchActivity a = search("ZZQ");
        assertTrue(a.emptyLayout.isShown());
        assertFalse(a.resultLayout.isShown());
    }

    @Test
    public void errorShowsFailedState() {
        String search = AppConfig.search;
        // An unknown path makes the request fail, which shows the empty layout and the failure
        // toast.
        AppConfig.search = AppConfig.server + "missing?keyword=";
        try {
            NewSearchActivity a = search("CA");
            assertTrue(a.emptyLayout.isShown());
            assertEquals(a.getString(R.string.search_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            AppConfig.search = search;
        }
    }

    @Test
    public void movingInListAndGridThenPlay() {
        NewSearchActivity a = search("CA");
        for (int i = 0; i < 3; i++) {
            key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals("Pinguim Pipoca", a.resultList.get(0).getName());
        assertEquals(2, a.speechGrid.getCount());
        a.speechGrid.requestFocus();
        // In the grid, RIGHT goes to page 2/2 and LEFT back to 1/2; one more LEFT on the first
        // page hands focus to the category list.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2/2", a.pageText.getText().toString());
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("1/2", a.pageText.getText().toString());
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(a.categoryList.hasFocus());
        assertEquals(3, a.categoryList.getSelectedItemPosition());
        // Clicking item 1 starts the player with that item's VodProgram in intent_param1.
        a.speechGrid.performItemClick(null, 1, 1);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseVideoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Castelo de Nuvens", ((VodProgram) started.getSerializableExtra("intent_param1")).getName());
    }

    @Test
    public void nextPageAddsOnlyNewResults() {
        NewSearchActivity a = search("CA");
        int found = a.allPrograms.size();
        a.hasMore = true; // as after a full first page: the stand-in has fewer than 100 matches
        a.speechGrid.requestFocus();
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The second page adds nothing new, so the screen shows "No More" and the count stays the
        // same.
        Wait.until(() -> "No More".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(found, a.allPrograms.size());
    }

    @Test
    public void trailingFullStopIsDropped() {
        NewSearchActivity a = search("CA。");
        assertTrue(a.speechText.getText().toString().startsWith("'CA'  "));
        assertTrue(a.resultLayout.isShown());
    }

    @Test
    public void otherCategoriesAreLeftOut() {
        NewSearchActivity a = start();
        // Item 0 has sortId 100, which matches no category and is dropped; the other two (sortId
        // 1) fill FILMES.
        NewSearchActivity.parseSearchResponse(a, page(3, "1", "100"));
        assertEquals(List.of("FILMES"), names(a));
        assertEquals(2, a.speechGrid.getCount());
    }

    @Test
    public void fullPageHasMore() {
        NewSearchActivity a = start();
        // 37 items are fewer than a full page of 100, so hasMore is false; a page of 100 sets it
        // true. The grid holds 37 + 100 = 137, so pages are appended, not replaced.
        NewSearchActivity.parseSearchResponse(a, page(37, "1", "1"));
        assertFalse(a.hasMore);
        NewSearchActivity.parseSearchResponse(a, page(100, "1", "1"));
        assertTrue(a.hasMore);
        assertEquals(137, a.speechGrid.getCount());
    }

    @Test
    public void restrictedDeviceHidesQuality2And3() {
        NewSearchActivity a = start();
        NewSecondStarActivityTest.restrict(true);
        // The extra item has q 3, so the page holds T0 (q 1), T1 (q 2) and the extra; with the
        // low-RAM flag set only T0 is left.
        NewSearchActivity.parseSearchResponse(a, page(2, "2", "1").replace("]}", ",{\"sortId\":\"1\",\"q\":\"3\"}]}"));
        assertEquals(1, a.speechGrid.getCount());
        assertEquals("T0", a.resultList.get(0).getName());
    }
}
