package app.common.ui.config.keys.intent;

import com.calvemex.android.iptv.arb.film.AppConstants;

public class Actions {
    public static class Broadcast {
        /** An update is offered (MsgService → MsgBroadcastReceiver). */
        public static final String ACTION_MSG = AppConstants.Action.UPDATE;
        /** The APK is ready to install (MsgBroadcastReceiver → the VOD home). */
        public static final String ACTION_HOME = AppConstants.Action.INSTALL;
    }
}
