/*
 * Runs the full-screen live TV screen. It takes the current channel from the application's shared
 * state and plays it in one of two ways: URLs starting with "tvbus" go to the TVCore engine, and
 * URLs starting with "http" go straight to an ExoPlayer. TVCore reports back through EventBus
 * events, which onEvent hands to parseCallbackInfo; a valid onPrepared result replaces playUrl and
 * starts the ExoPlayer. Remote keys, touch gestures and the top bar drive channel switching,
 * volume, brightness and the swap between the list and player fragments. onCreate has to build the
 * player before initViews, because initViews binds that player to the surface view.
 */
package com.bx.live.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TVBusEvent;
import com.bx.live.service.TaskService;
import com.bx.live.widget.GGTextView;
import com.bx.soltv.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tvbus.engine.TVCore;

import com.base.core.config.AppConfig;
import app.prefs.data.util.PrefUtil;
import app.tv.live.activity.ClickListener;
import app.tv.live.activity.HandlerCallback;
import app.tv.live.activity.HideHandlerCallback;
import app.tv.live.activity.HideLockTask;
import app.tv.live.activity.PlayerListener;
import app.tv.live.activity.ShowSpeedRunnable;
import app.tv.live.activity.SpeedTimerTask;
import app.tv.live.activity.UiHandlerCallback;
import app.tv.live.cache.ChannelRecord;
import app.tv.live.fragment.ListFragment;
import app.tv.live.fragment.PlayerFragment;
import app.tv.live.util.AppState;
import app.tv.live.util.DisplayUtil;
import app.tv.live.util.ScreenUtil;
import com.notice.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for both fragments, the MediaPlayer prepared and error listeners,
 * the screen-size adapter and the gesture detector. The gesture callbacks are driven by onTouch on
 * the surface view, which feeds every event to gestureDetector.
 */
public class MainActivity extends AppCompatActivity implements View.OnFocusChangeListener, ListFragment.Callback, PlayerFragment.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, CustomAdapt, View.OnTouchListener, GestureDetector.OnGestureListener {
    public TextView numberSwitch;
    public TextView noChannelView;
    public LinearLayout loadAnimLayout;
    public TextView loadName;
    public ImageView loadImage;
    public TextView bufferPrompt;
    /**
     * Holds the URL that startPlayback hands to ExoPlayer. It is set from the channel's first path
     * on load, from the chosen path when playChannel gets an http URL, and from TVCore's
     * onPrepared result.
     */
    public String playUrl;
    /**
     * Set by the fragment callbacks before playChannel reads it; playChannel copies it into
     * MyApplication.currentChannel, which loadCurrentChannel reads on the next start.
     */
    public ChannelBean currentChannel;
    public TVCore tvCore;
    public SimpleExoPlayer player;

    public ListFragment listFragment;
    public PlayerFragment playFragment;
    public FragmentManager mFragmentManager;
    /**
     * These modes are passed to switchMode and stored in currentPage. Mode 0, which has no
     * constant, stands for the list fragment.
     */
    public final int modeLive = 1;
    public final int modeVod = 2;
    public final int modeSettings = 3;
    public final int requestCode = 1021;
    public GGTextView adMessageView;

    /**
     * Message what value that the up and down keys post to mHandler. moveUp is set just before
     * each post to give the direction.
     */
    public final int msgSwitchChannel = 5;
    public final int msgHideTips= 6;

    public String TAG = "exo---";
    public LinearLayout gesture_volume_layout;  //音量管理
    public LinearLayout gesture_bright_layout; //亮度管理
    public TextView geture_tv_volume_percentage;   //音量值
    public TextView geture_tv_bright_percentage;   //亮度值
    public ImageView gesture_iv_player_volume;
    public ImageView gesture_iv_player_bright;
    public AudioManager audioManager;
    public int maxVolume;//最大音量值
    public int mVolume;//当前音量值
    /**
     * A negative value means the window brightness has not been read yet. onScroll reads it on the
     * first brightness gesture and then uses it as the base for every later one.
     */
    public float mBrightness = -1f;//当前亮度
    public GestureDetector gestureDetector;
    /**
     * windowWidth and windowHeight come from the real screen size, while screenWidth and
     * screenHeight come from the display size. onScroll uses screenWidth to split the screen into
     * halves and screenHeight to scale brightness changes.
     */
    public int windowHeight;
    public int windowWidth;
    public int screenWidth;
    public int screenHeight;
    public SurfaceView surfaceView;
    public RelativeLayout liveControl;
    public ArrayList<EpgBean> epgList = new ArrayList<EpgBean>();

