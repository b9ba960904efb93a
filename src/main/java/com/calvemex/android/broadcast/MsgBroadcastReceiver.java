/*
 * Handles the app's self-update from the broadcast side. An UPDATE broadcast copies its extras
 * into the public fields and picks a save directory. downloadApk then either reuses an APK already
 * on disk whose MD5 matches, or queues an okdownload task whose listener gets this receiver.
 * Install is requested through an INSTALL broadcast carrying the file path, or directly through
 * installApk. UpdateClickListener and ApkDownloadListener share this instance's state through the
 * static accessors. mContext and saveDir are only set in onReceive, so the download and install
 * methods must run after a broadcast has arrived.
 */
package com.calvemex.android.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.base.core.config.AppConfig;
import com.liulishuo.okdownload.DownloadTask;

import com.helper.common.util.Md5Util;
import app.tool.lang.text.util.StringUtil;
import com.calvemex.android.iptv.arb.film.AppConstants;

import java.io.File;

public class MsgBroadcastReceiver extends BroadcastReceiver {
    public String msg = "";

    public String type = "";

    public String url = "";

    public String version = "";

    public String pkgName = "";

    public String md5 = "";

    public String tag = "MsgBroadcastReceiver";

    public Context mContext;

    public int maxRetry = 3;

    /**
     * Always ends with "/" so a file name can be appended directly.
     */
    public String saveDir;

    public Activity activity;
    public Button button;
    public PopupWindow popupWindow;

    public MsgBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    public String apkPath = "";

    /**
     * Built while the object is constructed and holds this receiver, so it reads the fields as
     * they are when clicked.
     */
    public View.OnClickListener clickListener = new UpdateClickListener(this);

    // Accessors used by the click and download listeners.
    public static void requestInstall(MsgBroadcastReceiver receiver, String path) {
        receiver.sendInstallBroadcast(path);
    }

    public static PopupWindow getPopupWindow(MsgBroadcastReceiver receiver) {
        return receiver.popupWindow;
    }

    public static Button getButton(MsgBroadcastReceiver receiver) {
        return receiver.button;
    }

    public static void startInstall(MsgBroadcastReceiver receiver) {
        receiver.installApk();
    }

    public static void startDownload(MsgBroadcastReceiver receiver) {
        receiver.downloadApk();
    }

    /**
     * Passes the path under the "install_path" extra; mContext is assigned only in onReceive, so
     * this needs a received broadcast first.
     */
    public final void sendInstallBroadcast(String path) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.Action.INSTALL);
        intent.putExtra("install_path", path);
        mContext.sendBroadcast(intent);
        AppConfig.log(tag + ": " + path);
    }

    public final void downloadApk() {
        // A missing or empty url returns without any work.
        if (this.url == null|| this.url.equals(""))
            return;
        // For example saveDir "/files/", pkgName "com.x" and version "12" give
        // "/files/com.x_12.apk". The same name is given to the download below, so a finished
        // download lands exactly on apkPath.
        apkPath = saveDir + pkgName + "_" + version + ".apk";

        final File apkFile = new File(apkPath);

        // Already downloaded and verified: install directly.
        if (apkFile.exists() && !StringUtil.isEmpty(md5) && Md5Util.getFileMd5(apkFile).equals(md5)) {
            sendInstallBroadcast(apkPath);
        } else {
            File saveDirFile = new File(saveDir);
            if (!saveDirFile.exists()) {
                try {
                    saveDirFile.mkdirs();
                    Log.d("readSDCard", saveDirFile.getAbsolutePath());
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
            }
            DownloadTask.Builder builder = new DownloadTask.Builder(this.url, saveDirFile);
            builder.setFilename(pkgName + "_" + version + ".apk");
            // Progress callbacks come at most every 300 ms, and a task okdownload already holds as
            // completed is passed through instead of downloaded again.
            builder.setMinIntervalMillisCallbackProcess(300);
            builder.setPassIfAlreadyCompleted(true);
            builder.setPriority(10);
            builder.build().enqueue(new ApkDownloadListener(this));
        }
    }

    /**
     * Opens whatever apkPath downloadApk last computed with the package installer; NEW_TASK is
     * needed because mContext need not be an Activity, and any failure is only printed.
     */
    public final void installApk() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // API 25 and below save to the root of shared external storage; newer levels use the app's
        // private files directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            saveDir = Environment.getExternalStorageDirectory() + "/";
        } else {
            saveDir = context.getFilesDir().getAbsolutePath() + "/";
        }

        // Other actions only refresh mContext and saveDir.
        if (AppConstants.Action.UPDATE.equals(intent.getAction())) {
            this.url = intent.getStringExtra("url");
            this.version = intent.getStringExtra("version");
            this.pkgName = intent.getStringExtra("pkgname");
            this.msg = intent.getStringExtra("msg");
            this.type = intent.getStringExtra("type");
            this.md5 = intent.getStringExtra("md5");
            System.out.println("===========onReceive===========");
            downloadApk();
        }
    }
}
