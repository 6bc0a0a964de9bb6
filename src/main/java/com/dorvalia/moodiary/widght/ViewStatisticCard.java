/*
 * Base card for the statistic views: it inflates view_statistic into itself and keeps the title,
 * date and notice texts and the content container, which subclasses fill with their own views and
 * size with dp.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.moodiary.R;

/**
 * The card the statistic views share (view_statistic): title, date, notice line and the content
 * that each view fills.
 */
public class ViewStatisticCard extends LinearLayout {

    protected final TextView tvTitle, tvDate, tvNotice;
    protected final LinearLayout llContent;

    /**
     * The card is vertical with 15dp padding on every side; inflate attaches the layout's views to
     * this card, so the lookups below find them in its own tree.
     */
    public ViewStatisticCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(dp(15), dp(15), dp(15), dp(15));
        inflate(context, R.layout.view_statistic, this);
        tvTitle = findViewById(R.id.tvStatisticTitle);
        tvDate = findViewById(R.id.tvStatisticDate);
        tvNotice = findViewById(R.id.tvStatisticNotice);
        llContent = findViewById(R.id.llStatisticContent);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDate(String date) {
        tvDate.setText(date);
    }

    /**
     * Multiplies by the screen density and truncates, so 15 at a density of 2.75 gives 41 pixels.
     */
    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
