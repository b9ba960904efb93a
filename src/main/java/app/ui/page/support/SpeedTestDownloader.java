/*
 * Streams the address into a file on a pool thread and counts the bytes in each time window. When
 * a window reaches SAMPLE_MS, or the stream ends, report turns the bytes and elapsed nanoseconds
 * into MB/s and posts the result to the UI thread. There the samples, the last speed, both labels
 * and the dial are updated. An I/O error ends the test with a log line.
 */
package app.ui.page.support;

import android.content.Context;

import com.base.core.config.AppConfig;
import com.calvemex.android.activity.OneKeyCruiseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.exec.thread.pool.ThreadPool;

/**
 * The speed test: downloads the address on the thread pool and, every SAMPLE_MS and at the end,
 * shows the real-time and average speeds (MB/s) on the activity and moves its dial.
 */
public class SpeedTestDownloader {
    public static final long SAMPLE_MS = 300;
    public OneKeyCruiseActivity activity;

    public SpeedTestDownloader(OneKeyCruiseActivity activity, Context context) {
        this.activity = activity;
    }

    /** keepFile false deletes the downloaded file once measured. */
    public void startDownload(String url, String dirPath, String fileName, boolean keepFile) {
        ThreadPool.execute(() -> download(url, new File(dirPath, fileName), keepFile));
    }

    public void download(String url, File file, boolean keepFile) {
        // Creates the folders so the output stream can open the file.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[16384];
            long last = System.nanoTime(), bytes = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                bytes += n;
                long now = System.nanoTime();
                // SAMPLE_MS is converted to nanoseconds: 300 ms becomes 300,000,000 ns.
                if (now - last >= SAMPLE_MS * 1000000) {
                    report(bytes, now - last);
                    // Each sample covers only its own window, so reports give window speeds, not
                    // running totals.
                    bytes = 0;
                    last = now;
                }
            }
            // Reports the last partial window, so even a download shorter than one window gives a
            // sample.
            if (bytes > 0) {
                report(bytes, System.nanoTime() - last);
            }
        } catch (IOException e) {
            AppConfig.log("speed test " + url + ": " + e);
        }
        // Runs after the try, so the file is also deleted when the download failed.
        if (!keepFile) {
            file.delete();
        }
    }

    /** One sample: bytes read in nanos. */
    public void report(long bytes, long nanos) {
        // Gives MiB per second: 3,145,728 bytes in 1.5e9 ns is 3 MiB in 1.5 s, which is 2.0.
        float speed = bytes / 1048576f / (nanos / 1e9f);
        activity.runOnUiThread(() -> {
            // The average below is the mean of every sample so far, including this one.
            activity.speedSamples.add(speed);
            activity.lastSpeed = speed;
            float sum = 0;
            for (float s : activity.speedSamples) {
                sum += s;
            }
            String text = activity.decimalFormat.format(speed) + " MB";
            activity.realTimeSpeedView.setText("实时速度：" + text + "/s");
            activity.averageSpeedView.setText("平均速度：" + activity.decimalFormat.format(sum / activity.speedSamples.size()) + " MB/s");
            activity.animateSpeed(text);
        });
    }
}
