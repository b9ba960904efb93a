/*
 * Tests the speed-test and P2P status screen against the backend. open builds the activity with or
 * without a OneKey extra, and speedTest builds a OneKey whose download list holds the backend's
 * speedtest file. Each test then reads the views or calls the activity's package-visible members
 * directly. The backend starts once per class, and OkDownload's provider is registered before
 * every test.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.base.core.config.AppConfig;
import com.bx.soltv.R;
import com.bx.soltv.test.Wait;
import com.calvemex.android.model.OneKey;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneKeyCruiseActivityTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    @Before
    public void okDownload() {
        Wait.okDownload();
    }

    /** Opened as live TV opens it; without a OneKey when oneKey is null. */
    static OneKeyCruiseActivity open(OneKey oneKey) {
        Intent intent = new Intent(Wait.app(), OneKeyCruiseActivity.class);
        if (oneKey != null) {
            intent.putExtra("OneKey", oneKey);
        }
        // setup() runs the whole create-start-resume sequence, so a finish() called in onCreate is
        // already visible when get() returns, as closesWithoutOneKey relies on.
        return Robolectric.buildActivity(OneKeyCruiseActivity.class, intent).setup().get();
    }

    static String text(OneKeyCruiseActivity a, int id) {
        return a.<android.widget.TextView>findViewById(id).getText().toString();
    }

    /**
     * With an empty streamId the last argument is an empty list; a non-empty id is also passed as
     * a one-element list, as the P2P test does with "1001".
     */
    static OneKey speedTest(String streamId, int port) {
        return new OneKey(List.of(AppConfig.server + "files/speedtest.bin"), streamId, port,
                streamId.isEmpty() ? List.of() : List.of(streamId));
    }

    @Test
    public void speedTestShowsSpeedsAndMovesTheDial() {
        OneKeyCruiseActivity a = open(speedTest("", 0));
        // each sample turns the dial over 500 ms: wait until it stands at the last one
        Wait.until(() -> {
            // Moving the clock 600 ms on each poll takes it past one 500 ms dial animation, so
            // each check sees a finished turn.
            Wait.idle(600);
            // The dial is compared with speedToVelocity of the last measured speed rather than a
            // fixed number, because the measured speed varies from run to run.
            return !a.speedSamples.isEmpty() && a.dashboardView.getVelocity() == a.speedToVelocity(a.lastSpeed);
        }, 15000);
        assertTrue(text(a, R.id.real_time_speed).endsWith(" MB/s"));
        assertTrue(text(a, R.id.average_speed).endsWith(" MB/s"));
        assertTrue(a.dashboardView.getVelocity() > 0);
    }

    @Test
    public void p2pStatusShowsTheTrackersFigures() {
        OneKeyCruiseActivity a = open(speedTest("1001", 8902));
        // The auth line and the peer, share-file and user counts (3, 1, 3) come from the backend's
        // answers and are shown without any wait.
        assertEquals("app鉴权：鉴权通过", text(a, R.id.tv_auth));
        assertEquals(a.getString(R.string.number_of_peers, 3), text(a, R.id.peersNub));
        assertEquals(a.getString(R.string.number_of_share_files, 1), text(a, R.id.shareFiles));
        assertEquals(a.getString(R.string.number_of_sharing_users, 3), text(a, R.id.shareUsers));
        // The play-file line appears only after later background work, so the test waits for it
        // and checks just the id and the loopback prefix.
        Wait.until(() -> text(a, R.id.playFiles).startsWith("1001: 127.0.0."), 10000);
    }

    @Test
    public void closesWithoutOneKey() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void speedToVelocityFollowsTheDialsBands() {
        OneKeyCruiseActivity a = open(null);
        // Paired by index with velocities: negatives and 0 give 0; the lowest band is proportional
        // (0.5 → 6, 1 → 12, 1.5 → 18); 3.5 gives 31; 100 and above clamp to 100.
        float[] speeds = {-5, 0, 0.5f, 1, 1.5f, 3.5f, 7, 15, 35, 65, 90, 100, 150};
        int[] velocities = {0, 0, 6, 12, 18, 31, 42, 56, 68, 81, 93, 100, 100};
        for (int i = 0; i < speeds.length; i++) {
            assertEquals("speed " + speeds[i], velocities[i], a.speedToVelocity(speeds[i]));
        }
    }

    @Test
    public void animateSpeedTakesAUnitButNotASlash() {
        OneKeyCruiseActivity a = open(null);
        // The text with "/s" leaves the dial at 0.
        a.animateSpeed("3.5 MB/s");
        Wait.idle(600);
        assertEquals(0, a.dashboardView.getVelocity());
        // Without the slash the number is used: 3.5 moves the dial to 31, the same value the table
        // above gives for 3.5.
        a.animateSpeed("3.5 MB");
        Wait.idle(600);
        assertEquals(31, a.dashboardView.getVelocity());
    }

    @Test
    public void authCodes() throws Exception {
        OneKeyCruiseActivity a = open(null);
        String tracker = AppConfig.dl_tracker;
        File answer = File.createTempFile("tracker", ".json");
        // The tracker address points at a temp file, so checkAuthStatus reads whatever the loop
        // writes there. It is restored in finally because AppConfig is static and shared with
        // later tests.
        AppConfig.dl_tracker = answer.toURI().toString();
        try {
            // Each pair holds a response body and the ending expected after the common prefix. The
            // empty body ends the same way as code 200.
            String[][] cases = {{"{\"code\":200}", "失败"}, {"{\"code\":300}", "通过"}, {"{\"code\":0}", "超时"}, {"", "失败"}};
            for (String[] c : cases) {
                Files.write(answer.toPath(), c[0].getBytes());
                a.checkAuthStatus();
                // The text is checked right after the call with no wait, so the check and its
                // update of the view run synchronously.
                assertEquals("app鉴权：鉴权" + c[1], text(a, R.id.tv_auth));
            }
        } finally {
            AppConfig.dl_tracker = tracker;
        }
    }
}
