/*
 * Closes the update popup if there is one, then picks download or install from the receiver's
 * apkPath.
 */
package com.calvemex.android.broadcast;

import android.view.View;
import android.widget.PopupWindow;

/** The update popup's button: closes the popup, then installs the downloaded APK or downloads it. */
public class UpdateClickListener implements View.OnClickListener {
    public MsgBroadcastReceiver receiver;

    public UpdateClickListener(MsgBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popup = MsgBroadcastReceiver.getPopupWindow(receiver);
        if (popup != null) {
            popup.dismiss();
        }
        // An empty apkPath starts the download; any other path goes straight to install.
        if (receiver.apkPath.isEmpty()) {
            MsgBroadcastReceiver.startDownload(receiver);
        } else {
            MsgBroadcastReceiver.startInstall(receiver);
        }
    }
}
