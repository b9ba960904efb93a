/*
 * Robolectric tests that drive HomeActivity and the screens it opens: the first-start guide, the
 * banner pager with its indicator dots, the info and user lines, the tiles and the intents they
 * start, the exit popup and the tip dialog. Every test goes through start, which stores the guide
 * flag and builds the activity up to resumed and visible, so the tests share the MyApplication
 * state prepared in up. Tests that swap static fields (AppConfig.adImages,
 * MyApplication.serverHost) put the old value back in finally, so later tests still see the
 * configured values.
 */
package com.bx.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.core.config.AppConfig;
import com.bx.live.model.ChannelBean;
import com.bx.soltv.R;
import com.bx.soltv.test.Wait;
import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yc.netlib.model.AiMode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.prefs.data.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Runs once before any test of this class, so the backend work is shared by all tests instead
     * of being repeated for each one.
     */
    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    /** Starts HomeActivity once the app's start-up (config, login) is over, as a user opening it later would. */
    static HomeActivity start(boolean guideSeen) {
        MyApplication app = Wait.app();
        // With guideSeen true, false is written under "guide", and HomeActivity then starts no
        // GuideActivity. With false, the preference is left as it is, so the guide appears only if
        // nothing earlier stored that flag.
        if (guideSeen) {
            PrefUtil.put(app, "guide", false);
        }
        // setup() runs create, start, postCreate, resume and visible, so views are laid out and
        // click and focus handlers are live when the test gets the activity.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static int dot(HomeActivity home, int i) {
        // Reads the drawable resource the i-th indicator ImageView was created from, so tests can
        // compare it with R.drawable.indicator_active or indicator_inactive. It assumes every
        // child of indicatorLayout is an ImageView and that i is in range.
        return shadowOf(((ImageView) home.indicatorLayout.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guideOnFirstStartOnly() {
        // start(false) leaves the guide flag untouched, so the first intent HomeActivity started
        // must be the one for GuideActivity. Robolectric only records it, so the test builds the
        // guide from that intent itself.
        Intent guide = shadowOf(start(false)).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The guide is still open before each of three clicks and is finishing only after the
        // third, so the third click on the image is the one that closes it.
        for (int i = 0; i < 3; i++) {
            assertFalse(g.isFinishing());
            g.findViewById(R.id.iv_img).performClick();
        }
        assertTrue(g.isFinishing());
        // Once the guide has run, a new HomeActivity starts nothing, which shows the guide appears
        // on the first start only.
        assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void bannersFromConfigWithDotsAndAutoAdvance() {
        HomeActivity home = start(true);
        // The pager gets one page and the indicator row gets one dot per configured ad image. More
        // than one image is needed, or there is no second page to advance to.
        int n = AppConfig.adImages.size();
        assertTrue(n > 1);
        assertEquals(n, home.viewPager.getAdapter().getItemCount());
        assertEquals(n, home.indicatorLayout.getChildCount());
        assertEquals(R.drawable.indicator_active, dot(home, 0));
        RecyclerView pages = (RecyclerView) home.viewPager.getChildAt(0);
        // Waits up to ten seconds until the first page's ImageView holds a drawable, so the
        // auto-advance check starts only after the banner image has loaded.
        Wait.until(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null, 10000);
        // About three seconds later the pager has moved from page 0 to page 1. The active dot has
        // followed it, and page 0's dot has turned inactive.
        Wait.idle(3000);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.indicator_active, dot(home, 1));
        assertEquals(R.drawable.indicator_inactive, dot(home, 0));
    }

    @Test
    public void infoAndUserLines() {
        // The id is stored before the activity is built because the info line is filled during
        // setup. With "0123456789abcdef", the expected line carries only its last eight
        // characters, "89abcdef", after "-A:".
        Settings.System.putString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        HomeActivity home = start(true);
        assertEquals("M:" + AppConfig.Device.uid + "-A:89abcdef-20260102", home.infoText.getText().toString());
        assertFalse(MyApplication.username.isEmpty());
        // The user line shows MyApplication.username as it is, and the days line shows serverHost
        // followed by " Dias" (see daysTextRule for values above 3650).
        assertEquals(MyApplication.username, home.userIdText.getText().toString());
        assertEquals(MyApplication.serverHost + " Dias", home.userDaysText.getText().toString());
    }

    /**
     * Renders text as a 100×100 QR bitmap, black where the matrix bit is set and white elsewhere,
     * so decodeQrCode can be given a known code without a camera or gallery.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void tilesOpenTheirTargets() throws Exception {
        HomeActivity home = start(true);
        ShadowActivity sa = shadowOf(home);
        // Each getNextStartedActivity call consumes the intent it returns, so clicks and reads
        // must alternate in the same order.
        home.tvLayout.performClick();
        assertEquals(MainActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        home.vodLayout.performClick();
        assertEquals(IndexActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        home.renewLayout.performClick();
        ShadowActivity.IntentForResult renew = sa.getNextStartedActivityForResult();
        assertEquals(TipPopupActivity.class.getName(), renew.intent.getComponent().getClassName());
        assertEquals(home.daysRequestCode, renew.requestCode);
        home.defaultImage.performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1000, pick.requestCode);
        // Decoding a bitmap that holds "sol-tv" toasts "Result: " followed by the decoded text.
        home.decodeQrCode(qr("sol-tv"));
        assertEquals("Result: sol-tv", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.iv_left_icon).performClick();
        Wait.idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Focusing a tile scales it up to 1.1, checked within 0.001.
        home.tvLayout.requestFocus();
        assertEquals(1.1f, home.tvLayout.getScaleX(), 0.001f);
    }

    @Test
    public void pickedImageWithoutCode() {
        HomeActivity home = start(true);
        home.defaultImage.performClick();
        // Returns the picker's own intent with RESULT_OK and a media URI from which no code can be
        // read, so HomeActivity answers with the "No Result" toast.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("No Result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitPopup() {
        HomeActivity home = start(true);
        // Back does not finish at once. It shows a PopupWindow, read here through the
        // application's shadow. Cancel only hides it. A second back shows a new popup whose exit
        // button finishes the activity and kills the process, which ShadowProcess records instead
        // of actually killing it.
        home.onBackPressed();
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exit).performClick();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void coreListenerFillsChannelLists() {
        MyApplication app = MyApplication.getInstance();
        start(true);
        // Channel and EPG data arrive after start without being awaited there, so the test polls
        // for up to ten seconds until both collections are filled.
        Wait.until(() -> !app.channelList.isEmpty() && !app.epgMap.isEmpty(), 10000);
        // channelsByType has one entry per type, and channelMap has as many keys as channelList
        // has items, so no two channels share an id. Each channel is stored by id as the very same
        // object and appears in the list of its classify id.
        assertEquals(app.typeList.size(), app.channelsByType.size());
        assertEquals(app.channelList.size(), app.channelMap.size());
        for (ChannelBean ch : app.channelList) {
            assertSame(ch, app.channelMap.get(ch.getChannelId()));
            assertTrue(app.channelsByType.get(ch.getClassifyId()).contains(ch));
        }
        // EPG keys are strings, and each one must parse to the id of a known channel.
        assertTrue(app.epgMap.keySet().stream().allMatch(id -> app.channelMap.containsKey(Integer.valueOf(id))));
    }

    @Test
    public void tipsCloseOnEitherButton() {
        HomeActivity home = start(true);
        // The same flow runs once per button id: both the left icon's dialog and TipPopupActivity
        // use btn_cancel and btn_confirm, and either button closes them.
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_confirm}) {
            home.findViewById(R.id.iv_left_icon).performClick();
            Wait.idle(0);
            Dialog tip = ShadowDialog.getLatestDialog();
            tip.findViewById(id).performClick();
            assertFalse(tip.isShowing());
            home.renewLayout.performClick();
            // Robolectric only records the renew tile's intent, so the test builds
            // TipPopupActivity from it to check the tip text and the buttons.
            TipPopupActivity popup = Robolectric.buildActivity(TipPopupActivity.class,
                    shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
            assertEquals("Para renovar a sua assinatura, contacte o seu revendedor.", ((TextView) popup.findViewById(R.id.tv_tip)).getText().toString());
            popup.findViewById(id).performClick();
            assertTrue(popup.isFinishing());
        }
    }

    @Test
    public void daysTextRule() {
        HomeActivity home = start(true);
        // serverHost holds the day count shown in the days line. It is saved here and restored in
        // finally, so later tests see the backend's value again.
        String days = MyApplication.serverHost;
        try {
            // Traced rule: "3650" reads "3650 Dias", while "3651" and the non-numeric "n/a" both
            // read "Datas ilimitadas". Any count above 3650, or no number at all, shows as
            // unlimited.
            MyApplication.serverHost = "3650";
            home.updateDays();
            assertEquals("3650 Dias", home.userDaysText.getText().toString());
            MyApplication.serverHost = "3651";
            home.updateDays();
            assertEquals("Datas ilimitadas", home.userDaysText.getText().toString());
            MyApplication.serverHost = "n/a";
            home.updateDays();
            assertEquals("Datas ilimitadas", home.userDaysText.getText().toString());
        } finally {
            MyApplication.serverHost = days;
        }
    }

    @Test
    public void indicatorsForNoneAndOne() {
        // several banners: bannersFromConfigWithDotsAndAutoAdvance
        start(true);
        List<AiMode.AdImgsBean> config = AppConfig.adImages;
        try {
            // With an empty image list no dots are made. With one image there is one dot, but the
            // row is INVISIBLE, hidden while still taking its space in the layout.
            AppConfig.adImages = new ArrayList<>();
            HomeActivity none = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(0, none.indicatorLayout.getChildCount());
            AppConfig.adImages.add(config.get(0));
            HomeActivity one = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(1, one.indicatorLayout.getChildCount());
            assertEquals(View.INVISIBLE, one.indicatorLayout.getVisibility());
        } finally {
            AppConfig.adImages = config;
        }
    }
}
