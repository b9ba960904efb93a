package app.tv.live.activity;

import android.net.TrafficStats;
import android.os.Process;

import com.bx.live.activity.MainActivity;

import java.util.TimerTask;

/** Every second shows the KB this app received in the last second, where the platform counts it. */
public class SpeedTimerTask extends TimerTask {
    public MainActivity activity;
    public long lastBytes = TrafficStats.getUidRxBytes(Process.myUid());

    public SpeedTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        if (bytes == TrafficStats.UNSUPPORTED) {
            return;
        }
        activity.showSpeed((bytes - lastBytes) / 1024 + "");
        lastBytes = bytes;
    }
}
