/*
 * Shows P2P and network diagnostics for a OneKey passed in the intent. It covers authorization
 * state from the tracker JSON, peer counts for one stream and for the shared streams, a background
 * peer-info load, and a speed-test download. animateSpeed turns a speed string into a number and
 * maps it onto the dashboard scale through speedToVelocity, in eight bands. It then animates the
 * dial from its current value. With no OneKey extra the screen finishes, but onCreate still goes
 * on to startDownload.
 */
package com.calvemex.android.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.dolit.p2ptrans.P2PTrans;
import com.base.core.config.AppConfig;

import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.OneKey;
import com.moonclound.android.view.DashboardView;
import com.yc.netlib.ping.PingView;

import app.http.download.config.DownloadPaths;
import com.liulishuo.okdownload.DownloadTask;
import app.ui.page.support.SpeedAnimatorListener;
import app.ui.page.support.PeerInfoTask;
import app.ui.page.support.SpeedTestDownloader;
import app.tool.lang.text.util.StringUtil;
import app.exec.thread.pool.ThreadPool;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyCruiseActivity extends AppCompatActivity implements CustomAdapt {

    public TextView realTimeSpeedView;
    public TextView averageSpeedView;
    public TextView authStatusView;
    public TextView shareUsersView;
    public TextView shareFilesView;
    public TextView peersNumView;
    public TextView playFilesView;
    public DashboardView dashboardView;
    /**
     * Always prints two decimals, for example 3.456 becomes "3.46".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public PingView pingView;

    public OneKey oneKey;

    public String TAG = "OneKeyCruiseActivity";
    /**
     * When false, animateSpeed still parses and converts the speed but leaves the dial as it is.
     */
    public boolean animationEnabled = true;

    /**
     * Defaults, used only when the OneKey has no non-empty list; startDownload reads only the
     * first entry.
     */
    public List<String> speedTestUrls = Arrays.asList(
            "http://cdn.example/test/50.pgenc",
            "http://cdn.example/test/100.pgenc"
    );

    /**
     * 平均速度
     */
    public List<Float> speedSamples = new ArrayList<>();
    public float lastSpeed = 0;

    /**
     * 基准高度(dp)
     *
     * @return 基准高度
     */
    @Override
    public float getSizeInDp() {
        return 667f;
    }

    /**
     * @return true以宽度为基准, false以高度为基准
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    /**
     * 处理返回监听
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_key_cruise);

        MyApplication.getInstance().addActivity(this);
        averageSpeedView = findViewById(R.id.average_speed);
        realTimeSpeedView = findViewById(R.id.real_time_speed);

        authStatusView = findViewById(R.id.tv_auth);

        dashboardView = findViewById(R.id.dbv);
        pingView = findViewById(R.id.ping);
        shareUsersView= findViewById(R.id.shareUsers);
        shareFilesView = findViewById(R.id.shareFiles);
        peersNumView = findViewById(R.id.peersNub);
        playFilesView = findViewById(R.id.playFiles);
        // Null when the extra is missing, which sends control to the finish branch.
        oneKey = (OneKey) getIntent().getSerializableExtra("OneKey");
        if (oneKey != null) {
            List<String> urls = oneKey.getSpeedTestUrls();
            if (urls != null && !urls.isEmpty()) {
                speedTestUrls = urls;
            }
            checkAuthStatus();

            String streamId = oneKey.getStreamId();
            int port = oneKey.getPort();

            // Port 0 counts as no port, and the stream count is read here on this thread while the
            // detailed load runs on the pool.
            if (!StringUtil.isEmpty(streamId) && port != 0) {
                int peersSize = countPeers(port, streamId);
                peersNumView.setText(getString(R.string.number_of_peers, peersSize));
                loadPeerInfo(port, streamId);
            }
            List<String> shares = oneKey.getShareStreamIds();
            // Users are the sum of per-stream peer counts. Two streams with 3 and 0 peers show 2
            // files and 3 users, and a peer on both streams counts twice.
            if (shares != null && !shares.isEmpty() && port != 0) {
                shareFilesView.setText(getString(R.string.number_of_share_files, shares.size()));
                int peersCount = 0;
                for (String streamIdForShare : shares) {
                    peersCount += countPeers(port, streamIdForShare);
                }
                shareUsersView.setText(getString(R.string.number_of_sharing_users, peersCount));
            } else {
                shareFilesView.setText(getString(R.string.number_of_share_files, 0));
                shareUsersView.setText(getString(R.string.number_of_sharing_users, 0));
            }

        } else {
            // finish does not return, so startDownload below still runs.
            finish(); // 数据异常，直接结束当前页面
        }

        startDownload();
    }

    public final void startDownload() {

        SpeedTestDownloader httpManager = new SpeedTestDownloader(OneKeyCruiseActivity.this, getBaseContext());
        // The file is written as "speedTest.tmp" under the cache dir plus
        // DownloadPaths.cacheSubDir.
        httpManager.startDownload(speedTestUrls.get(0), getCacheDir().getPath() + DownloadPaths.cacheSubDir,
                "speedTest.tmp", false);

        File defaultDir = new File(getCacheDir().getPath());
        DownloadTask.Builder builder = new DownloadTask.Builder(speedTestUrls.get(0), defaultDir);
        builder.setFilename("peedTest.tmp");
        builder.setMinIntervalMillisCallbackProcess(300);
        builder.setPassIfAlreadyCompleted(true);
        builder.setPriority(10);
        builder.build();

    }


    /**
     * 检查APP授权状态
     */
    public final void checkAuthStatus() {
        // Tracker JSON "code" picks the label: 200 and an empty string give failure, 300 gives
        // passed, and any other code gives timeout. Malformed JSON leaves the label unchanged.
        String tracker = P2PTrans.getTrackerAuthCallBack();
        if (!StringUtil.isEmpty(tracker)) {
            try {
                JSONObject jsonObject = new JSONObject(tracker);
                int code = jsonObject.getInt("code");
                switch (code) {
                    case 200:
                        authStatusView.setText("app鉴权：鉴权失败");
                        break;
                    case 300:
                        authStatusView.setText("app鉴权：鉴权通过");
                        break;
                    default:
                        authStatusView.setText("app鉴权：鉴权超时");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        } else {
            authStatusView.setText("app鉴权：鉴权失败");
        }
    }

    /**
     * 开始展示速度仪表盘动画
     */
    public final void animateSpeed(String speedText) {
        float speed;
        try {
            // Strips ASCII letters and CJK characters, then spaces, so "12.5 MB" becomes "12.5".
            // Any other leftover symbol fails the parse, which is logged and returns.
            String speedTrim = speedText.replaceAll("[a-zA-Z\\u4e00-\\u9fa5]", "");
            speedTrim = speedTrim.replaceAll(" ", "");
            speed = Float.parseFloat(speedTrim);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e(TAG, "startShowSpeedAnimator error = " + e.getMessage());
            return;
        }
        // A zero reading leaves the dial where it is.
        if (speed == 0) {
            Log.d(TAG, "测试过程中统计的速率为0，不显示");
            return;
        }
        int velocity = speedToVelocity(speed);
        if (!animationEnabled) {
            return;
        }
        Log.i(TAG, "velocity = " + velocity);
        // Animates the setter behind "mRealTimeValue" by reflection, from the dial's current
        // velocity to the target over 500 ms. The update listener also pushes each frame into
        // setVelocity.
        ObjectAnimator mRealTimeAlphaAnimator = ObjectAnimator.ofInt(dashboardView,
                "mRealTimeValue", dashboardView.getVelocity(), velocity);
        mRealTimeAlphaAnimator.setDuration(500).setInterpolator(new LinearInterpolator());
        mRealTimeAlphaAnimator.addListener(new SpeedAnimatorListener(this));
        mRealTimeAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animTimeValue = (Integer) animation.getAnimatedValue();
                dashboardView.setVelocity(animTimeValue);
            }
        });
        mRealTimeAlphaAnimator.start();
    }

    /**
     * @param formatSpeed 去掉单位后的速度
     * @return 转化为表盘的刻度值
     */
    public final int speedToVelocity(float formatSpeed) {
        // With no dashboard there is no scale to map onto, so the result is 0.
        if (dashboardView == null) {
            return 0;
        }
        int max = dashboardView.getmMax();
        int section = dashboardView.getmSection();
        int portion = dashboardView.getmPortion();
        // 每个大格和每个小格对应的表盘值
        float sectionValue = (float) (max * 1.0 / section);
        float portionValue = (float) (sectionValue * 1.0 / portion);
        float velocity = 0f;
        if (formatSpeed >= 100f) {
            velocity = 100f;
        } else if (formatSpeed > 80f) {
            velocity = (float) ((formatSpeed - 80f) / 4.0 * portionValue + sectionValue * 7f);
        } else if (formatSpeed > 50f) {
            velocity = (float) ((formatSpeed - 50f) / 6.0 * portionValue + sectionValue * 6f);
        } else if (formatSpeed > 20f) {
            velocity = (float) ((formatSpeed - 20f) / 6.0 * portionValue + sectionValue * 5f);
        } else if (formatSpeed > 10f) {
            velocity = (float) ((formatSpeed - 10f) / 2.0 * portionValue + sectionValue * 4f);
        } else if (formatSpeed > 5f) {
            velocity = (float) ((formatSpeed - 5.0) * portionValue + sectionValue * 3f);
        } else if (formatSpeed > 2f) {
            velocity = (float) ((formatSpeed - 2f) / 0.6 * portionValue + sectionValue * 2f);
        } else if (formatSpeed > 1f) {
            velocity = (float) ((formatSpeed - 1f) / 0.2 * portionValue + sectionValue * 1f);
        } else if (formatSpeed > 0) {
            velocity = (float) (formatSpeed / 0.2 * portionValue);
        }
        Log.d(TAG, "speed = " + formatSpeed + " || velocity = " + velocity + " || (int)velocity = " + (int) velocity);
        return (int) velocity;
    }


    /**
     * 描述：在后台任务中加载该端口和流的数据
     */
    public final void loadPeerInfo(int port, String streamId) {
        // An empty streamId skips the load. PeerInfoTask runs on ThreadPool, holding this activity
        // and the base context.
        if (!TextUtils.isEmpty(streamId)) {
            AppConfig.log("port" + String.valueOf(port) + "----streamId---" + streamId);
            ThreadPool.execute(new PeerInfoTask(this, getBaseContext(), port, streamId));
        }

    };

    public final int countPeers(int port, String streamId) {
        // A synchronous query on the caller's thread; a null or empty peer list counts as 0.
        List<P2PTrans.Peer> peerInfoList = P2PTrans.getPeersResult(port, streamId).getPeers();
        if (peerInfoList != null && !peerInfoList.isEmpty()) {
            //多少台机器在下载这个视频
            return peerInfoList.size();
        }
        //无人下载
        return 0;
    }

}
