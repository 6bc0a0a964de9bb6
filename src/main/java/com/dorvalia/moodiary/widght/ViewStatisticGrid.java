/*
 * Lays the behaviour map out as rows of four weighted cells in the card's content area. Each cell
 * shows the behaviour's icon, its name and the count carried in the bean. setDataMap clears the
 * content before rebuilding everything, so each call replaces the previous grid.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Behaviour-count grid: one cell per behaviour (key = drawable name) with its icon, name and count.
 * The count comes in the bean's id, as BehaviorDaoPresenter.getBehaviorCountStatistic fills it.
 */
public class ViewStatisticGrid extends ViewStatisticCard {

    /**
     * Cells per row, and also the weight sum of each row.
     */
    private static final int COLUMN_COUNT = 4;

    public ViewStatisticGrid(Context context) {
        this(context, null);
    }

    public ViewStatisticGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataMap(LinkedHashMap<String, BehaviorOptionBean> dataMap) {
        llContent.removeAllViews();
        // The content was cleared before this check, so null leaves the grid empty.
        if (dataMap == null) return;

        LinearLayout row = null;
        int index = 0;
        for (Map.Entry<String, BehaviorOptionBean> entry : dataMap.entrySet()) {
            // A new row starts before every fourth entry: 15 entries give rows of 4, 4, 4 and 3.
            if (index % COLUMN_COUNT == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // With the weight sum fixed at four, a short last row keeps its cells a quarter
                // wide instead of stretching them.
                row.setWeightSum(COLUMN_COUNT);
                llContent.addView(row);
            }
            index++;

            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The key is kept as the cell's tag and also names the icon drawable.
            cell.setTag(entry.getKey());

            ImageView ivIcon = new ImageView(getContext());
            ivIcon.setImageResource(SystemUtil.getDrawableResourceIdByName(entry.getKey()));
            int size = dp(32);
            cell.addView(ivIcon, new LayoutParams(size, size));

            TextView tvName = new TextView(getContext());
            tvName.setText(entry.getValue().getBehaviorName());
            tvName.setTextSize(12);
            cell.addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView tvCount = new TextView(getContext());
            tvCount.setText(entry.getValue().getId());
            tvCount.setTextSize(12);
            cell.addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
