/*
 * Robolectric tests for TimeShiftControlBarView, a seek bar whose steps shift a displayed time and
 * which marks EPG entries, plus small checks of EpgTimeUtils.minutesBetween, Url_Converter and
 * PingNetTraceRoute. Bar tests compare labels with curTime, which formats the clock shifted by the
 * bar's diffTime using the bar's own mSdf; bar() waits out a minute's last two seconds so both
 * read the same minute.
 */
package com.bx.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.bx.live.model.EpgBean;
import com.yc.netlib.model.EncryptUrlModel;
import com.yc.netlib.model.Url_Converter;
import com.yc.netlib.ping.PingNetTraceRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.live.app.util.EpgTimeUtils;

@RunWith(RobolectricTestRunner.class)
public class TimeShiftControlBarViewTest {

    /** The labels show the clock's minute: begin clear of a minute's end, so that the bar and the test read the same one. */
    static TimeShiftControlBarView bar() throws InterruptedException {
        // Sleeps while more than 58 s of the current minute have passed, leaving at least two
        // seconds before the minute changes.
        while (System.currentTimeMillis() % 60000 > 58000) {
            Thread.sleep(100);
        }
        return new TimeShiftControlBarView(RuntimeEnvironment.getApplication(), null);
    }

    static EpgBean epg(long at) {
        // The entry's date and start time are those of at in the default time zone, as
        // "yyyy-MM-dd" and "HH:mm".
        EpgBean e = new EpgBean("p" + at);
        e.epgData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(at));
        e.startTime = new SimpleDateFormat("HH:mm").format(new Date(at));
        return e;
    }

    static String curTime(TimeShiftControlBarView bar) {
        return bar.mSdf.format(new Date(System.currentTimeMillis() + bar.diffTime));
    }

    @Test
    public void barShowsLabelsFollowsKeysAndMarksTheEpg() throws Exception {
        TimeShiftControlBarView bar = bar();
        int[] reported = {-1};
        bar.setSeekBarListener(p -> reported[0] = p);
        // Two right presses report progress 2 to the listener and set diffTime to two minutes, one
        // minute per step.
        bar.indicatorSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        bar.indicatorSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(2, reported[0]);
        assertEquals(2 * 60000, bar.diffTime);
        assertEquals(curTime(bar), bar.vCurTime.getText().toString());
        assertEquals(TimeShiftControlBarView.getLocalTimeOther(-6), bar.vTopTime1.getText().toString());
        assertEquals(TimeShiftControlBarView.getLocalTimeOther(6), bar.vTopTime7.getText().toString());

        long now = System.currentTimeMillis(), hour = 3600000;
        ArrayList<EpgBean> list = new ArrayList<>();
        // Four programmes at 7 h and 1 h before now and 2 h and 10 h after it; only three of them
        // produce a line.
        for (long at : new long[]{now - 7 * hour, now - hour, now + 2 * hour, now + 10 * hour}) {
            list.add(epg(at));
        }
        bar.loadEpgList(list);
        int[] lines = {0};
        // A Canvas subclass counts drawLine calls instead of drawing, so the marks can be counted
        // without a bitmap.
        bar.re_epg.onDraw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines[0]++;
            }
        });
        assertEquals(3, lines[0]);
    }

    @Test
    public void curTimeMovesAMinutePerStep() throws Exception {
        TimeShiftControlBarView bar = bar();
        // Each step is paired with the diffTime expected after it: +1 gives 60000, −1 gives 0, −1
        // again gives −60000, and 0 leaves it unchanged. diffTime can go below zero.
        int[] steps = {1, -1, -1, 0};
        long[] diffs = {60000, 0, -60000, -60000};
        for (int i = 0; i < steps.length; i++) {
            bar.updateCurTime(steps[i]);
            assertEquals(diffs[i], bar.diffTime);
            assertEquals(curTime(bar), bar.vCurTime.getText().toString());
        }
    }

    @Test
    public void longListsKeepOnlyHalfHours() throws Exception {
        ArrayList<EpgBean> list = new ArrayList<>();
        // Sixteen entries, 15 minutes apart from 10:00 to 13:45. loadEpgList halves a 16-entry
        // list to 8, but keeps a 15-entry list whole.
        for (int i = 0; i < 16; i++) {
            EpgBean e = new EpgBean("p" + i);
            e.startTime = String.format("%02d:%02d", 10 + i / 4, i % 4 * 15);
            list.add(e);
        }
        TimeShiftControlBarView bar = bar();
        bar.loadEpgList(list);
        assertEquals(8, bar.epglist.size());
        bar.loadEpgList(new ArrayList<>(list.subList(0, 15)));
        assertEquals(15, bar.epglist.size());
    }

    @Test
    public void minutesBetweenCrossesMidnight() throws Exception {
        // Arguments are a date directly followed by a time. 23:30 to 00:15 on the next day gives
        // 45 minutes, and swapping them gives −45, so the result is signed and crosses midnight.
        assertEquals(45, EpgTimeUtils.minutesBetween("2024-03-0923:30", "2024-03-1000:15"));
        assertEquals(-45, EpgTimeUtils.minutesBetween("2024-03-1000:15", "2024-03-0923:30"));
    }

    @Test
    public void urlListRoundTripsAndEmptyIsNull() {
        Url_Converter converter = new Url_Converter();
        EncryptUrlModel url = new EncryptUrlModel();
        url.path = "tvbus://1001";
        String text = converter.convertToDatabaseValue(List.of(url));
        assertEquals("tvbus://1001", converter.convertToEntityProperty(text).get(0).getPath());
        // An empty list converts to null rather than to empty text.
        assertNull(converter.convertToDatabaseValue(new ArrayList<>()));
    }

    @Test
    public void traceRouteWithoutItsLibrary() {
        // release on an instance must not throw, and libraryLoaded stays false in the test JVM.
        new PingNetTraceRoute().release();
        assertFalse(PingNetTraceRoute.libraryLoaded);
    }
}
