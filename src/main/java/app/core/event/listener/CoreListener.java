package app.core.event.listener;

import com.base.core.config.AppConfig;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TypeBean;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.task.FirstInitTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import app.tvcore.sdk.manager.StartTask;

/** Loads the live list (AppConfig.live_list: categories, channels, EPG) into MyApplication. */
public class CoreListener extends StartTask {

    private final MyApplication app;

    public CoreListener(MyApplication app) {
        this.app = app;
    }

    /** The live list's JSON. */
    static class LiveList {
        List<TypeBean> types;
        List<ChannelBean> channels;
        List<EpgBean> epg;
    }

    @Override
    public void run() throws Exception {
        FirstInitTask.awaitConfig();
        LiveList live = new Gson().fromJson(OkGo.get(AppConfig.live_list).execute(), LiveList.class);
        app.typeList.clear();
        app.typeList.addAll(live.types);
        app.channelList.clear();
        app.channelList.addAll(live.channels);
        app.channelsByType.clear();
        app.channelMap.clear();
        for (ChannelBean ch : live.channels) {
            app.channelsByType.computeIfAbsent(ch.getClassifyId(), k -> new ArrayList<>()).add(ch);
            app.channelMap.put(ch.getChannelId(), ch);
        }
        app.epgMap.clear();
        for (EpgBean epg : live.epg) {
            app.epgMap.computeIfAbsent(String.valueOf(epg.getChannelId()), k -> new ArrayList<>()).add(epg);
        }
        AppConfig.log("step:live list " + live.channels.size() + " channels");
    }
}
