package com.calvemex.android.iptv.arb.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.base.core.config.AppConfig;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.TVBusEvent;
import com.bx.soltv.test.Wait;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.event.listener.CoreListener;
import app.tvcore.sdk.manager.TvCoreManager;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
        AppConfig.adImages = null;
        MyApplication.username = "";
    }

    @Test
    public void startLoadsConfigAndLogsIn() {
        MyApplication app = MyApplication.getInstance();
        Wait.until(() -> app.loggedIn, 10000);
        String b = AppConfig.server;
        assertEquals(b + "login?uid=", AppConfig.login);
        assertEquals(b + "live", AppConfig.live_list);
        assertEquals(b + "second", AppConfig.second);
        assertEquals(b + "list/", AppConfig.baseUrl);
        assertEquals(b + "ip", AppConfig.ipQuery);
        assertEquals(b + "stream/", AppConfig.bs_broak);
        assertTrue(AppConfig.adImages.size() >= 2);
        assertFalse(MyApplication.username.isEmpty());
        assertTrue(MyApplication.serverHost.matches("\\d+"));
    }

    @Test
    public void coreListenerLoadsLiveList() {
        MyApplication app = MyApplication.getInstance();
        TvCoreManager mgr = TvCoreManager.getInstance();
        mgr.setTimeout(10000);
        mgr.addListener(new CoreListener(app));
        mgr.start();
        mgr.await();
        assertFalse(app.typeList.isEmpty());
        for (ChannelBean ch : app.channelList) {
            assertSame(ch, app.channelMap.get(ch.getChannelId()));
            assertTrue(app.channelsByType.get(ch.getClassifyId()).contains(ch));
        }
        assertTrue(app.channelMap.keySet().containsAll(app.epgMap.keySet().stream().map(Integer::valueOf).toList()));
        assertFalse(app.epgMap.isEmpty());
    }

    public static class Events {
        final List<TVBusEvent> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TVBusEvent e) {
            got.add(e);
        }

        boolean has(String name) {
            return got.stream().anyMatch(e -> e.event.equals(name));
        }
    }

    @Test
    public void tvCoreEventsReachEventBus() {
        MyApplication app = MyApplication.getInstance();
        Wait.until(() -> app.loggedIn, 10000);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            app.getTvCore().start("tvbus://1001");
            Wait.until(() -> events.has("onPrepared") && events.has("onInfo"), 10000);
            assertTrue(events.got.stream().anyMatch(e -> e.event.equals("onPrepared")
                    && e.result.contains("\"http\":\"" + AppConfig.bs_broak + "1001\"")));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
