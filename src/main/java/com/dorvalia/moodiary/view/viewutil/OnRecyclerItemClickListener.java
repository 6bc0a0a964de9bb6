/*
 * Watches touches on one RecyclerView through a GestureDetector and turns a single tap or long
 * press into a call with the item under the finger. The intercept and touch callbacks feed the
 * same detector, and findViewHolder resolves the child at the event's coordinates. Taps on empty
 * space call nothing. Subclasses must handle long presses and may override onItemClick.
 */
package com.dorvalia.moodiary.view.viewutil;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView条目触摸监听：单击、长按时回调触摸到的ViewHolder
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // The detector's result is ignored by the callers below, so this return value
                // affects nothing.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onItemLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    // Only watches the gestures and never intercepts, so the items still get their own clicks.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // RecyclerView calls this only for a listener that intercepted, which
        // onInterceptTouchEvent here never does.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * Empty by default, so single taps do nothing unless a subclass overrides this.
     */
    public void onItemClick(RecyclerView.ViewHolder vh) {
    }
}
