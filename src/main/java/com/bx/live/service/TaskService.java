/*
 * A background service that runs TaskTimerTask on a java.util.Timer, first one second after each
 * start command and then every five seconds. Each onStartCommand cancels and discards the previous
 * timer and task before creating new ones, so repeated starts do not stack schedules. onDestroy
 * cancels both. Binding is not offered: onBind returns null.
 */
package com.bx.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.core.config.AppConfig;
import core.live.app.task.TaskTimerTask;

import java.util.Timer;
import java.util.TimerTask;

public class TaskService extends Service {

    //计时器
    public TimerTask timerTask = null;
    /**
     * initTimers creates this together with timerTask, and both are replaced as a pair.
     */
    public Timer timer = null;

    @Override
    public IBinder onBind(Intent arg0) {
        AppConfig.log("-->>TaskService onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.log("-->>TaskService onCreate");
    }

    @Override
    public void onDestroy() {
        AppConfig.log("-->>TaskService onDestroy");
        if (null != timerTask) {
            timerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConfig.log("-->>TaskService onStartCommand");
        // A cancelled TimerTask cannot be scheduled again, and a cancelled Timer accepts no new
        // tasks, so both are rebuilt rather than reused.
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // This must run before schedule; otherwise timer would still be null from the cancellation
        // above.
        initTimers();
        timer.schedule(timerTask, 1000, 5 * 1000);//延迟一秒，之后每五秒执行一次
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A new TaskTimerTask receives this service, and a fresh Timer thread is started to run it.
     */
    public final void initTimers() {
        timerTask = new TaskTimerTask(this);
        timer = new Timer();
    }

}