    public boolean firstScroll = true;// 每次触摸屏实践后，第一次scroll的标志
    /**
     * 0 means no vertical gesture chosen, 2 means volume and 3 means brightness. onScroll picks
     * the mode on the first scroll of a touch, and onTouch resets it to 0 on ACTION_UP.
     */
    public int gestureMode = 0;
    public LinearLayout topMainLayout;
    public FrameLayout listLayout, personLayout;
    public ImageView listIcon, personIcon;
    /**
     * True for the up key and false for the down key. It is written just before msgSwitchChannel
     * is posted.
     */
    public boolean moveUp;
    /**
     * While true, the up and down keys do not switch channel. resetControls copies
     * AppState.pipStatus into it.
     */
    public boolean controlsLocked;
    /**
     * While true, a touch down hides the top bar instead of showing it.
     */
    public Boolean vipLocked = false;
    public ImageView lockView;
    /**
     * Makes onDown call playFragment.selectIndex only the first time a touch opens the top bar.
     */
    public boolean channelReported = false;
    /**
     * Millisecond timestamp of the last key press or fragment-reported activity. hideTopBar sets
     * it to 0.
     */
    public long lastActionTime;
    public final Handler mHandler = new HandlerCallback(this);
    public String pendingPassword = "";
    /**
     * Static, so the current page is shared by every instance of this activity and kept across
     * recreation within the process.
     */
    public static int currentPage;
    public View.OnClickListener clickListener = new ClickListener(this);
    public Handler uiHandler = new UiHandlerCallback(this);
    public HomeKeyReceiver homeKeyReceiver = null;
    /**
     * scheduleLockHide cancels and replaces this timer, and the HideLockTask stored in timerTask,
     * on every call. onDestroy cancels whichever pair is current.
     */
    public Timer timer = new Timer();
    public Timer speedTimer = new Timer();
    public TimerTask timerTask = null;

    public Handler hideHandler = new HideHandlerCallback(this);
    public final PlayerListener playerListener = new PlayerListener(this);

    /**
     * Hotkey广播
     **/
    class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * Handles ACTION_CLOSE_SYSTEM_DIALOGS. When the reason extra is "homekey", it kills the
         * whole app process instead of finishing the activity, so lifecycle callbacks such as
         * onDestroy do not get to run on that path.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 系统关闭或按“HOME”键。
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // The constant sits on the left, so a broadcast without a reason extra (null) just
                // fails the test.
                if ("homekey".equals(reason)) {
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }

