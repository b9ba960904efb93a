/*
 * Home screen that sets up focusable tiles, user info texts and a banner pager filled from
 * AppConfig.adImages, then configures and starts the TvCoreManager singleton. While the "guide"
 * preference is true, creation also opens GuideActivity. A main-looper handler posts the
 * auto-scroll runnable 3 seconds after each resume and removes it on pause. Static accessors
 * expose the banner list, page index, pager, handler and context to code holding an instance. Back
 * opens an exit popup, and both the popup's exit button and onDestroy kill the whole process; QR
 * decoding of a picked image and memory reporting are helpers.
 */
package com.bx.live.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.BannerModel;
import com.owen.focus.AbsFocusBorder;
import com.owen.focus.FocusBorder;
import com.yc.netlib.model.AiMode;

import app.tvcore.sdk.manager.TvCoreManager;
import com.base.core.config.AppConfig;
import app.home.ui.helper.AutoScrollTask;
import app.home.ui.helper.ClickHandler;
import app.home.ui.helper.PageChangeListener;
import app.home.ui.adapter.BannerAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.notice.toast.ToastUtil;
import app.prefs.data.util.PrefUtil;
import app.core.event.listener.CoreListener;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class HomeActivity extends Activity implements CustomAdapt, View.OnFocusChangeListener {

    public String TAG = "TEST_RAM";

    public Context mContext;
    public FocusBorder mFocusBorder;
    public ImageView defaultImage;
    public LinearLayout tvLayout, vodLayout;
    public LinearLayout renewLayout;
    public TextView infoText, userIdText, userDaysText;

    public ViewPager2 viewPager;
    public LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread where the pager and
     * views live.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Banner page index, written only through setCurrentPage.
     */
    public int currentPage = 0;

    public boolean autoScroll = true;

    /**
     * Filled by initBanners, passed to BannerAdapter and returned by getBanners.
     */
    public List<BannerModel> banners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_home_activity);

        // The flag defaults to true, so the guide opens on the first launch. It is cleared right
        // after the start call, so a later onCreate skips the guide however the guide screen ends.
        if ((boolean) PrefUtil.get(this, "guide", true)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            PrefUtil.put(this, "guide", false);
        }

        MyApplication.getInstance().addActivity(this);

        mContext = this;

        // initView must run before initBanners, which uses the viewPager and indicatorLayout found
        // there.
        initView();

        initBanners();

        initFocusBorder();

        TvCoreManager mgr = TvCoreManager.getInstance();
        mgr.setContext(this);
        mgr.setAutoRun(true);
        mgr.setTimeout(1000);
        mgr.addListener(new CoreListener(MyApplication.getInstance()));

        mgr.start();
        mgr.await();
    }

    /**
     * Turns each ad entry into a BannerModel holding its image and open URL. A null adImages
     * leaves the list empty, which gives an adapter with no pages and no indicator dots, and
     * updateIndicator(0) then has no children to change.
     */
    public final void initBanners() {

        List<AiMode.AdImgsBean> adImages = AppConfig.adImages;
        if (adImages != null) {
            for (int i = 0; i < adImages.size(); i++) {
                BannerModel banner = new BannerModel();
                banner.setImgUrl(adImages.get(i).getImgurl());
                banner.setOpenUrl(adImages.get(i).getOpenurl());
                banners.add(banner);
            }
        }

        viewPager.setAdapter(new BannerAdapter(this, banners));

        initIndicators(banners.size());
        updateIndicator(0);

        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending auto-scroll post while the screen is not in front. onResume posts it
        // again after 3000 ms, so each resume restarts the full wait.
        mHandler.removeCallbacks(runnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(runnable, 3000);

    }

    /**
     * Request code 0x2710 (10000); an OK result under it makes onActivityResult refresh the days
     * text.
     */
    public final int daysRequestCode = 0x2710;

    public Runnable runnable = new AutoScrollTask(this);

    /**
     * One shared click handler serves every tile wired in initView.
     */
    public View.OnClickListener clickListener = new ClickHandler(this);

    /**
     * Copies the bitmap's ARGB pixels into a w*h array, wraps them as a luminance source binarized
     * by HybridBinarizer, and lets MultiFormatReader try its supported formats. Any decode
     * failure, including no code found, shows a short "No Result" toast instead of the text.
     */
    public final void decodeQrCode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Toast.makeText(this, "Result: " + reader.decode(binaryBitmap).getText(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(this, "No Result", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.log("step:HomeActivity onDestroy");
        // Kills this app's own process once this activity is destroyed, so every other component
        // running in that process stops with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppConfig.log("step:onActivityResult " + requestCode + "," + resultCode);
        // Code 1000 with OK and data treats the returned Uri as an image, loads it through the
        // content resolver and decodes it as a QR code; load or decode errors are only logged. An
        // OK result under daysRequestCode reloads the days text instead.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                decodeQrCode(bitmap);
            } catch (Exception e) {
                AppConfig.log("step:onActivityResult exeption " + e.getMessage());
            }
        } else if (requestCode == daysRequestCode && resultCode == RESULT_OK) {
            AppConfig.log("step:update days");
            updateDays();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; the exit popup decides.
        showExitPopup();
    }

    public void showExitPopup() {
        View view = View.inflate(this, R.layout.exit_pop, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        TextView exitBtn = view.findViewById(R.id.tv_exit);
        // Exit dismisses the popup, finishes and then kills the process, acting only while the
        // popup is showing.
        exitBtn.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        popupWindow.setTouchable(true);
        // Focusable lets the popup take remote key input, and the exit button gets focus at the
        // end so pressing center right away exits.
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ee7337)));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.showAsDropDown(view, 100, 100);

        exitBtn.requestFocus();
    }

    /**
     * All tiles share clickListener and use this activity as their focus listener, so
     * onFocusChange moves the border to each one.
     */
    public final void initView() {
        defaultImage = findViewById(R.id.iv_default);
        defaultImage.setOnClickListener(clickListener);
        defaultImage.setOnFocusChangeListener(this);
        findViewById(R.id.iv_left_icon).setOnClickListener(clickListener);
        tvLayout = findViewById(R.id.lay_tv);
        vodLayout = findViewById(R.id.lay_vod);
        tvLayout.setOnClickListener(clickListener);
        vodLayout.setOnClickListener(clickListener);

        renewLayout = findViewById(R.id.lay_xufei);
        renewLayout.setOnClickListener(clickListener);

        tvLayout.setOnFocusChangeListener(this);
        vodLayout.setOnFocusChangeListener(this);
        renewLayout.setOnFocusChangeListener(this);

        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicatorLayout);

        infoText = findViewById(R.id.txt_info);
        userIdText = findViewById(R.id.txt_user_id);
        userDaysText = findViewById(R.id.txt_user_days);

        // Any failure here, such as an android id shorter than 8 characters making substring
        // throw, is printed and leaves the remaining texts unset. A 16-character id keeps its last
        // 8 characters, and the info line reads M:<uid>-A:<those 8>-<version>.
        try {
            String deviceCode = AppConfig.Device.uid;
            updateDays();
            String androidId = getAndroidId();
            String infoDetails = "M:" + deviceCode + "-A:" + androidId.substring(8);
            String appVersion = "20260102";
            infoDetails = infoDetails + "-" + appVersion;
            infoText.setText(infoDetails);
            userIdText.setText(MyApplication.username);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Initial focus goes to the TV tile after a one-second delay rather than at once.
        tvLayout.postDelayed(() -> tvLayout.requestFocus(), 1000);
    }

    public final String getAndroidId() {
        return Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Logs total and available RAM through ToastUtil.log. The percentage is availMem*100/total, so
     * 1 GB free out of 4 GB gives 25.00. Total comes from getTotalMemory, and errors are logged
     * with their message.
     */
    public void logMemoryInfo(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            DecimalFormat df = new DecimalFormat("#,##0.00");
            long totalMem = getTotalMemory();
            double totalMemGB = totalMem / 1024.0 / 1024.0 / 1024.0;
            double availMemPercent = (double) memoryInfo.availMem * 100 / (double) totalMem;
            ToastUtil.log("total:" + formatSize(totalMem) + " (" + df.format(totalMemGB) + " GB)," +
                    "可用:" + formatSize(memoryInfo.availMem) + " (" + df.format(availMemPercent) + "%)");
        } catch (Exception ex) {
            ToastUtil.log("excep:" + ex.getMessage());
        }
    }


    /**
     * Picks the largest unit the size reaches in steps of 1024, with one decimal: 500 gives "500
     * B", 1536 gives "1.5 KB", and 3221225472 gives "3.0 GB".
     */
    public final String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1f KB", bytes / 1024.0);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", bytes / (1024.0 * 1024));
        } else {
            return String.format("%.1f GB", bytes / (1024.0 * 1024 * 1024));
        }
    }


    public final void initFocusBorder() {
        // Builds the colored border once; later calls keep the existing instance.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColorRes(R.color.color_home_border)
                    .borderWidth(TypedValue.COMPLEX_UNIT_DIP, 3.2f)
                    .shadowColorRes(R.color.color_home_border)
                    .shadowWidth(TypedValue.COMPLEX_UNIT_DIP, 30)
                    .noBreathing()
                    .noShimmer()
                    .animMode(AbsFocusBorder.Mode.NOLL)//动画模式
                    .build(this);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The border is shown and moved whether focus was gained or lost. The default image keeps
        // scale 1, while the other tiles grow to 1.1 times.
        if (mFocusBorder != null) {
            mFocusBorder.getView().setVisibility(View.VISIBLE);
            if (v.getId() == R.id.iv_default) {
                mFocusBorder.onFocus(v, FocusBorder.OptionsFactory.get(1f, 1f, 10f));
            } else {
                mFocusBorder.onFocus(v, FocusBorder.OptionsFactory.get(1.1f, 1.1f, 10f));
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

    /**
     * Parses MyApplication.serverHost as a day count. Over 3650 shows a fixed label; otherwise the
     * number gets " Dias" appended, so 30 becomes "30 Dias". A null or non-numeric value throws,
     * is logged, and leaves the text unchanged.
     */
    public final void updateDays() {
        try {
            String daysLeft = MyApplication.serverHost;
            if (Integer.parseInt(daysLeft) > 3650) {
                daysLeft = "Datas ilimitadas";
            } else {
                daysLeft = daysLeft + " Dias";
            }
            userDaysText.setText(daysLeft);
        } catch (Exception ex) {
            AppConfig.log("step:update days exception " + ex.getMessage());
        }
    }



    /**
     * Adds count inactive dots sharing one LayoutParams with 8 px side margins. A single banner
     * hides the row but keeps its space (INVISIBLE), and zero adds nothing.
     */
    public final void initIndicators(int count) {
        ImageView[] indicators = new ImageView[count];

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,  // 或具体像素值
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(8, 0, 8, 0); // 间距

        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setImageResource(R.drawable.indicator_inactive);
            indicators[i].setLayoutParams(params);
            indicatorLayout.addView(indicators[i]);
        }
        if(count==1){
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the dot at position active and all others inactive; a position outside the dot range
     * leaves every dot inactive.
     */
    public final void updateIndicator(int position) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                indicator.setImageResource(R.drawable.indicator_active);
            } else {
                indicator.setImageResource(R.drawable.indicator_inactive);
            }
        }
    }

    /**
     * Reads MemTotal from /proc/meminfo, whose value is in kB, so "MemTotal: 2048000 kB" splits
     * into 2048000 and returns 2097152000 bytes. If the line is missing or reading or parsing
     * fails, it falls back to ActivityManager.MemoryInfo.totalMem, and returns 0 when that also
     * fails.
     */
    public long getTotalMemory() {
        long totalMemory = 0;

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            LineNumberReader lineReader = new LineNumberReader(fileReader, 8192);
            String line = lineReader.readLine();

            while (line != null) {
                if (line.startsWith("MemTotal:")) {
                    // 按空白分割提取数值
                    String[] parts = line.split("\\s+");
                    if (parts.length >= 2) {
                        totalMemory = Long.parseLong(parts[1]) * 1024;
                        lineReader.close();
                        fileReader.close();
                        return totalMemory;
                    }
                }
                line = lineReader.readLine();
            }

            lineReader.close();
            fileReader.close();

        } catch (IOException e) {
            Log.e(TAG, "读取/proc/meminfo失败: " + e.getMessage());
        } catch (NumberFormatException e) {
            Log.e(TAG, "解析内存信息失败: " + e.getMessage());
        }

        // 备用方案：使用ActivityManager（如果/proc/meminfo读取失败）
        try {
            // totalMem is only read on API 16 and later; older versions reach the 0 return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memInfo);
                return memInfo.totalMem;
            }
        } catch (Exception e) {
            Log.e(TAG, "备用方法获取内存失败: " + e.getMessage());
        }

        return 0;
    }

    /**
     * Static accessors give code holding a HomeActivity reference its banner list, page index,
     * pager, handler and context. setCurrentPage returns the position it stored.
     */
    public static List getBanners(HomeActivity instance) {
        return instance.banners;
    }

    public static int getCurrentPage(HomeActivity instance) {
        return instance.currentPage;
    }

    public static void refreshIndicator(HomeActivity instance, int position) {
        instance.updateIndicator(position);
    }

    public static int setCurrentPage(HomeActivity instance, int position) {
        instance.currentPage = position;
        return position;
    }

    public static ViewPager2 getViewPager(HomeActivity instance) {
        return instance.viewPager;
    }

    public static Handler getHandler(HomeActivity instance) {
        return instance.mHandler;
    }

    public static Context getContext(HomeActivity instance) {
        return instance.mContext;
    }


}
