/*
 * Draws a fixed 8dp dot for a page indicator, dark while selected and light otherwise.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 分页指示圆点，选中时颜色加深
 */
public class CustomerIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");
    private static final int COLOR_SELECTED = Color.parseColor("#555555");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Edge length in pixels: 8dp times density, e.g. 24 px at density 3.0. onMeasure ignores the
     * parent's specs and always reports this square.
     */
    private final int size;

    public CustomerIndicator(Context context) {
        super(context);
        size = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    // View.setSelected already redraws, so the colour follows the selected state.
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
        // The radius is half the shorter side, so the circle still fits if the view is laid out
        // non-square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
