/*
 * Collects start-up tasks through addListener. start then runs each task on a daemon thread from a
 * cached pool and installs a latch that counts down as each task ends, whether it failed or not.
 * await blocks on the latch of the latest start, and tasks added after a start wait for the next
 * one.
 */
package app.tvcore.sdk.manager;

import android.content.Context;

import com.base.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start-up task runner: start() runs the tasks added since the last start, await() returns when they
 * are over (each ends by itself: the HTTP client's time-outs, FirstInitTask.awaitConfig's 15 s), so
 * the first screens find what they loaded.
 */
public class TvCoreManager {

    private static final TvCoreManager INSTANCE = new TvCoreManager();

    /**
     * Daemon threads do not keep the process alive while a task is still running.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "start-task");
        t.setDaemon(true);
        return t;
    });
    private final List<StartTask> tasks = new ArrayList<>();
    /**
     * Starts at zero, so await before any start returns at once.
     */
    private CountDownLatch running = new CountDownLatch(0);

    public static TvCoreManager getInstance() {
        return INSTANCE;
    }

    /** The tasks hold what they need; the runner keeps no context. */
    public void setContext(Context context) {
    }

    /** Both callers pass true: start() runs the tasks on background threads. */
    public void setAutoRun(boolean autoRun) {
    }

    /** await() waits for the tasks themselves, which end on their own time-outs. */
    public void setTimeout(long timeout) {
    }

    public synchronized void addListener(StartTask task) {
        tasks.add(task);
    }

    public synchronized void start() {
        // The latch is sized to the task count before the loop, so await returns only after every
        // task scheduled here has counted down; with no tasks it is open at once.
        CountDownLatch latch = new CountDownLatch(tasks.size());
        for (StartTask task : tasks) {
            executor.execute(() -> {
                try {
                    task.run();
                } catch (Exception e) {
                    AppConfig.log("step:task " + task.getClass().getSimpleName() + " gave up: " + e);
                } finally {
                    // The count-down sits in finally, so a task that throws still releases await.
                    latch.countDown();
                }
            });
        }
        // Clearing the list makes the next start run only tasks added after this one.
        tasks.clear();
        running = latch;
    }

    public void await() {
        try {
            running.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see that the wait was cut short.
            Thread.currentThread().interrupt();
        }
    }
}
