/*
 * Robolectric tests for MainActivity, the live player screen, reached as a user reaches it: open
 * starts HomeActivity, sets MyApplication.currentChannel, clicks the TV tile and builds
 * MainActivity from the intent that click started. Tests then press keys, drag on the surface,
 * click views and post TVBusEvents on EventBus, and check the shown channel name, ExoPlayer's
 * media URL and which overlays are visible. Channel 1 plays an HTTP file directly, and channel 2
 * plays an address from the engine (tvCore) ending in /stream/1001. bus resets EventBus before
 * each test and down destroys any activity still alive after it.
 */
package com.bx.live.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TVBusEvent;
import com.bx.live.service.TaskService;
import com.bx.soltv.R;
import com.bx.soltv.test.Wait;
import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.OneKey;
import com.google.android.exoplayer2.Player;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.prefs.data.util.PrefUtil;
import core.live.app.util.EpgTimeUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by open, or directly by a test. down reads a, so every test must assign it.
     */
    ActivityController<MainActivity> ctl;
    MainActivity a;

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    /**
     * A fresh EventBus for each test: Robolectric drops the main looper's queue between tests, and a
     * dropped delivery of the last test's engine event would leave the static bus's main-thread
     * poster waiting for good.
     */
    @Before
    public void bus() throws Exception {
        // Setting the private static defaultInstance to null makes the next EventBus.getDefault()
        // build a new bus, so subscribers and pending posts of earlier tests' activities are gone
        // too.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void down() {
        // Some tests destroy the activity themselves (touchSetsVolumeBrightnessAndLock), so only
        // an activity still alive is torn down here.
        if (!a.isDestroyed()) {
            ctl.pause().stop().destroy();
        }
    }

    /** Opens the live screen from HomeActivity's TV tile with the given channel remembered. */
    void open(int channelId, boolean setup) {
        HomeActivity home = HomeActivityTest.start(true);
        // The channel and type index are set before the click, so MainActivity opens on that
        // channel in the first type.
        MyApplication.currentChannel = MyApplication.getInstance().channelMap.get(channelId);
        MyApplication.lastTypeIndex = 0;
        home.findViewById(R.id.lay_tv).performClick();
        // With setup false only create runs, so a test can check the state before playback starts
        // and drive start and resume itself.
        ctl = Robolectric.buildActivity(MainActivity.class, Wait.started(MainActivity.class, 5000)).create();
        a = ctl.get();
        if (setup) {
            ctl.start().resume().visible();
        }
    }

    void key(int... codes) {
        for (int code : codes) {
            // Only ACTION_DOWN events are sent; no key-up follows.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    String url() {
        // Fails if the player has no media item yet, which is why tests wait for
        // getCurrentMediaItem() to be non-null before calling it.
        return a.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    String playing() {
        return a.loadName.getText().toString();
    }

    /** Waits for READY (or ENDED: the stream is short); ExoPlayer's loop needs the clock to move. */
    void ready() {
        // Polls in 20 ms idle steps for up to 15 s. Besides the player's state, the loading
        // animation must be GONE, so overlays are settled when it returns.
        Wait.until(() -> {
            Wait.idle(20);
            return a.player.getPlaybackState() >= Player.STATE_READY && a.loadAnimLayout.getVisibility() == View.GONE;
        }, 15000);
    }

    /** A vertical drag upwards at x: down, then two moves. */
    void drag(float x) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. y runs 300, 250, 200 at 20 ms steps,
            // so the finger moves 100 pixels upwards.
            a.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : 2, x, 300 - 50 * i, 0));
        }
    }

    PopupWindow password(String pwd) {
        // Fills the latest popup's password field and confirms. The popup is returned so the
        // caller can check whether it stayed open.
        PopupWindow p = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.et_pwd)).setText(pwd);
        p.getContentView().findViewById(R.id.btn_confirm).performClick();
        Wait.idle(0);
        return p;
    }

    @Test
    public void httpChannelPlaysInExoPlayer() {
        open(1, false);
        // Right after create, the channel name and the loading animation are already shown, before
        // playback has started.
        assertEquals("Canal Notícias", playing());
        assertEquals(View.VISIBLE, a.loadAnimLayout.getVisibility());
        ctl.start().resume().visible();
        ready();
        // Channel 1's address is an HTTP file that ExoPlayer plays without the engine.
        assertTrue(url().endsWith("/files/stream.wav"));
    }

    @Test
    public void tvbusChannelPlaysThroughEngineWithSpeed() {
        open(2, true);
        // Channel 2's media item exists only once the engine has handed over its address, so the
        // test waits up to 15 s for it.
        Wait.until(() -> a.player.getCurrentMediaItem() != null, 15000);
        assertTrue(url().endsWith("/stream/1001"));
        ready();
        // Once playing, bufferPrompt shows the speed as digits followed by "KB/s".
        Wait.until(() -> a.bufferPrompt.getText().toString().matches("\\d+KB/s"), 15000);
    }

    @Test
    public void okOpensTopBarAndListsPlay() {
        open(1, true);
        // OK shows the top bar. The play fragment lists three types with the first one checked,
        // and three channels of that type.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.topMainLayout.getVisibility());
        assertEquals(3, a.playFragment.typeView.getCount());
        assertEquals(0, a.playFragment.typeView.getCheckedItemPosition());
        assertEquals(3, a.playFragment.channelView.getCount());
        shadowOf(a.playFragment.channelView).performItemClick(1);
        assertEquals("Info 24h", playing());
        assertEquals(View.INVISIBLE, a.topMainLayout.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The list button swaps fragments: the list fragment becomes visible and the play fragment
        // is hidden. Item 4 of that list is "Esporte Total".
        a.listLayout.performClick();
        Wait.idle(0);
        assertTrue(a.listFragment.isVisible());
        assertFalse(a.playFragment.isVisible());
        shadowOf(a.listFragment.listView).performItemClick(4);
        assertEquals("Esporte Total", playing());
        assertEquals(View.INVISIBLE, a.topMainLayout.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // With the bar open, the first back only hides it; the second back finishes the activity.
        a.onBackPressed();
        assertEquals(View.INVISIBLE, a.topMainLayout.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void digitsAndUpDownSwitchChannels() {
        open(1, true);
        // A single digit is not acted on at once: 2.9 s after the key the old channel still plays,
        // and by 3.0 s channel 5, "Esporte Total", has taken over.
        key(KeyEvent.KEYCODE_5);
        Wait.idle(2900);
        assertEquals("Canal Notícias", playing());
        Wait.idle(100);
        assertEquals("Esporte Total", playing());
        // DOWN moves to "Arena TV", an engine channel whose URL ends in /stream/1002, and UP
        // returns to "Esporte Total".
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        Wait.idle(100);
        assertEquals("Arena TV", playing());
        Wait.until(() -> url().endsWith("/stream/1002"), 15000);
        key(KeyEvent.KEYCODE_DPAD_UP);
        Wait.idle(100);
        assertEquals("Esporte Total", playing());
    }

    @Test
    public void crChannelAsksPassword() {
        open(1, true);
        // With "1234" stored as cr_pwd, channel 6 asks for it, and the old channel keeps playing
        // while the popup is open.
        PrefUtil.put(a, "cr_pwd", "1234");
        key(KeyEvent.KEYCODE_6);
        Wait.idle(3000);
        assertEquals("Canal Notícias", playing());
        // A wrong entry keeps the popup open, clears the field and toasts "Senha incorreta". The
        // stored password then closes the popup and plays "Cine Privé".
        PopupWindow p = password("7");
        assertTrue(p.isShowing());
        assertEquals("", ((EditText) p.getContentView().findViewById(R.id.et_pwd)).getText().toString());
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertFalse(password("1234").isShowing());
        assertEquals("Cine Privé", playing());
    }

    @Test
    public void touchSetsVolumeBrightnessAndLock() {
        open(1, true);
        // Stream type 3 is AudioManager.STREAM_MUSIC. An upward drag near the right edge raises
        // the volume one step, and the label is volume*100/maxVolume in integer division, for
        // example 8 of 15 shows "53%".
        int volume = a.audioManager.getStreamVolume(3);
        drag(a.screenWidth - 10);
        assertEquals(View.VISIBLE, a.gesture_volume_layout.getVisibility());
        assertEquals(volume + 1, a.audioManager.getStreamVolume(3));
        assertEquals((volume + 1) * 100 / a.maxVolume + "%", a.geture_tv_volume_percentage.getText().toString());
        // An upward drag near the left edge sets the window brightness to 1.0, shows "100%" and
        // brings up the lock button.
        drag(10);
        assertEquals(View.VISIBLE, a.gesture_bright_layout.getVisibility());
        assertEquals(1.0f, a.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals("100%", a.geture_tv_bright_percentage.getText().toString());
        assertEquals(View.VISIBLE, a.lockView.getVisibility());
        a.lockView.performClick();
        // Clicking the lock sets controlsLocked, and the lock button hides again within seven
        // seconds.
        assertTrue(a.controlsLocked);
        Wait.until(() -> a.lockView.getVisibility() == View.GONE, 7000);
        a.onBackPressed();
        // The back press here leaves "pip_statue" stored as true. After reopening, MENU followed
        // by DPAD_DOWN still shows "Canal Notícias".
        assertEquals(true, PrefUtil.get(a, "pip_statue", false));
        ctl.pause().stop().destroy();
        open(1, true);
        key(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN);
        Wait.idle(100);
        assertEquals("Canal Notícias", playing());
    }

    @Test
    public void personButtonOpensNetworkCheck() {
        open(2, true);
        Wait.until(() -> a.player.getCurrentMediaItem() != null, 15000);
        a.personLayout.performClick();
        // The network check receives a OneKey carrying the current URL as its only speed-test URL,
        // stream id "1001" as its only shared id, and that URL's port.
        OneKey key = (OneKey) Wait.started(OneKeyCruiseActivity.class, 5000).getSerializableExtra("OneKey");
        assertEquals(List.of(url()), key.getSpeedTestUrls());
        assertEquals("1001", key.getStreamId());
        assertEquals(List.of("1001"), key.getShareStreamIds());
        assertEquals(android.net.Uri.parse(url()).getPort(), key.getPort());
    }

    @Test
    public void taskServiceRemindsOnce() {
        open(1, true);
        // currentTime joins a ten-character date and the time with no separator between them, so
        // substring(0, 10) and substring(10) split it. Every entry with statue 1 is moved to start
        // now, and reminded keeps the text expected for the last one.
        String now = EpgTimeUtils.currentTime();
        String reminded = null;
        for (List<EpgBean> list : MyApplication.getInstance().epgMap.values()) {
            for (EpgBean epg : list) {
                if (epg.statue == 1) {
                    epg.epgData = now.substring(0, 10);
                    epg.startTime = now.substring(10);
                    reminded = epg.name + " - " + MyApplication.getInstance().channelMap.get(epg.channelId).getChannelName();
                }
            }
        }
        // The activity starts TaskService. Built and started here, it starts TipPopupActivity
        // within eight seconds, with the tip text "programme name - channel name".
        TaskService s = Robolectric.buildService(TaskService.class, Wait.started(TaskService.class, 5000)).create().startCommand(0, 1).get();
        TipPopupActivity tip = Robolectric.buildActivity(TipPopupActivity.class, Wait.started(TipPopupActivity.class, 8000)).setup().get();
        assertEquals(reminded, ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        // Running the timer task once more starts no activity, so the same programme is reminded
        // only once.
        s.timerTask.run();
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        s.onDestroy();
    }

    @Test
    public void numberKeepsFourDigitsAndUnknownShowsTip() {
        open(1, true);
        // Digits collect up to four. A fifth starts a new number, "9". Three seconds later the
        // field is cleared and, with no channel 9, noChannelView shows while the current channel
        // keeps playing. It is hidden again after another three seconds.
        key(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertEquals("1234", a.numberSwitch.getText().toString());
        key(KeyEvent.KEYCODE_9);
        assertEquals("9", a.numberSwitch.getText().toString());
        Wait.idle(3000);
        assertEquals("", a.numberSwitch.getText().toString());
        assertEquals(View.VISIBLE, a.noChannelView.getVisibility());
        assertEquals("Canal Notícias", playing());
        Wait.idle(3000);
        assertEquals(View.GONE, a.noChannelView.getVisibility());
    }

    @Test
    public void firstPasswordIsSavedAndEmptyRefused() {
        open(1, true);
        key(KeyEvent.KEYCODE_6);
        Wait.idle(3000);
        // With no stored password, the first one entered becomes the password. An empty entry is
        // refused with a toast and the popup stays open.
        assertTrue(password("").isShowing());
        assertEquals("A senha não pode estar vazia.", ShadowToast.getTextOfLatestToast());
        assertFalse(password("42").isShowing());
        assertEquals("42", PrefUtil.get(a, "cr_pwd", ""));
        assertEquals("Cine Privé", playing());
    }

    @Test
    public void onPreparedWithoutChosenAddressPlaysNothing() {
        open(1, true);
        ready();
        // An engine onPrepared event while the HTTP channel plays is ignored: the player keeps
        // stream.wav and the loading animation stays hidden.
        EventBus.getDefault().post(new TVBusEvent("onPrepared", "{\"hls\":\"http://127.0.0.1:8686/stream/1001\"}"));
        Wait.idle(0);
        assertTrue(url().endsWith("/files/stream.wav"));
        assertEquals(View.GONE, a.loadAnimLayout.getVisibility());
    }

    @Test
    public void destroyEndsTheTimersAndThePlayer() throws Exception {
        // Threads that existed before the test are left out. The Timer- threads that remain
        // (java.util.Timer's default names) and ExoPlayer's playback thread must all end within
        // five seconds of destroy.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(1, true);
        ready();
        List<Thread> threads = new ArrayList<>(Thread.getAllStackTraces().keySet());
        threads.removeAll(before);
        threads.removeIf(t -> !t.getName().startsWith("Timer-"));
        threads.add(a.player.getPlaybackLooper().getThread());
        ctl.pause().stop().destroy();
        for (Thread t : threads) {
            t.join(5000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    @Test
    public void noChannelsThenLeavingAndComingBack() {
        MyApplication app = Wait.app();
        List<ChannelBean> channels = new ArrayList<>(app.channelList);
        // The channel list is emptied and currentChannel cleared before MainActivity is built
        // directly. Through a stop, restart and resume cycle, the loading animation stays visible.
        // finally puts the channels back for the other tests.
        app.channelList.clear();
        MyApplication.currentChannel = null;
        try {
            ctl = Robolectric.buildActivity(MainActivity.class).setup();
            a = ctl.get();
            ctl.pause().stop().restart().start().resume();
            assertEquals(View.VISIBLE, a.loadAnimLayout.getVisibility());
        } finally {
            app.channelList.addAll(channels);
        }
    }

    @Test
    public void stop104RetriesTheChannel() {
        open(2, true);
        ready();
        // The player is cleared and the engine stopped before the -104 stop event is posted. The
        // prompt shows "-104 Retry...", and the channel is requested again until /stream/1001 is
        // back in the player.
        a.player.clearMediaItems();
        a.tvCore.stop();
        EventBus.getDefault().post(new TVBusEvent("onStop", "{\"errno\":-104}"));
        assertEquals("-104 Retry...", a.bufferPrompt.getText().toString());
        Wait.until(() -> a.player.getCurrentMediaItem() != null, 15000);
        assertTrue(url().endsWith("/stream/1001"));
    }
}
