package com.calvemex.android.iptv.arb.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.core.config.AppConfig;
import com.bx.soltv.test.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Wait.app();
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
}
