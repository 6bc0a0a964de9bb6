/*
 * Draws a per-day mood line in an inner ChartView that the constructor places in the card's
 * content area. setData copies the day keys and values into two parallel lists, turning nulls into
 * 0, and builds a table from mood value to icon. setDate chooses week or month labelling. Both
 * only store state and invalidate; onDraw reads that shared state on every pass and lays the y
 * axis out as equal bands, one per mood value.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Mood-value line chart: one point per day ("yyyy-MM-dd" -> mood value, 0 = no diary and no
 * point), the rows of the y axis marked with the icon of a mood of that value.
 */
public class ViewStatisticLine extends ViewStatisticCard {

    /**
     * The drawing surface; it reads days, values, levelIcons and type from this outer card on each
     * draw.
     */
    private ChartView chartView;

    private int type = Constant.Defination.STATISTIC_WEEK;
    private List<String> days = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    /** Drawable of a mood per value, index = value (1..STATISTIC_MOOD_VALUE_MAX), 0 = none. */
    private int[] levelIcons = new int[Constant.Defination.STATISTIC_MOOD_VALUE_MAX + 1];

    public ViewStatisticLine(Context context) {
        this(context, null);
    }

    public ViewStatisticLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartView = new ChartView(context);
        // The chart is full width and a fixed 180dp tall; rows and day slots are scaled to
        // whatever size it gets.
        llContent.addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
    }

    /**
     * type STATISTIC_WEEK labels every day of the x axis, otherwise (a month) every fifth day;
     * date is the shown period.
     */
    public void setDate(int type, String date) {
        this.type = type;
        setDate(date);
        chartView.invalidate();
    }

    public void setData(LinkedHashMap<String, Integer> valueMap, List<MoodOptionBean> moodList) {
        // New lists are built instead of clearing the old ones, and both are filled from the same
        // map, so days.get(i) always pairs with values.get(i).
        days = new ArrayList<>();
        values = new ArrayList<>();
        if (valueMap != null) {
            days.addAll(valueMap.keySet());
            for (Integer value : valueMap.values()) values.add(value == null ? 0 : value);
        }
        levelIcons = new int[Constant.Defination.STATISTIC_MOOD_VALUE_MAX + 1];
        if (moodList != null) {
            for (MoodOptionBean mood : moodList) {
                int value = mood.getValue();
                // The first mood of a value supplies its icon; later moods with the same value,
                // and values outside 1 to the maximum, are skipped.
                if (value > 0 && value < levelIcons.length && levelIcons[value] == 0) {
                    levelIcons[value] = SystemUtil.getDrawableResourceIdByName(mood.getResName());
                }
            }
        }
        chartView.invalidate();
    }

    private class ChartView extends View {

        private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ChartView(Context context) {
            super(context);
            gridPaint.setColor(Color.parseColor("#EEEEEE"));
            gridPaint.setStrokeWidth(1);
            linePaint.setColor(Color.parseColor("#FFB74D"));
            linePaint.setStrokeWidth(dp(2));
            linePaint.setStyle(Paint.Style.STROKE);
            pointPaint.setColor(Color.parseColor("#FF9800"));
            textPaint.setColor(Color.parseColor("#999999"));
            textPaint.setTextSize(dp(10));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * Centres a value in its band with y = chartHeight - (value - 0.5) * rowHeight: with a
         * 200px chart and 40px bands, value 1 lands at 180 and value 2 at 140. Values above the
         * maximum are drawn in the top band.
         */
        private float yOf(int value, float chartHeight) {
            float rowHeight = chartHeight / Constant.Defination.STATISTIC_MOOD_VALUE_MAX;
            return chartHeight - (Math.min(value, Constant.Defination.STATISTIC_MOOD_VALUE_MAX) - 0.5f) * rowHeight;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A 30dp left gutter holds the row icons, and 20dp at the bottom is kept for the day
            // labels, which are drawn 5dp above the bottom edge.
            float left = dp(30);
            float chartHeight = getHeight() - dp(20);
            int iconSize = dp(20);

            // 纵轴：每个心情值一行
            for (int level = 1; level <= Constant.Defination.STATISTIC_MOOD_VALUE_MAX; level++) {
                float y = yOf(level, chartHeight);
                canvas.drawLine(left, y, getWidth(), y, gridPaint);
                // A row without a mood of its value still gets a grid line but no icon; the icon
                // is centred on the line in a 20dp square.
                Drawable icon = levelIcons[level] == 0 ? null : ContextCompat.getDrawable(getContext(), levelIcons[level]);
                if (icon != null) {
                    icon.setBounds(0, (int) y - iconSize / 2, iconSize, (int) y + iconSize / 2);
                    icon.draw(canvas);
                }
            }

            if (days.isEmpty()) return;
            // Each day gets an equal slot and is drawn at its centre: 7 days across 700px give a
            // step of 100, with day 0 at left + 50.
            float step = (getWidth() - left) / days.size();
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < days.size(); i++) {
                float x = left + step * (i + 0.5f);
                String day = days.get(i);
                // Week labels drop the year, so 2024-03-04 becomes 03-04. Month labels keep only
                // the day number and appear on the first day and on days 5, 10, 15, 20, 25 and 30.
                if (type == Constant.Defination.STATISTIC_WEEK) {
                    canvas.drawText(day.length() >= 10 ? day.substring(5) : day, x, getHeight() - dp(5), textPaint);
                } else if (i == 0 || (i + 1) % 5 == 0) {
                    canvas.drawText(day.length() >= 10 ? day.substring(8) : day, x, getHeight() - dp(5), textPaint);
                }
                // Days with 0 are skipped rather than drawn at the axis, so the line joins the
                // nearest diary days across gaps; the first drawn point needs moveTo.
                if (values.get(i) > 0) {
                    float y = yOf(values.get(i), chartHeight);
                    if (started) path.lineTo(x, y);
                    else path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaint);
            // The points are drawn in a second pass so they sit on top of the line.
            for (int i = 0; i < days.size(); i++) {
                if (values.get(i) > 0) {
                    canvas.drawCircle(left + step * (i + 0.5f), yOf(values.get(i), chartHeight), dp(4), pointPaint);
                }
            }
        }
    }
}
