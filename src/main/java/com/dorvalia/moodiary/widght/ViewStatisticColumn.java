/*
 * Turns a map of drawable name to count into a bottom-aligned row of equal-width columns inside
 * the card's content area. setDataMap and setColumnBg each store their input and call reload, so
 * either can come first. reload first finds the largest count and its key, then rebuilds every
 * column from scratch and scales each bar against that count. getMaxValue and getMaxValueRes
 * report the result of the last reload.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.moodiary.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column chart card: one column per key (a drawable name) with its icon, a bar whose height is
 * proportional to the count, and the count. Used for the mood and the weather statistics.
 */
public class ViewStatisticColumn extends ViewStatisticCard {

    /**
     * Height in dp of the bar for the largest count; every other bar is scaled down from it.
     */
    private static final int BAR_MAX_HEIGHT_DP = 120;

    /**
     * The map is kept by reference, so later changes in the caller's map show only at the next
     * reload.
     */
    private LinkedHashMap<String, Integer> dataMap = new LinkedHashMap<>();
    /**
     * Drawable resource for the bars; 0 leaves them without a background.
     */
    private int columnBg;
    private int maxValue;
    private String maxValueRes;

    public ViewStatisticColumn(Context context) {
        this(context, null);
    }

    public ViewStatisticColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null notice hides the notice line.
     */
    public void setNotice(String notice) {
        tvNotice.setText(notice);
        tvNotice.setVisibility(notice == null ? GONE : VISIBLE);
    }

    public void setColumnBg(int drawableRes) {
        columnBg = drawableRes;
        reload();
    }

    public void setDataMap(LinkedHashMap<String, Integer> dataMap) {
        // A null map becomes an empty one, so reload yields an empty row, a max of 0 and a null
        // key.
        this.dataMap = dataMap == null ? new LinkedHashMap<String, Integer>() : dataMap;
        reload();
    }

    /** The largest count, 0 when there is no data. */
    public int getMaxValue() {
        return maxValue;
    }

    /** The key of the largest count (the first one on a tie), null when there is no data. */
    public String getMaxValueRes() {
        return maxValueRes;
    }

    /**
     * Rebuilds the columns from the current data.
     */
    public void reload() {
        maxValue = 0;
        maxValueRes = null;
        // Null counts are skipped here and drawn as 0 below; when every count is 0 or null,
        // maxValue stays 0.
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue() > maxValue) {
                maxValue = entry.getValue();
                maxValueRes = entry.getKey();
            }
        }

        // Old columns are dropped first, so repeated calls do not stack rows.
        llContent.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Bottom gravity lines the columns up at their base, so shorter bars rise from the same
        // baseline.
        row.setGravity(Gravity.BOTTOM);
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            int count = entry.getValue() == null ? 0 : entry.getValue();

            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            column.setTag(entry.getKey());

            TextView tvCount = new TextView(getContext());
            tvCount.setText(String.valueOf(count));
            tvCount.setTextSize(12);
            column.addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            View bar = new View(getContext());
            // Integer math scales against the largest count: at density 2, 120dp is 240px, so a
            // count of 1 against a max of 2 gets 120px. A maxValue of 0 means every count is 0,
            // and the check avoids dividing by zero.
            int barHeight = maxValue == 0 ? 0 : dp(BAR_MAX_HEIGHT_DP) * count / maxValue;
            if (columnBg != 0) bar.setBackgroundResource(columnBg);
            column.addView(bar, new LayoutParams(dp(12), barHeight));

            ImageView ivIcon = new ImageView(getContext());
            ivIcon.setImageResource(SystemUtil.getDrawableResourceIdByName(entry.getKey()));
            LayoutParams iconParams = new LayoutParams(dp(28), dp(28));
            iconParams.topMargin = dp(5);
            column.addView(ivIcon, iconParams);

            // Zero width with weight 1 gives every column an equal share of the row.
            row.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        llContent.addView(row);
    }
}
