/*
 * A FrameLayout that also holds a Fragment class and a Fragment instance set by its user, so a tab
 * view can carry the fragment type it stands for alongside an instance. It only stores the two,
 * and nothing here creates or attaches a fragment.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 持有一个 Fragment 类及其实例的容器，供 tab 切换使用
 */
public class CustomerFrameLayout extends FrameLayout {

    /**
     * Null until setmFragment is called; the getter returns whatever was last set.
     */
    private Fragment mFragment;
    private Class<? extends Fragment> mClass;

    public CustomerFrameLayout(Context context) {
        super(context);
    }

    public CustomerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public Class<? extends Fragment> getmClass() {
        return mClass;
    }

    public void setmClass(Class<? extends Fragment> mClass) {
        this.mClass = mClass;
    }
}
