/*
 * Reuses the horizontal ViewPager for vertical paging. It swaps touch coordinates before the
 * parent class handles them, and a transformer moves the page offsets onto the y axis. Intercept
 * checks see swapped coordinates and then swap them back for the children, while touch handling
 * keeps them swapped.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages vertically: touch coordinates are swapped before the horizontal pager sees
 * them, and the page transformer moves the pages along the y axis instead of the x axis.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps x and y, scaled to the view size, so a vertical swipe reads as a horizontal one.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales as well as swaps, so a full-height swipe maps to a full-width one; on a
            // 1080x1920 view, y=960 becomes x=540. Before layout the size is 0 and the event is
            // left unchanged.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap undoes the first, because each swap rescales by the inverse ratio.
        swapXY(ev); // 还原给子view
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are made fully transparent.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // 抵消横向滑动，改为纵向
                page.setTranslationX(page.getWidth() * -position);
                // At position 0.5 the page sits half its height below, and at -1 one full height
                // above.
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
