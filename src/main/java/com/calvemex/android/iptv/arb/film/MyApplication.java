/*
 * Process-wide Application object. In onCreate it binds HomeService, fills device identity and
 * sets up crash reporting and the shared config and cache stores. In the main process only, it
 * runs the ordered init tasks through TvCoreManager before returning. Afterwards it holds shared
 * state that components read through getInstance or the static fields: playback timing, channel
 * and EPG lists, credentials, the TVCore and JniApi singletons, and the activity list that exit
 * finishes before killing the process.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.provider.Settings;

import androidx.multidex.MultiDexApplication;

import cn.dolit.DLBT.DolitBT;

import com.ai.jni.JniApi;
import com.base.core.config.AppConfig;
import com.base.core.config.NetUtil;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TypeBean;
import app.tvcore.sdk.manager.TvCoreManager;
import com.engine.core.data.CacheManager;
import com.engine.core.data.ConfigStore;
import com.engine.core.data.DataEntry;
import com.engine.core.device.DeviceUtil;
import com.engine.core.launch.impl.AppEngine;
import com.engine.core.setup.AppBootstrap;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.calvemex.android.model.SeconMenu;
import com.calvemex.android.service.HomeService;
import com.calvemex.android.task.FirstInitTask;
import com.calvemex.android.task.FourthInitTask;
import com.calvemex.android.task.LastInitTask;
import com.calvemex.android.task.SecondInitTask;
import com.calvemex.android.task.ThirdInitTask;
import com.notice.toast.ToastUtil;
import com.player.log.PlayLog;
import com.support.base.android.util.AppUtil;
import com.support.base.android.util.ProcessUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;
import com.tvbus.engine.TVService;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static MyApplication instance;

    /**
     * Created in onCreate and set to null by exit, after which exit does nothing.
     */
    public List<Activity> activityStack;


    public DolitBT dolitBt = null;

    public boolean playing = false;


    public String currentUrl = "";

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Counts a play and logs the elapsed time, e.g. startTime 1000 and endTime 3500 give 2500 ms.
     * markStartTime must run first, or the difference is measured from 0. isHttp only picks the
     * source label.
     */
    public void logPlayStatistics(boolean isHttp) {
        this.endTime = System.currentTimeMillis();
        this.playCount++;

        AppConfig.log(TAG + "第" + playCount + "次播放电影 : " + PlayLog.movieName + " 开始时间 ：" + startTime + " 开屏时间 : " + endTime +
                " 耗时 ： " + (endTime - startTime) + " 源 : " + (isHttp ? " HTTP " : " 点量 "));
    }

    public int playCount = 0;

    public String TAG = "Statistics";
    public long endTime;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public static JniApi jniApi;

    public static JniApi getJniApi() {
        return jniApi;
    }


    /**
     * Only the first call creates the instance and runs init_dev(1); later calls reuse it.
     */
    public static void initJniApi() {
        if (jniApi == null) {
            jniApi = new JniApi();
            jniApi.init_dev(1);
        }
    }

    public long startTime;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Null activities are ignored, and nothing here removes entries, so every added activity stays
     * listed until exit.
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            PlayLog.log(">>****add--" + activity.getComponentName().toString());
            activityStack.add(activity);
        }
    }

    /**
     * Finishes each listed activity, then kills its own process in the finally block, so the
     * process ends even if finishing throws.
     */
    public void exit() {
        if (activityStack != null) {
            try {
                PlayLog.log(">>****start--" + activityStack.size());
                for (Activity activity : activityStack) {
                    if (activity != null) {
                        PlayLog.log(">>****kill--" + activity.getComponentName().toString());
                        activity.finish();
                    }
                }
                activityStack = null;

            } catch (Exception e) {
                PlayLog.log(">>****exec--" + e.getMessage());
                e.printStackTrace();
            } finally {
                PlayLog.log(">>****finally--");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }


    public TVCore tvCore;


    public TVListener tvListener = new TvCoreListener(this);

    /**
     * Configures the TVCore singleton with the auth URL, domain suffix and broker from AppConfig
     * plus the credentials, attaches tvListener, then starts TVService. The password is masked in
     * the log.
     */
    public void initTvCore(String uName, String uPassword) {
        tvCore = TVCore.getInstance();
        tvCore.setAuthUrl(AppConfig.bs_auth);
        tvCore.setDomainSuffix(AppConfig.bs_tm);
        tvCore.setMKBroker(AppConfig.bs_broak);
        AppConfig.log(">>uname=" + uName + ">>upwd=***");
        tvCore.setUsername(uName);
        tvCore.setPassword(uPassword);
        tvCore.setTVListener(tvListener);
        Intent intent = new Intent(this, TVService.class);
        startService(intent);
        AppConfig.log("step3-bs:  BsAuth-start");
    }

    public JniApi getOrInitJniApi() {
        initJniApi();
        return jniApi;
    }

    /**
     * Lazily creates the core from the static username and password, which are still empty strings
     * if no login has set them.
     */
    public TVCore getTvCore() {
        if (tvCore == null) {
            initTvCore(username, password);
        }
        return tvCore;
    }


    public final void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(AppConfig.Device.packageName);
        strategy.setAppVersion(AppConfig.Device.versionName);
        strategy.setAppPackageName(this.getPackageName());
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setIsDevelopmentDevice(this, false);
        CrashReport.setUserId(AppConfig.Device.uid);
        BuglyLog.setCache(12 * 1024);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Map<String, Map<String, List<VodProgram>>> vodProgramMap = new HashMap<>();
    public static Map<String, List<SeconMenu>> secondMenuMap = new HashMap<>();


    public static String userAgent = "";


    /**
     * Fills AppConfig.Device. An exception is printed and leaves every later field in the block
     * unset.
     */
    public final void initDeviceInfo() {
        try {

            AppConstants.appPackage = "com.bx.soltv";
            AppBootstrap.setup(this, false);
            // Fall back to ANDROID_ID when no usable MAC address is available.
            String mac = NetUtil.getMac();
            // A MAC shorter than 8 characters is treated as unusable and ANDROID_ID is used as uid
            // instead.
            AppConfig.Device.uid = mac.length() < 8
                    ? Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) : mac;
            AppConfig.Device.deviceId = DeviceUtil.getDeviceId(this);
            AppConfig.Device.deviceKey = DeviceUtil.getDeviceKey().toLowerCase();
            AppConfig.Device.MODEL = Build.MODEL;
            AppConfig.Device.versionCode = "" + AppUtil.getVersionCode(this);
            AppConfig.Device.versionName = AppUtil.getVersionName(this);
            AppConfig.Device.packageName = getApplicationContext().getPackageName();

            AppConfig.log("M=" + AppConfig.Device.uid + ",ID=" + AppConfig.Device.deviceId + ",KEY=" + AppConfig.Device.deviceKey
                    + ",M=" + AppConfig.Device.MODEL + ",V=" + AppConfig.Device.versionCode + ",PKG=" + AppConfig.Device.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appName, appChannel, deviceId;
    public static ConfigStore appConfig;
    public static CacheManager cacheManager;

    public static String pendingUrl = null;
    public static boolean isRun = false;
    public static String extraText = "";
    public static String playUrl = "";

    @Override
    public void onCreate() {

        super.onCreate();
        // Created first so addActivity works for anything started during the rest of startup.
        activityStack = new LinkedList();

        // Field initializers run before onCreate, so homeServiceConnection already exists;
        // BIND_AUTO_CREATE creates HomeService if it is not running.
        bindService(new Intent(getApplicationContext(), HomeService.class), homeServiceConnection, Context.BIND_AUTO_CREATE);

        PlayLog.log("step:Application onCreate " + android.os.Process.myPid());


        instance = this;
        FileDownloader.setup(this);

        // Must run before initBugly, which reads uid, versionName and packageName from
        // AppConfig.Device.
        initDeviceInfo();

        initBugly();


        ToastUtil.init(this);
        AppEngine.getInstance().init(this);
        appConfig = ConfigStore.from(this);
        cacheManager = CacheManager.from(this);
        // Startup tasks run only in the main process.
        if (ProcessUtil.isMainProcess(this)) {
            TvCoreManager manager = TvCoreManager.getInstance();
            manager.setContext(this);
            manager.setAutoRun(true);
            manager.setTimeout(100L);
            manager.addListener(new FirstInitTask(this));
            manager.addListener(new SecondInitTask(this));
            manager.addListener(new ThirdInitTask(this));
            manager.addListener(new FourthInitTask(this));
            manager.addListener(new LastInitTask());
            manager.start();
            manager.await();
        }
        AppConfig.log("END MyApplication" + System.currentTimeMillis());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc is only a request to the runtime and may do nothing.
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static ContentInfo contentInfo = new ContentInfo();

    public static boolean autoPlay = true;
    public static int lastTypeIndex = -1;
    public static int lastChannelIndex = -1;
    public static int lastEpgIndex = -1;
    public static ChannelBean currentChannel = null;
    public static int currentChannelIndex = -1;

    public static String username = "";
    public static String password = "";
    public static String serverHost = "";

    public ArrayList<TypeBean> typeList = new ArrayList<>();
    public ArrayList<ChannelBean> channelList = new ArrayList<>();
    public Map<Integer, ChannelBean> channelMap = new HashMap<>();
    public Map<Integer, List<ChannelBean>> channelsByType = new HashMap<>();
    public Map<String, ArrayList<EpgBean>> epgMap = new TreeMap<>();
    public String epgDate = "";
    public String playbackSource = "";
    public String rawUrl = "";
    public String lastPlayedName = "";

    public Map<String, Object> extraData = new HashMap<>();
    public Map<String, DataEntry> adCache = new HashMap<>();

    public boolean loggedIn = false;
    /**
     * Defaults to 6 seconds until something overwrites it.
     */
    public int bufferSeconds = 6;
    public boolean autoStart = true;
    public boolean paused = false;

    /**
     * Paired with logPlayStatistics, which measures from this timestamp.
     */
    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }
    /**
     * Holds this application; it is passed to bindService in onCreate.
     */
    public ServiceConnection homeServiceConnection = new HomeServiceConnection(this);

}
