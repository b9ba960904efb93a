package app.tv.live.activity;

import com.bx.live.activity.MainActivity;
import com.google.android.exoplayer2.Player;

/** Hides the channel name and loading animation once ExoPlayer is ready. */
public class PlayerListener implements Player.Listener {
    public MainActivity activity;

    public PlayerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            activity.setLoadingVisible(false);
        }
    }
}