    /**
     * The order of steps matters. The player must exist before initViews attaches it to the
     * surface view. addPlayFragment and initViews must run before loadCurrentChannel, which uses
     * playFragment and loadName. Registering with EventBus lets onEvent receive TVCore events.
     * TaskService is started last and stopped in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tv);
        player = new SimpleExoPlayer.Builder(this).build();
        MyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        tvCore = MyApplication.getInstance().getTvCore();
        mFragmentManager = getSupportFragmentManager();
        stopMusicService();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readScreenSize();
        registerHomeReceiver();
        initViews();
        addPlayFragment();
        startSpeedTimer();
        loadCurrentChannel();
        // playType 1 is logged as "medapPlay" and any other value as "IJK".
        AppConfig.log("当前播放器:" + (AppConfig.playType == 1 ? "medapPlay" : "IJK"));
        startService(new Intent(this, TaskService.class));
    }


    /**
     * Broadcasts the music service command action with command "stop" to ask a running music
     * player to stop. Any exception is printed and ignored, so startup continues.
     */
    public final void stopMusicService() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "stop");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fragment callback that records the time of the last user action, the same as
     * markUserActivity.
     */
    @Override
    public void onUserActivity() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     * playFragment is assigned at once, so switchMode later finds it non-null and only shows it
     * instead of adding a second copy.
     */
    public final void addPlayFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        playFragment = PlayerFragment.newInstance("", "");
        transaction.add(R.id.content_layout, playFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Acts only while the top bar is visible. Page 0 moves the list fragment left and page 2 moves
     * the player fragment left; page 1 and any other page do nothing.
     */
    public final void navigateLeft() {
        if (topMainLayout.getVisibility() == View.VISIBLE) {
            int page = currentPage;
            if (page != 0) {
                if (page != 1 && page == 2) {
                    playFragment.moveLeft();
                }
            } else {
                listFragment.moveLeft();
            }
        }
    }

    /**
     * 显示速度和状态
     **/
    public final void showSpeed(String speed) {
        // "-104" is the marker parseCallbackInfo returns for TVCore errno -104 and is shown as
        // "-104 Retry...". Any other value gets a rate suffix, for example "125" becomes
        // "125KB/s". The text is posted with runOnUiThread, so this can be called from any thread.
        String append;
        if (speed.equals("-104")) {
            append = speed + " Retry...";
        } else {
            append = speed + "KB/s";
        }
        runOnUiThread(new ShowSpeedRunnable(this, append));
    }

    /**
     * Shows the loading animation, makes sure a player exists with playerListener attached, then
     * loads playUrl as the player's only media item, replacing any earlier one. play() starts
     * output as soon as preparation finishes.
     */
    public final void startPlayback() {
        setLoadingVisible(true);
        initPlayer();
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(playUrl));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * stop() keeps the player so it can be reused; the player is released only in onDestroy.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Both ScreenUtil calls return a two-element array of width then height.
     */
    public final void readScreenSize() {
        Integer[] realSize = ScreenUtil.getRealSize(this);
        if (realSize != null) {
            windowWidth = realSize[0];
        }
        if (realSize != null) {
            windowHeight = realSize[1];
        }
        Integer[] displaySize = ScreenUtil.getDisplaySize(this);
        if (realSize != null) {
            screenWidth = displaySize[0];
        }
        if (realSize != null) {
            screenHeight = displaySize[1];
        }
    }

    /**
     * Flags the page change and puts currentPage back to 1 (modeLive), resetting the person icon
     * when the page was different. It clears lastActionTime to 0 and hides the bar with INVISIBLE,
     * which keeps its layout space.
     */
    public final void hideTopBar() {
        AppConfig.pageChanged = true;
        if (currentPage != 1) {
            personIcon.setImageResource(R.drawable.person_nor);
            currentPage = 1;
        }
        topMainLayout.setVisibility(View.INVISIBLE);
        lastActionTime = 0;
    }

    public final void initPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
        }
        // startPlayback calls this every time; a player is built only if the field is null, and
        // the player keeps one entry for the same listener however often it is added.
        player.addListener(playerListener);
    }

    /**
     * The loading layout starts visible and the frame animation runs from the start. The saved
     * "pip_statue" preference is read into AppState.pipStatus, defaulting to false; resetControls
     * uses it and exitApp writes it back.
     */
    public final void initViews() {
        numberSwitch = findViewById(R.id.number_swich);
        noChannelView = findViewById(R.id.no_channel);
        loadAnimLayout = findViewById(R.id.vod_load_anim);
        loadName = findViewById(R.id.mid_load_name);
        loadImage = findViewById(R.id.mid_load_img);
        loadImage.setImageResource(R.drawable.small_video_load_animation);
        // The cast needs small_video_load_animation to be an animation-list drawable; any other
        // drawable type makes this line throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadImage.getDrawable();
        animationDrawable.start();
        setLoadingVisible(true);
        bufferPrompt = findViewById(R.id.buffer_prompt);
        adMessageView = findViewById(R.id.tv_admsg);
        liveControl = findViewById(R.id.live_control);
        topMainLayout = findViewById(R.id.top_main_layout);
        personIcon = findViewById(R.id.img_top_persion);
        personLayout = findViewById(R.id.img_top_persion_lay);
        listIcon = findViewById(R.id.img_top_list);
        listLayout = findViewById(R.id.img_top_list_lay);
        personLayout.setOnFocusChangeListener(this);
        listLayout.setOnFocusChangeListener(this);
        personLayout.setOnClickListener(clickListener);
        listLayout.setOnClickListener(clickListener);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.setOnTouchListener(this);
        // Binds the player built in onCreate to the surface view; video shows on this surface only
        // for that player instance.
        player.setVideoSurfaceView(surfaceView);
        gesture_volume_layout = findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = findViewById(R.id.gesture_bright_layout);
        geture_tv_volume_percentage = findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_player_volume = findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = findViewById(R.id.gesture_iv_player_bright);
        // gesture
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume is measured in steps from 0 to maxVolume on the music stream; onScroll moves it
        // by one step at a time within that range.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        lockView = findViewById(R.id.view_lock);
        lockView.setOnClickListener(clickListener);
        AppState.pipStatus = (Boolean) PrefUtil.get(MainActivity.this, "pip_statue", false);
    }

    public final void setControlsLocked(boolean locked) {
        controlsLocked = locked;
    }

    /**
     * Reached from the menu key when AppConfig.menuEnabled is set. It closes the top bar and locks
     * or unlocks channel keys according to AppState.pipStatus.
     */
    public final void resetControls() {
        hideTopBar();
        setControlsLocked(AppState.pipStatus);
    }

    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            loadAnimLayout.setVisibility(View.VISIBLE);
        } else {
            loadAnimLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册广播
     **/
    public final void registerHomeReceiver() {
        // 注册广播接收者
        homeKeyReceiver = new HomeKeyReceiver();
        // Hears the system-dialog close broadcast that HomeKeyReceiver checks for the home key;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }


    /**
     * When VIP checking is on and the player fragment reports unsaved VIP state, the
     * picture-in-picture flag is not saved. Otherwise it is stored under "pip_statue" so initViews
     * restores it on the next start. The activity finishes either way.
     */
    public final void exitApp() {
        if (AppConfig.needVipCheck && playFragment.isVipUnsaved()) {
            AppConfig.log("vip not save");
        } else {
            PrefUtil.put(MainActivity.this, "pip_statue", AppState.pipStatus);
        }
        this.finish();
    }

    /**
     * Acts only when both the top bar and the live control are hidden. It opens the bar, stamps
     * activity, sets page 1 and switches to modeLive so the player fragment is shown and the list
     * hidden, then tells the fragment.
     */
    public void showTopBar() {
        if (topMainLayout.getVisibility() != View.VISIBLE && liveControl.getVisibility() != View.VISIBLE) {
            topMainLayout.setVisibility(View.VISIBLE);
            lastActionTime = System.currentTimeMillis();
            currentPage = 1;
            switchMode(modeLive, false);
            playFragment.onTopBarShown();
        }
    }

    @Override
    public void markUserActivity() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Falls back to the first channel of the list when there is no current channel or isCr() is
     * true. An empty list throws inside the try, and the method returns without playing. The
     * "memory_channel" preference and the cache record are written only when the channel's
     * classify id differs from MyApplication.currentChannelIndex, and the cache record is also
     * skipped for isCr() channels.
     */
    public final void loadCurrentChannel() {
        currentChannel = MyApplication.currentChannel;
        if (currentChannel == null || currentChannel.isCr()) {
            try {
                MyApplication.lastTypeIndex = 0;
                MyApplication.lastChannelIndex = 0;
                MyApplication.currentChannel = MyApplication.getInstance().channelList.get(0);
                // lastEpgIndex receives the channel id, not a list position, matching what
                // playChannel stores.
                MyApplication.lastEpgIndex = MyApplication.getInstance().channelList.get(0).getChannelId();
                currentChannel = MyApplication.currentChannel;
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        // 内存记忆节目
        if (currentChannel.getClassifyId() != MyApplication.currentChannelIndex) {
            PrefUtil.put(MainActivity.this, "memory_channel", currentChannel.getChannelId());
        }
        // Only the first play URL is used here, so every channel needs at least one entry in
        // getPlayUrls().
        playUrl = currentChannel.getPlayUrls().get(0).getPath();
        playFragment.setChannel(currentChannel);
        if (currentChannel.getClassifyId() != MyApplication.currentChannelIndex) {
            if (!currentChannel.isCr()) {
                AppConfig.log("channel is not vip");
                MyApplication.getInstance().cacheManager.save(new ChannelRecord(currentChannel.getChannelId() + "", currentChannel.getChannelName(), currentChannel.getChannelIcon(), currentChannel.getOrder()));
            }
        }
        String title = currentChannel.getChannelName();
        loadName.setText(title);
        // Stops any TVCore session from the previous channel before either path starts. An empty
        // URL therefore leaves nothing playing.
        tvCore.stop();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        if (playUrl.indexOf("tvbus") == 0) {
            tvCore.start(playUrl);
        } else if (playUrl.indexOf("http") == 0) {
            if (AppConfig.playType == 1) {
                stopPlayback();
                startPlayback();
            } else {
                stopPlayback();
                startPlayback();
            }
        }
    }


    /**
     * 开启速度倒计时
     **/
    public final void startSpeedTimer() {
        // SpeedTimerTask runs after 1 s and then every second on speedTimer's own thread.
        // speedTimer is separate from the timer field, which scheduleLockHide replaces; onDestroy
        // cancels both.
        speedTimer.schedule(new SpeedTimerTask(MainActivity.this), 1000, 1000);
    }


    /**
     * Only passes the result to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //退出操作
    @Override
    public void onBackPressed() {
        // The first back press closes an open top bar; the next one leaves through exitApp.
        if (topMainLayout.getVisibility() == View.VISIBLE) {
            hideTopBar();
            return;
        }
        exitApp();
    }


    /**
     * 销毁操作
     **/
    @Override
    public void onDestroy() {
        // All teardown sits in one try block, so an exception at any step skips the steps after
        // it. super.onDestroy sits outside the block and runs in every case. Timers and
        // hideHandler messages are cleared first, so no scheduled task touches views or the player
        // after it is released.
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            speedTimer.cancel();
            hideHandler.removeCallbacksAndMessages(null);
            stopService(new Intent(this, TaskService.class));
            EventBus.getDefault().unregister(this);
            stopPlayback();
            player.release();
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 接收TVBus的EventBus事件
     * onInited -> {"tvcore":0,"auth":1}
     * onPrepared -> {"http":"...","hls":"..."}
     * onInfo -> {"download_rate":int}
     * onStop -> {"errno":int}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TVBusEvent event) {

        // Delivered on the main thread, so parsing and player calls here are made on the UI
        // thread. Only onPrepared starts playback, and only when parseCallbackInfo returned true,
        // meaning valid JSON containing the URL key for the chosen source. The other known events
        // only update the speed text, and unknown events are ignored.
        switch(event.event){
            case "onInited" -> {
                parseCallbackInfo(event.event, event.result);
            }
            case "onPrepared" -> {
                if (parseCallbackInfo(event.event, event.result)) {
                    if (AppConfig.playType == 1) {
                        stopPlayback();
                        startPlayback();
                    } else {
                        stopPlayback();
                        startPlayback();
                    }
                }
            }
            case "onStart" -> {
                parseCallbackInfo(event.event, event.result);
            }
            case "onInfo" -> {
                parseCallbackInfo(event.event, event.result);
            }
            case "onStop" -> {
                parseCallbackInfo(event.event, event.result);
            }
            case "onQuit" -> {
                parseCallbackInfo(event.event, event.result);
            }
        }


    }
        /**
         * Reacts only to focus gained. Both icons are reset to their normal images, and the list
         * entry also gets the selected background; losing focus changes nothing.
         */
        @Override
        public void onFocusChange (View v,boolean hasFocus){
            int id = v.getId();
            if (id == R.id.img_top_persion_lay) {
                if (hasFocus) {
                    personIcon.setImageResource(R.drawable.person_nor);
                    listIcon.setImageResource(R.drawable.main_nor);
                }
            } else if (id == R.id.img_top_list_lay) {
                if (hasFocus) {
                    personIcon.setImageResource(R.drawable.person_nor);
                    listIcon.setImageResource(R.drawable.main_nor);
                    listLayout.setBackgroundResource(R.drawable.item_bg_sel_main);
                }
            }
        }

        /**
         * Handles only ACTION_DOWN. Center opens the top bar, menu calls resetControls when
         * enabled, digits build a channel number, up and down queue a channel switch unless the
         * bar is open or controls are locked, and left navigates within the open bar. It always
         * returns the superclass result, so back and other keys still get their default handling.
         */
        @SuppressLint("WrongConstant")
        @Override
        public boolean onKeyDown ( int keyCode, KeyEvent event){
            AppConfig.log("onkeydown=" + event.getAction());
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                markUserActivity();
                // Only ACTION_DOWN is handled, and every such press counts as user activity.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    showTopBar();
                } else if (keyCode != KeyEvent.KEYCODE_MENU) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_0:
                            setNumber("0");
                            break;
                        case KeyEvent.KEYCODE_1:
                            setNumber("1");
                            break;
                        case KeyEvent.KEYCODE_2:
                            setNumber("2");
                            break;
                        case KeyEvent.KEYCODE_3:
                            setNumber("3");
                            break;
                        case KeyEvent.KEYCODE_4:
                            setNumber("4");
                            break;
                        case KeyEvent.KEYCODE_5:
                            setNumber("5");
                            break;
                        case KeyEvent.KEYCODE_6:
                            setNumber("6");
                            break;
                        case KeyEvent.KEYCODE_7:
                            setNumber("7");
                            break;
                        case KeyEvent.KEYCODE_8:
                            setNumber("8");
                            break;
                        case KeyEvent.KEYCODE_9:
                            setNumber("9");
                            break;
                        default:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (topMainLayout.getVisibility() != View.VISIBLE && !controlsLocked) {
                                        moveUp = true;
                                        // Removing the pending message first means a burst of
                                        // presses sends a single msgSwitchChannel, 80 ms after the
                                        // last press, with moveUp set by that last press.
                                        mHandler.removeMessages(msgSwitchChannel);
                                        mHandler.sendEmptyMessageDelayed(msgSwitchChannel, 80);
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    if (topMainLayout.getVisibility() != View.VISIBLE && !controlsLocked) {
                                        moveUp = false;
                                        mHandler.removeMessages(msgSwitchChannel);
                                        mHandler.sendEmptyMessageDelayed(msgSwitchChannel, 80);
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    navigateLeft();
                                    break;
                            }
                            break;
                    }
                } else if (AppConfig.menuEnabled) {
                    resetControls();
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * MediaPlayer callback that hides the loading animation once a MediaPlayer is prepared.
         */
        @Override
        public void onPrepared (MediaPlayer mediaPlayer){
            setLoadingVisible(false);
        }


        /**
         * Replays playUrl through ExoPlayer after onStop stopped it; TVCore is not restarted here.
         */
        @Override
        public void onRestart () {
            super.onRestart();
            //重播
            if (!TextUtils.isEmpty(playUrl)) {
                startPlayback();
            }
        }


        /**
         * Stops only the ExoPlayer output; TVCore is left as it is.
         */
        @Override
        public void onStop () {
            super.onStop();
            stopPlayback();
        }


        /**
         * ACTION_UP ends a gesture by clearing gestureMode and hiding both indicators before the
         * event reaches the detector. The detector's result becomes this method's return value.
         */
        @Override
        public boolean onTouch (View v, MotionEvent event){
            AppConfig.log("ontouch=" + (event.getAction() == MotionEvent.ACTION_UP));
            //如果每次触摸屏幕后第一次scroll是调节音量，那之后只要首次出下就不能调节亮度，只能是音量
            //反之亦然,每次稍后触摸屏幕数据都要复原
            if (event.getAction() == MotionEvent.ACTION_UP) {
                gestureMode = 0;
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
            }
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * Every touch down re-arms firstScroll and shows the lock view with a fresh hide timer. It
         * then toggles the top bar: when the bar is visible or vipLocked is set, it hides the bar
         * with GONE without resetting currentPage. Returning true makes the detector claim the
         * gesture, so the later scroll events keep arriving.
         */
        @Override
        public boolean onDown (MotionEvent e){
            firstScroll = true;
            scheduleLockHide(true);
            AppConfig.log("onDown,firstScroll=" + firstScroll);
            if (topMainLayout.getVisibility() == View.VISIBLE || vipLocked) {
                topMainLayout.setVisibility(View.GONE);
            } else {
                showTopBar();
                if (!channelReported) {
                    channelReported = true;
                    playFragment.selectIndex(MyApplication.lastTypeIndex);
                }
            }
            return true;
        }

        @Override
        public void onShowPress (MotionEvent e){

        }

        @Override
        public boolean onSingleTapUp (MotionEvent e){
            return false;
        }

        /**
         * 竖向滑动：右半屏调节音量，左半屏调节亮度
         */
        @Override
        public boolean onScroll (MotionEvent e1, MotionEvent e2,float distanceX, float distanceY){
            // The first scroll of a touch only chooses the mode. A mostly horizontal move hides
            // both indicators; a vertical move starting in the right half picks volume and one
            // starting in the left half picks brightness. Later scrolls apply only the chosen
            // mode, so one touch never adjusts both.
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            if (firstScroll) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_bright_layout.setVisibility(View.GONE);
                } else {
                    if (mOldX >= screenWidth * (2.5 / 5.0)) {
                        //如果每次触摸屏幕后第一次scroll是调节音量，那之后只要首次出下就不能调节亮度，只能是音量
                        // 右边滑动
                        gesture_volume_layout.setVisibility(View.VISIBLE);
                        gesture_bright_layout.setVisibility(View.GONE);
                        gestureMode = 2;
                    } else if (mOldX < screenWidth * (2.5 / 5.0)) {
                        // 左边滑动
                        gesture_bright_layout.setVisibility(View.VISIBLE);
                        gesture_volume_layout.setVisibility(View.GONE);
                        gestureMode = 3;
                    }


                }
            } else {
                //如果每次触摸屏幕后第一次scroll是调节音量，那之后只要首次出下就不能调节亮度，只能是音量
                if (gestureMode == 2) {
                    // Re-reading the stream volume on each event keeps the step in line with
                    // volume changes made outside this gesture.
                    mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // distanceY is the previous y minus the current y, so a positive value is an
                    // upward move. Each event of at least 2 dp changes volume by one step. For
                    // example, with maxVolume 15 and volume 7, an upward step gives 8 and shows
                    // 8*100/15 = 53%.
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        //滑动速度的处理
                        if (distanceY >= DisplayUtil.dip2px(this, 2)) {
                            if (mVolume < maxVolume) {
                                mVolume += 1;
                            }
                            gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
                        } else if (distanceY <= -DisplayUtil.dip2px(this, 2)) {
                            if (mVolume > 0) {
                                mVolume -= 1;
                                if (mVolume == 0) {
                                    gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
                                }
                            }
                        }
                        int percentage = (mVolume * 100) / maxVolume;
                        geture_tv_volume_percentage.setText(percentage + "%");
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
                    }
                } else if (gestureMode == 3) {//如果每次触摸屏幕后第一次scroll是调节音量，那之后只要首次出下就不能调节亮度，只能是音量
                    gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
                    // A window brightness of zero or below, such as the -1 default that follows
                    // the system, becomes 0.50. Values between 0 and 0.01 become 0.01.
                    if (mBrightness < 0) {
                        mBrightness = getWindow().getAttributes().screenBrightness;
                        if (mBrightness <= 0.00f)
                            mBrightness = 0.50f;
                        if (mBrightness < 0.01f)
                            mBrightness = 0.01f;
                    }
                    WindowManager.LayoutParams attributesLayoutParams = this.getWindow().getAttributes();
                    // mBrightness is not updated here, so the result depends on the total drag
                    // since touch down, not on earlier events. For example, base 0.5, screenHeight
                    // 1080 and a finger 108 px above its start gives 0.5 + 108/1080*3 = 0.8, shown
                    // as 80%. The result is clamped to 0.01..1.
                    attributesLayoutParams.screenBrightness = mBrightness + (mOldY - y) / screenHeight * 3;
                    if (attributesLayoutParams.screenBrightness > 1.0f) {
                        attributesLayoutParams.screenBrightness = 1.0f;
                    } else if (attributesLayoutParams.screenBrightness < 0.01f) {
                        attributesLayoutParams.screenBrightness = 0.01f;
                    }
                    this.getWindow().setAttributes(attributesLayoutParams);
                    geture_tv_bright_percentage.setText((int) (attributesLayoutParams.screenBrightness * 100) + "%");
                }
            }
            firstScroll = false;
            return false;
        }

        @Override
        public void onLongPress (MotionEvent e){

        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2,float velocityX, float velocityY){
            return false;
        }


        /**
         * Together with isBaseOnWidth returning false, tells the screen-adaptation library to
         * scale layouts by screen height, treated as 667 dp.
         */
        @Override
        public float getSizeInDp () {
            return 667;
        }

        /**
         * Returning false reports the MediaPlayer error as not handled.
         */
        @Override
        public boolean onError (MediaPlayer mediaPlayer,int what, int extra){
            return false;
        }
        /**
         * Appends a digit to the number shown, with up to four digits. A fifth digit starts over,
         * so "1234" followed by "5" shows "5". Each digit re-posts message 2 for 3000 ms later, so
         * it fires three seconds after the last digit.
         */
        public final void setNumber (String num){
            String nums = numberSwitch.getText().toString();
            if (nums.length() >= 4) {
                numberSwitch.setText(num);
            } else {
                numberSwitch.setText(nums + num);
            }
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }

        @Override
        public boolean isBaseOnWidth () {
            return false;
        }
        //显示密码框
        public void showPasswordDialog ( int mode){
            // Checks the entered password against "cr_pwd". The very first entry, made when
            // nothing is stored, is saved as the password and accepted. On acceptance
            // passwordVerified is set and playChannel is called again for the same channel, which
            // now passes its check. A wrong entry clears the field and keeps the popup open.
            View view = View.inflate(this, R.layout.pwd_pop, null);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView confirm = view.findViewById(R.id.btn_confirm);//确定按钮
            EditText editText = view.findViewById(R.id.et_pwd);
            //确定按钮监听
            confirm.setOnClickListener(v -> {
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtil.show("A senha não pode estar vazia.");
                } else {
                    String pwd = editText.getText().toString();
                    String savedPwd = (String) PrefUtil.get(this, "cr_pwd", "");
                    if (TextUtils.isEmpty(savedPwd)) {
                        PrefUtil.put(this, "cr_pwd", pwd);
                        playFragment.passwordVerified = true;
                        dismissPopup(popupWindow);
                        playChannel(false, 0);
                    } else if (savedPwd.equals(pwd)) {
                        dismissPopup(popupWindow);
                        playFragment.passwordVerified = true;
                        playChannel(false, 0);
                    } else {
                        //提示  密码错误
                        editText.setText("");
                        ToastUtil.show("Senha incorreta");
                    }
                }
            });
            popupWindow.setTouchable(true);
            // The popup must be focusable so the EditText can take keyboard focus and input.
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow.showAsDropDown(view, 100, 100);
            editText.requestFocus();
        }

        /**
         * Records the mode in currentPage and flags the page change. Hiding the other fragments in
         * the same transaction makes the hide and show apply together in one commit.
         */
        public final void switchMode ( int mode, boolean hideAll){
            AppConfig.pageChanged = true;
            currentPage = mode;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideOtherFragments(transaction, mode);
            // Mode 0 shows the list fragment and modeLive the player fragment, each created on first
            // use. Other modes, such as modeVod and modeSettings, only hide both.
            if (mode == 0) {
                if (listFragment == null) {
                    listFragment = ListFragment.newInstance("");
                    transaction.add(R.id.content_layout, listFragment);
                } else {
                    transaction.show(listFragment);
                }
            } else if (mode == modeLive) {
                if (playFragment == null) {
                    playFragment = PlayerFragment.newInstance("", "");
                    transaction.add(R.id.content_layout, playFragment);
                } else {
                    transaction.show(playFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }

        /**
         * Fragment callback that moves focus to the person entry and marks it selected.
         */
        @Override
        public void onPersonFocus ( boolean hasFocus){
            if (hasFocus) {
                personLayout.requestFocus();
                personLayout.setBackgroundResource(R.drawable.item_bg_sel_main);
                personIcon.setImageResource(R.drawable.person_nor);
            }
        }

        /** 播放节目 **/
        @SuppressLint("UseSparseArrays")
        public final void playChannel ( boolean vipChannel, int index){
            // With VIP checking on, an isCr() channel opens the password popup and returns until
            // the player fragment's passwordVerified flag is set. A correct password then calls
            // back into this method.
            if (AppConfig.needVipCheck) {
                if (currentChannel.isCr()) {
                    //判断是否是VIP，是否输入正确密码，才可以切换到Cr
                    if (!playFragment.passwordVerified) {
                        AppConfig.log("输入正确密码才可以切换到Cr");
                        showPasswordDialog(0);
                        return;
                    }
                }
            }
            if (currentChannel.getClassifyId() != MyApplication.currentChannelIndex) {
                if (!currentChannel.isCr()) {
                    PrefUtil.put(MainActivity.this, "memory_channel", currentChannel.getChannelId());
                }
            }
            // The indexes are reset to -1 first, so -1 remains when the type or channel is not
            // found. For example, a channel third in its type's list gets lastChannelIndex 2.
            // lastEpgIndex ends up holding the channel id.
            MyApplication.lastTypeIndex = -1;
            MyApplication.lastChannelIndex = -1;
            MyApplication.lastEpgIndex = -1;
            MyApplication.lastEpgIndex = currentChannel.getChannelId();
            for (int i = 0; i < MyApplication.getInstance().typeList.size(); i++) {
                if (MyApplication.getInstance().typeList.get(i).getClassfyId() == currentChannel.getClassifyId()) {
                    MyApplication.lastTypeIndex = i;
                    break;
                }
            }
            List<ChannelBean> list = MyApplication.getInstance().channelsByType.get(currentChannel.getClassifyId());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getChannelId() == currentChannel.getChannelId()) {
                        MyApplication.lastChannelIndex = i;
                        break;
                    }
                }
            }
            MyApplication.currentChannel = currentChannel;
            playFragment.setChannel(currentChannel);
            //播放时候切台 停止上一次播放节目 再从新开始播放
            tvCore.stop();
            String title = currentChannel.getChannelName();
            loadName.setText(title);
            //设置加载动画显示
            setLoadingVisible(true);
            // index picks among the channel's play URLs and has to be within getPlayUrls().
            String path = currentChannel.getPlayUrls().get(index).getPath();
            AppConfig.log(currentChannel.getChannelName() + "," + path);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (currentChannel.getClassifyId() != MyApplication.currentChannelIndex) {
                // 缓存
                MyApplication.getInstance().cacheManager.save(new ChannelRecord(currentChannel.getChannelId() + "", currentChannel.getChannelName(), currentChannel.getChannelIcon(), currentChannel.getOrder()));
                AppConfig.log("channel is not vip");
            }
            // A tvbus path leaves playUrl unchanged until TVCore's onPrepared supplies the stream
            // URL. An http path becomes playUrl and starts ExoPlayer at once.
            if (path.indexOf("tvbus") == 0) {
                tvCore.start(path);
            } else if (path.indexOf("http") == 0) {
                playUrl = path;
                if (AppConfig.playType == 1) {
                    stopPlayback();
                    startPlayback();
                } else {
                    stopPlayback();
                    startPlayback();
                }

            }
        }

        /**
         * Hides the list fragment unless mode is 0, and the player fragment unless mode is
         * modeLive; a fragment that was never created is skipped.
         */
        public final void hideOtherFragments (FragmentTransaction transaction,int mode){
            if (listFragment != null && mode != 0) {
                transaction.hide(listFragment);
            }
            if (playFragment != null && mode != modeLive) {
                transaction.hide(playFragment);
            }
        }


        /**
         * Plays the channel picked in a fragment from its first URL, then closes the top bar.
         */
        @Override
        public void onChannelSelected (ChannelBean channelBean){
            currentChannel = channelBean;
            playChannel(false, 0);
            hideTopBar();
        }

        /**
         * When auth is true, only a toast is shown and the channel does not change. Otherwise it
         * behaves like onChannelSelected. Exceptions are printed so a bad channel does not end the
         * activity.
         */
        @Override
        public void onChannelPlayed (ChannelBean channelBean,boolean auth){
            try {
                if (auth) {
                    Toast.makeText(this, "cl", Toast.LENGTH_LONG).show();
                } else {
                    currentChannel = channelBean;
                    playChannel(false, 0);
                    hideTopBar();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 解析TVBus回调信息
         **/
        public final boolean parseCallbackInfo (String type, String param){
            // Returns false for input that does not parse as JSON, and for onPrepared without the
            // URL key for the selected source. It returns true otherwise, including for onStart
            // and onQuit, which produce no message. Any message it builds goes to showSpeed.
            AppConfig.log("parseCallbackInfo " + type + ">>" + param);
            JSONObject json = null;
            String ret = null;
            try {
                json = new JSONObject(param);
            } catch (JSONException e) {
            }
            if (json == null) {
                return false;
            }
            if (type.equals("onInited")) {
                // A missing "tvcore" key defaults to 1 and reports "Init error!"; only 0 counts as
                // ready.
                int init_res = json.optInt("tvcore", 1);
                if (init_res == 0) {
                    ret = "Ready to go!";
                } else {
                    ret = "Init error!";
                }
            }
            if (type.equals("onPrepared")) {
                // AppState.playSource 0 takes the "http" URL and any other value takes the "hls"
                // URL. No message is shown for this event.
                if (AppState.playSource == 0) {//原播放地址
                    String strValue = json.optString("http", null);
                    if (strValue == null) {
                        return false;
                    }
                    playUrl = json.optString("http", null);
                } else {//HLS播放地址
                    String strValue = json.optString("hls", null);
                    if (strValue == null) {
                        return false;
                    }
                    playUrl = json.optString("hls", null);
                }
            }
            if (type.equals("onInfo")) {
                int data = json.optInt("download_rate", 0);
                // Integer arithmetic truncates at each step. A rate of 1,000,000 gives 8,000 and
                // then 1,000, shown as "1000KB/s"; a rate of 1,500 gives 12 and then 1.
                data = data * 8 / 1000;
                data = data / 8;
                ret = data + "";
            }
            if (type.equals("onStop")) {
                // A missing errno defaults to 1. Any errno other than -104 is shown through
                // showSpeed like a rate value.
                int data = json.optInt("errno", 1);
                ret = "" + data;
                // For errno -104, TVCore is restarted with the current channel's first URL, and
                // the marker makes showSpeed print "-104 Retry...".
                if (data==-104){
                    System.out.println("Retry -- ");
                    tvCore.start(currentChannel.getPlayUrls().get(0).getPath());
                    ret = "-104";
                }
            }
            if (ret != null) {
                showSpeed(ret);
            }
            return true;
        }

        /**
         * 计划锁隐藏
         **/
        public final void scheduleLockHide (Boolean status){
            // Shows or hides the lock view, then restarts the hide cycle. A cancelled Timer cannot
            // schedule again, so a new Timer is built each time. HideLockTask first runs after 1 s
            // and then every 4 s.
            if (status) {
                lockView.setVisibility(View.VISIBLE);
            } else {
                lockView.setVisibility(View.GONE);
            }
            try {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();
                timerTask = new HideLockTask(this);
                timer.schedule(timerTask, 1000, 4000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 隐藏窗口
         **/
        public final void dismissPopup (PopupWindow popupWindow){
            // Acts only on a popup that is showing. After dismissing it, the player fragment's
            // current selection is applied again.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                playFragment.selectIndex(playFragment.getSelectedIndex());
            }
        }


    }
