/*
 * Tab button that adds nothing to CustomerFrameLayout beyond constructors, so it holds a fragment
 * class and instance just like its parent.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部 tab。标签文字写在布局里；setSelected 会传给子 View，文字颜色随选中状态变化。
 */
public class MainTabBtn extends CustomerFrameLayout {

    public MainTabBtn(Context context) {
        super(context);
    }

    public MainTabBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
