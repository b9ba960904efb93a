package com.calvemex.android.iptv.arb.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.core.config.AppConfig;
import com.calvemex.android.task.FirstInitTask;
import com.calvemex.android.task.SecondInitTask;
import com.yc.netlib.model.AiMode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.event.listener.CoreListener;
import app.tvcore.sdk.manager.TvCoreManager;

/** The app starts with no server answering: the start-up tasks give up and leave the config empty. */
@RunWith(RobolectricTestRunner.class)
public class StartServerDownTest {

    static String server, login, liveList;
    static List<AiMode.AdImgsBean> ads;

    @BeforeClass
    public static void up() {
        server = AppConfig.server;
        login = AppConfig.login;
        liveList = AppConfig.live_list;
        ads = AppConfig.adImages;
        AppConfig.server = "http://127.0.0.1:1/";
        AppConfig.login = "";
        AppConfig.live_list = "";
        AppConfig.adImages = null;
    }

    @AfterClass
    public static void down() {
        AppConfig.server = server;
        AppConfig.login = login;
        AppConfig.live_list = liveList;
        AppConfig.adImages = ads;
    }

    /** Runs the start-up work again through the runner and checks that all of it gave up. */
    static void assertTasksGiveUp() {
        MyApplication app = MyApplication.getInstance();
        TvCoreManager mgr = TvCoreManager.getInstance();
        mgr.setTimeout(10000);
        mgr.addListener(new FirstInitTask(app));
        mgr.addListener(new SecondInitTask(app));
        mgr.addListener(new CoreListener(app));
        long begin = System.currentTimeMillis();
        mgr.start();
        mgr.await();
        assertTrue(System.currentTimeMillis() - begin < 5000);
        assertEquals("", AppConfig.login);
        assertNull(AppConfig.adImages);
        assertFalse(app.loggedIn);
        assertTrue(app.channelList.isEmpty());
    }

    @Test
    public void appStartsAndTasksGiveUp() {
        assertTasksGiveUp();
    }
}
