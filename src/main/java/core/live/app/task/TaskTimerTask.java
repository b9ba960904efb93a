/*
 * Each run formats the current time, walks every EPG list in MyApplication's epgMap and opens
 * TipPopupActivity with the programme name and the channel's name for matching entries. The static
 * set outlives runs and instances, so each channel/start pair triggers once per process.
 */
package core.live.app.task;

import android.content.Intent;

import com.base.core.config.AppConfig;
import com.bx.live.activity.TipPopupActivity;
import com.bx.live.model.EpgBean;
import com.bx.live.service.TaskService;
import com.calvemex.android.iptv.arb.film.MyApplication;

import core.live.app.util.EpgTimeUtils;

import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

/** TaskService's 5 s job: opens the reminder, with the programme and its channel, once for each EPG entry with statue 1 that has started. */
public class TaskTimerTask extends TimerTask {
    /** Entries already reminded of: channel id + date-time text. */
    public static Set<String> shown = new HashSet<>();
    public TaskService service;

    public TaskTimerTask(TaskService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Formatting now with the same minute pattern lets both times be parsed by one pattern.
        String now = EpgTimeUtils.currentTime();
        for (List<EpgBean> list : MyApplication.getInstance().epgMap.values()) {
            for (EpgBean epg : list) {
                String start = epg.epgData + epg.startTime;
                try {
                    // shown.add is last in the chain, so a key is recorded only when the other
                    // checks pass; on a later run it returns false for the same key and the entry
                    // is skipped.
                    if (epg.statue == 1 && EpgTimeUtils.minutesBetween(start, now) >= 0 && shown.add(epg.channelId + start)) {
                        AppConfig.log("epg started: " + epg.name);
                        // A service context has no task of its own, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        service.startActivity(new Intent(service, TipPopupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("name", epg.name).putExtra("channel", MyApplication.getInstance().channelMap.get(epg.channelId).getChannelName()));
                    }
                } catch (ParseException e) {
                    // An unparsable date or time only logs and skips this entry; the loop goes on
                    // with the next one.
                    AppConfig.log("bad epg time: " + start);
                }
            }
        }
    }
}
