/*
 * Acts when the APK download task ends, driving the install or a retry through the receiver.
 */
package com.calvemex.android.broadcast;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/** The APK download: when done, asks for the install of the receiver's apkPath; on an error, tries again up to maxRetry times. */
public class ApkDownloadListener extends DownloadListener2 {
    public MsgBroadcastReceiver receiver;

    public ApkDownloadListener(MsgBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void taskStart(DownloadTask task) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        if (cause == EndCause.COMPLETED) {
            MsgBroadcastReceiver.requestInstall(receiver, receiver.apkPath);
        } else if (cause == EndCause.ERROR && receiver.maxRetry-- > 0) {
            MsgBroadcastReceiver.startDownload(receiver);
        }
    }
}
