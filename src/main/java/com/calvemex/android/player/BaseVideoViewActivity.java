/*
 * start packs the program into the intent; onCreate shows its name, builds the player and requests
 * the detail; the answer goes to play, which sets the media and saves a record. The key handler
 * and the intro screen both use the player and detail fields filled here, and onDestroy cancels
 * the request and then frees the player.
 */
package com.calvemex.android.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.tv.live.cache.ChannelRecord;

import com.base.core.config.AppConfig;
import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.ev.player.model.VodProgram;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lzy.okgo.OkGo;
import com.nornenix.activity.IntroDuctionActivity;

import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;

/**
 * The VOD player, started with a VodProgram in "intent_param1": fetches the title's detail
 * (AppConfig.detail + sid), shows its name, plays its url and keeps a watched record.
 */
public class BaseVideoViewActivity extends Activity implements View.OnClickListener {

    public VodProgram program;
    public JSONObject detail;
    public TextView nameText;
    public SimpleExoPlayer player;

    public static void start(Context context, VodProgram program) {
        Intent intent = new Intent(context, BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", program);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires the new-task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        program = (VodProgram) getIntent().getSerializableExtra("intent_param1");
        nameText = findViewById(R.id.tv_name);
        // Shows the name the program was started with at once; play later replaces it with the
        // detail's name.
        nameText.setText(program.getName());
        findViewById(R.id.tv_intro).setOnClickListener(this);
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.sv_video));
        // With autoPlay false, prepare only buffers, and the first OK press starts playback.
        player.setPlayWhenReady(MyApplication.autoPlay);
        // Tagged with this activity so that onDestroy can cancel it by tag.
        OkGo.get(AppConfig.detail + program.getSid()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    play(new JSONObject(body).getJSONObject("data"));
                } catch (Exception e) {
                    // A body without a data object is logged, and nothing plays.
                    AppConfig.log("detail failed " + e);
                }
            }
        });
    }

    public void play(JSONObject data) {
        detail = data;
        String name = data.optString("name");
        nameText.setText(name);
        // optString gives "" for a missing key instead of throwing.
        player.setMediaItem(MediaItem.fromUri(data.optString("url")));
        player.prepare();
        // The record takes sid and logo from the started program but its name from the detail.
        MyApplication.cacheManager.save(new ChannelRecord(program.getSid(), name, program.getLogo(), 0));
    }

    /** OK and the media play/pause key start and pause the title. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The intro control: name, author, actors and description of the title. */
    @Override
    public void onClick(View v) {
        // detail stays null until the answer arrives, so earlier clicks do nothing.
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(this, IntroDuctionActivity.class);
        for (String key : new String[]{"name", "autor", "actors", "detail"}) {
            intent.putExtra(key, detail.optString(key));
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request is cancelled before release, so a pending answer is dropped rather than
        // reaching play after the player is freed.
        OkGo.getInstance().cancelTag(this);
        player.release();
    }
}
