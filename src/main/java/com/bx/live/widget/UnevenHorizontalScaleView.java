package com.bx.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bx.live.model.EpgBean;

import com.base.core.config.AppConfig;
import core.live.app.util.EpgTimeUtils;
import core.live.app.util.LibUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws a 960-minute timeline centred on now, eight hours on each side. For each of the first
 * scaleCount programmes, it builds a full start string, asks EpgTimeUtils how many minutes lie
 * between that start and now, and maps the result across the width. Entries inside the window get
 * a tick, their start time and their name, alternating above and below the middle. Data arrives
 * only through setScaleHeights, and any exception while drawing ends the frame with a log line.
 */
public class UnevenHorizontalScaleView extends View {

    /**
     * Half of this value is added to the vertical baseline; TimeShiftControlBarView passes 0.
     */
    public int scaleHeights = 0;
    public Paint paint;
    public int scaleCount = 0;
    public float xPos = 0;
    /**
     * The position in minutes on the 0 to 960 scale for the entry being drawn; each iteration
     * overwrites it.
     */
    public int min = 0;

    public List<EpgBean> epglist = new ArrayList<>();

    public UnevenHorizontalScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setColor(0xfff39910);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Text size 22 is in pixels. The same paint draws both ticks and text.
        paint.setTextSize(22f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //控件宽
        float screenWidth = getWidth();
        //控件高
        float height = getHeight();

        try {

            // A 1920px-wide view gives 2px per minute.
            float pixelsPerMinute = screenWidth / 960f;
            if (epglist.size() > 0) {
                Calendar calendar = Calendar.getInstance();   //日历对象
                int year = calendar.get(Calendar.YEAR);       //获取年
                int month = calendar.get(Calendar.MONTH) + 1;   //获取月份，0表示1月份
                int day = calendar.get(Calendar.DAY_OF_MONTH);    //获取当前天数

                // scaleCount must not exceed the list size; otherwise get(i) throws and the catch
                // ends the frame.
                for (int i = 0; i < scaleCount; i++) {
                    String startTime = epglist.get(i).getStartTime();

                    AppConfig.log("name=" + epglist.get(i).getName() + ",s=" + epglist.get(i).getStartTime() + ",d==" + epglist.get(i).getEpgData());
                    String start;
                    // When epgData is empty, the date comes from LibUtils.formatDate for today, so
                    // those entries are placed as if they start today.
                    if (TextUtils.isEmpty(epglist.get(i).getEpgData())) {
                        start = LibUtils.formatDate(year, month, day) + startTime;
                    } else {
                        start = epglist.get(i).getEpgData() + startTime;
                    }
                    String now = EpgTimeUtils.currentTime();
                    int elapsed = EpgTimeUtils.minutesBetween(start, now);

                    AppConfig.log("s=" + start + ",c=" + now + ",min=" + elapsed + ",name=" + epglist.get(i).getName());
                    //刻度共 960 分钟，480 为中间位置
                    if (elapsed > 0) {
                        // Both branches come to 480 minus elapsed. For example, 90 gives 390, left
                        // of centre, and -60 gives 540, right of centre.
                        min = 480 - elapsed;
                    } else {
                        min = 480 + Math.abs(elapsed);
                    }

                    // Entries more than 480 minutes from now fall outside the scale and are not
                    // drawn.
                    if (min >= 0 && min <= 960) {

                        // The +1 shifts by one minute. At 2px per minute, a min of 390 gives x
                        // 782, with the tick drawn at x - 5.
                        float x = pixelsPerMinute * (min + 1);
                        // scaleHeights / 2 is integer division, so an odd height loses half a
                        // pixel.
                        float y = height / 2f + scaleHeights / 2;
                        // Even-indexed entries have a tick from the top to 50px above the
                        // baseline, with their text above. Odd ones have a tick down to the
                        // baseline, with their text below, so neighbouring labels do not overlap.
                        if (i % 2 == 0) {
                            canvas.drawLine(x - 5, 0f, x - 5, y - 50, paint);
                            canvas.drawText(epglist.get(i).getStartTime(), x - 32, y - 25, paint);
                            canvas.drawText(epglist.get(i).getName(), x - 60, y, paint);
                        } else {
                            canvas.drawLine(x - 5, 0f, x - 5, y, paint);
                            canvas.drawText(epglist.get(i).getStartTime(), x - 32, y + 25, paint);
                            canvas.drawText(epglist.get(i).getName(), x - 60, y + 25 * 2, paint);
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.d("===zxx", "e=" + e.getMessage());

        }
    }

    /**
     * Stores the list reference, not a copy, and keeps the float argument in xPos. invalidate then
     * schedules onDraw.
     */
    public void setScaleHeights(List<EpgBean> epglist, int heights, float min, int scaleCount) {
        this.scaleHeights = heights;
        this.epglist = epglist;
        this.xPos = min;
        this.scaleCount = scaleCount;
        invalidate();
    }
}
