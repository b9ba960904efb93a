/*
 * Bottom control bar for time-shift playback. It inflates widget_time_shift_view, which holds a
 * seek bar, a current-time label, seven time labels across the top and an
 * UnevenHorizontalScaleView timeline of programme marks. loadEpgList filters programmes and passes
 * them to the timeline, updateCurTime moves a minute offset from now and refreshes the labels, and
 * updateLocalTimeLocation keeps the time label over the seek thumb. Only the two-argument
 * constructor calls init, so views exist only when it is used, as with XML inflation; the other
 * constructors leave every view field null.
 */
package com.bx.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.live.model.EpgBean;
import com.bx.soltv.R;

import com.base.core.config.AppConfig;
import core.live.app.listener.IndicatorKeyListener;
import core.live.app.util.LibUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 回看 底部控制条
 */
public class TimeShiftControlBarView extends FrameLayout {
    public Context mContext;
    public View mView;
    public TextView vCurTime, vTopTime1, vTopTime2, vTopTime3, vTopTime4, vTopTime5, vTopTime6, vTopTime7;
    public SimpleDateFormat mSdf = new SimpleDateFormat("HH:mm");

    /**
     * Offset from the current clock time in milliseconds. updateCurTime changes it in whole
     * minutes, and resetDiffTime sets it back to 0.
     */
    public long diffTime = 0;
    public IndicatorSeekBar indicatorSeekBar;
    public OnSeekListener mListener;
    public long lastProgress = 0;

    public UnevenHorizontalScaleView re_epg;
    public int timeMill = 0;

    public TimeShiftControlBarView(@NonNull Context context) {
        super(context, null);
    }

