/*
 * Tests the app-update path. MsgService asks the backend on a timer and broadcasts UPDATE with
 * url, version, pkgname and md5 extras. MsgBroadcastReceiver downloads the apk into the files dir
 * as pkgname_version.apk, checks its md5, broadcasts INSTALL, and finally asks for install
 * permission and opens the file. update() drives the real service to get a real UPDATE intent;
 * other tests feed that intent, sometimes altered, straight to a new receiver. Broadcasts pile up
 * on the shadow application, so tests clear them before looking for a new INSTALL.
 */
package com.calvemex.android.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.base.core.config.AppConfig;
import com.bx.soltv.test.Wait;
import com.calvemex.android.iptv.arb.film.AppConstants;
import com.calvemex.android.iptv.arb.film.MsgService;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.helper.common.util.Md5Util;
import com.nornenix.activity.FtvHomeActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MsgBroadcastReceiverTest {

    @BeforeClass
    public static void up() {
        Wait.backend();
    }

    /** OkDownload's provider, and free space, which Robolectric's file system lacks. */
    @Before
    public void okDownload() {
        Wait.okDownload();
        // Registers 1 << 20 (1,048,576) blocks as the total, free and available counts for the
        // files dir.
        ShadowStatFs.registerStats(MyApplication.getInstance().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** The UPDATE broadcast MsgService sends, once its timer has asked the backend. */
    static Intent update() {
        Wait.app();
        // Robolectric records service starts but does not run them. Taking the intent the app used
        // and passing it to buildService(...).create() brings MsgService and its timer to life.
        Robolectric.buildService(MsgService.class, Wait.started(MsgService.class, 15000)).create();
        // Polls until the timer's backend request has led to the broadcast; 15 s allows for the
        // network round trip.
        Wait.until(() -> sent(AppConstants.Action.UPDATE) != null, 15000);
        return sent(AppConstants.Action.UPDATE);
    }

    static Intent sent(String action) {
        // Returns the first recorded broadcast with that action, in recording order, or null.
        return shadowOf(MyApplication.getInstance()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).findFirst().orElse(null);
    }

    static File apk(Intent update) {
        // Must build the same name the receiver writes, e.g. com.bx.soltv_999.apk for the
        // backend's answer.
        return new File(Wait.app().getFilesDir(), update.getStringExtra("pkgname") + "_" + update.getStringExtra("version") + ".apk");
    }

    @Test
    public void serviceOffersTheNewerVersion() {
        Intent update = update();
        assertEquals(AppConfig.server + "files/app.apk", update.getStringExtra("url"));
        assertEquals("999", update.getStringExtra("version"));
        assertEquals("com.bx.soltv", update.getStringExtra("pkgname"));
        // Only the length is checked: an MD5 digest is 32 hex characters.
        assertEquals(32, update.getStringExtra("md5").length());
    }

    /** The VOD home starts MsgService once its receivers listen, and that start checks at once. */
    @Test
    public void vodHomeStartsTheCheckThenDownloadsChecksAndInstalls() {
        // Runs pending start-up posts, then clears started services, so the MsgService start found
        // next comes from the home screen, not from app start.
        Wait.idle(0);
        shadowOf(Wait.app()).clearStartedServices();
        ShadowActivity shadow = shadowOf(FtvHomeActivityTest.welcome());
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class, Wait.started(MsgService.class, 5000)).create();
        // Cancelling the timer leaves the explicit startCommand as the only thing that triggers
        // the check.
        service.get().timer.cancel();
        service.startCommand(0, 1);
        Wait.until(() -> sent(AppConstants.Action.INSTALL) != null, 15000);
        Intent update = sent(AppConstants.Action.UPDATE);
        // The downloaded file's digest must equal the advertised one before INSTALL counts as
        // correct.
        assertEquals(update.getStringExtra("md5"), Md5Util.getFileMd5(apk(update)));
        // Without install permission the receiver first asks for the unknown-sources setting.
        // Granting the permission on the package manager shadow and returning the result lets it
        // go on to ACTION_VIEW of a content URI.
        Wait.until(() -> shadow.peekNextStartedActivityForResult() != null, 5000);
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        shadowOf(Wait.app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(ask, 0, null);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void apkAlreadyThereIsDownloadedOnlyWhenItsMd5Differs() throws Exception {
        Intent update = update();
        File apk = apk(update);
        // Content whose md5 differs forces a new download, so no INSTALL is sent synchronously; it
        // comes only after the download finishes.
        Files.write(apk.toPath(), "stale".getBytes());
        new MsgBroadcastReceiver(null).onReceive(Wait.app(), update);
        assertNull(sent(AppConstants.Action.INSTALL));
        Wait.until(() -> sent(AppConstants.Action.INSTALL) != null, 15000);
        assertEquals(update.getStringExtra("md5"), Md5Util.getFileMd5(apk));
        shadowOf(Wait.app()).clearBroadcastIntents();
        MsgBroadcastReceiver receiver = new MsgBroadcastReceiver(null);
        // Now the correct file is already there, so INSTALL is sent at once with its path and no
        // wait is needed.
        receiver.onReceive(Wait.app(), update);
        assertEquals(apk.getPath(), sent(AppConstants.Action.INSTALL).getStringExtra("install_path"));
        // the update button then installs that file
        shadowOf(Wait.app()).clearNextStartedActivities();
        // Called with a null view; the started activity's data is a file-scheme URI of the apk,
        // unlike the content URI in the install flow above.
        receiver.clickListener.onClick(null);
        assertEquals(Uri.fromFile(apk), shadowOf(Wait.app()).getNextStartedActivity().getData());
    }

    @Test
    public void emptyAddressDoesNothing() {
        // An empty url makes the receiver create no file, send no INSTALL and leave maxRetry at
        // its starting value of 3.
        Intent update = update().putExtra("url", "");
        apk(update).delete();
        shadowOf(Wait.app()).clearBroadcastIntents();
        MsgBroadcastReceiver receiver = new MsgBroadcastReceiver(null);
        receiver.onReceive(Wait.app(), update);
        assertFalse(apk(update).exists());
        assertNull(sent(AppConstants.Action.INSTALL));
        assertEquals(3, receiver.maxRetry);
    }

    @Test
    public void failedDownloadIsTriedAgainUpToMaxRetry() {
        Intent update = update().putExtra("url", AppConfig.server + "files/missing.apk");
        apk(update).delete();
        shadowOf(Wait.app()).clearBroadcastIntents();
        MsgBroadcastReceiver receiver = new MsgBroadcastReceiver(null);
        receiver.onReceive(Wait.app(), update);
        // maxRetry counts down from 3 as downloads of the missing file fail; the test waits for
        // -1, the value after the last failed try, and then checks that no INSTALL was sent.
        Wait.until(() -> receiver.maxRetry == -1, 20000);
        assertNull(sent(AppConstants.Action.INSTALL));
    }
}