    public TimeShiftControlBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public TimeShiftControlBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeShiftControlBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated without a parent, so its root loses its layout_* attributes; the
        // next line supplies MATCH_PARENT explicitly.
        mView = LayoutInflater.from(mContext).inflate(R.layout.widget_time_shift_view, null, false);
        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mView);
        this.postInvalidate();
        initView();
        initData();
    }

    /**
     * Holds only the programmes handed to the timeline and is refilled on each load.
     */
    public List<EpgBean> epglist = new ArrayList<>();


    /**
     * 加载 Epg
     *
     * @param list
     */
    public void loadEpgList(ArrayList<EpgBean> list) {
        epglist.clear();
        AppConfig.log("loadEpg size=" + list.size());
        // With more than 15 entries, only starts on the hour or half hour are kept: "20:00" and
        // "20:30" stay, "20:15" is dropped. Lists of 15 or fewer are kept whole. A null start time
        // throws here.
        if (list.size() > 15) {
            for (int i = 0; i < list.size(); i++) {
                String startTime = list.get(i).getStartTime();
                if (startTime.endsWith("00") || startTime.endsWith("30")) {
                    epglist.add(list.get(i));
                }
            }
        } else {
            epglist.addAll(list);
        }

        // The timeline stores this same list object rather than a copy, so later clear and add
        // calls here change its data too. For an empty list no call is made, so no redraw is
        // requested.
        for (int i = 0; i < epglist.size(); i++) {
            re_epg.setScaleHeights(epglist, 0, 0f, epglist.size());
        }
    }


    private void initView() {
        Log.d("exo---", "initView..");
        re_epg = mView.findViewById(R.id.rv_epg);

        vCurTime = mView.findViewById(R.id.tv_current_time);
        indicatorSeekBar = mView.findViewById(R.id.video_progress);

        vTopTime1 = mView.findViewById(R.id.tv_top_line1);
        vTopTime2 = mView.findViewById(R.id.tv_top_line2);
        vTopTime3 = mView.findViewById(R.id.tv_top_line3);
        vTopTime4 = mView.findViewById(R.id.tv_top_line4);
        vTopTime5 = mView.findViewById(R.id.tv_top_line5);
        vTopTime6 = mView.findViewById(R.id.tv_top_line6);
        vTopTime7 = mView.findViewById(R.id.tv_top_line7);


    }

    private void initData() {
        // The seven labels sit at the 1/8 to 7/8 marks of the screen width, each shifted 70px
        // left. With a 1920px screen, spacing is 240 and label 1 is at 170.
        float spacing = LibUtils.getScreenWidth() / 8f;
        vTopTime1.setX(spacing - 70);
        vTopTime2.setX(2 * spacing - 70);
        vTopTime3.setX(3 * spacing - 70);
        vTopTime4.setX(4 * spacing - 70);
        vTopTime5.setX(5 * spacing - 70);
        vTopTime6.setX(6 * spacing - 70);
        vTopTime7.setX(7 * spacing - 70);

        // Key events on the seek bar go to an IndicatorKeyListener that receives this control bar.
        indicatorSeekBar.setOnKeyListener(new IndicatorKeyListener(this));
    }

    public void setSeekBarListener(OnSeekListener mListener) {
        this.mListener = mListener;
    }

    public void setMaxProgress(int max) {
        indicatorSeekBar.setMax(max);
    }

    public void setProgress(int progress) {
        indicatorSeekBar.setProgress(progress);
    }

    public void resetDiffTime() {
        vCurTime.setText("");
        diffTime = 0;
    }

    /**
     * A keyCode of 1 adds one minute, -1 subtracts one, and any other value only redisplays. For
     * example, three calls with 1 from 14:05 show 14:08. The top labels are then refreshed from
     * the real current time, not the offset.
     */
    public void updateCurTime(int keyCode) {
        if (keyCode == 1) {
            diffTime = diffTime + 1 * 60 * 1000;
            vCurTime.setText(mSdf.format(new Date(System.currentTimeMillis() + diffTime)));
        } else if (keyCode == -1) {
            diffTime = diffTime - 1 * 60 * 1000;
            vCurTime.setText(mSdf.format(new Date(System.currentTimeMillis() + diffTime)));
        } else {
            vCurTime.setText(mSdf.format(new Date(System.currentTimeMillis() + diffTime)));
        }
        updateData(System.currentTimeMillis());
    }


    /**
     * The seven labels come from getLocalTimeOther at offsets of -6, -4, -2, 0, 2, 4 and 6 hours
     * on the device clock. At 12:00 they read 06:00, 08:00, 10:00, 12:00, 14:00, 16:00 and 18:00,
     * each preceded by month and day.
     */
    public void updateData(long formatTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        calendar.setTime(new Date(formatTime));
        calendar.add(Calendar.HOUR_OF_DAY, -6);
        vTopTime1.setText(getLocalTimeOther(-6));

        calendar.add(Calendar.HOUR_OF_DAY, -4);
        vTopTime2.setText(getLocalTimeOther(-4));
        vTopTime3.setText(getLocalTimeOther(-2));

        vTopTime4.setText(getLocalTimeOther(0));

        calendar.add(Calendar.HOUR_OF_DAY, 2);
        vTopTime5.setText(getLocalTimeOther(2));
        calendar.add(Calendar.HOUR_OF_DAY, 4);
        vTopTime6.setText(getLocalTimeOther(4));

        calendar.add(Calendar.HOUR_OF_DAY, 6);
        vTopTime7.setText(getLocalTimeOther(6));

    }

    /**
     * Despite the parameter name, the argument is added in hours to the current time in the
     * default time zone, and the result is formatted as "MM-dd HH:mm".
     */
    public static String getLocalTimeOther(int mins) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, mins);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(calendar.getTime());
    }


    /**
     * 更新游标显示时间位置
     */
    public void updateLocalTimeLocation() {
        // Centres the label over the thumb: bar x plus thumb left plus half of (thumb width minus
        // label width), minus 30. For a bar at 100, thumb left 400, thumb width 40 and label width
        // 120, that gives 100 + 400 - 40 - 30 = 430. Before the first layout the label width is 0.
        int localTimeWidth = vCurTime.getWidth();
        Drawable drawable = indicatorSeekBar.getThumb();
        Rect bounds = drawable.getBounds();
        vCurTime.setX(indicatorSeekBar.getX() + (bounds.left) + (drawable.getIntrinsicWidth() - localTimeWidth) / 2 - 30);
    }


    public interface OnSeekListener {
        void onSeekProgress(int progress);
    }

}
