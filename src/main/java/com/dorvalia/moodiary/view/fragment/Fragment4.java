/*
 * Tab fragment with no presenter and an empty init, so it only inflates R.layout.fragment4.
 * Returning null from createPresenter makes the base class skip attach and detach.
 */
package com.dorvalia.moodiary.view.fragment;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.view.VFragment4;

/**
 * Tab 4. Nothing in the sources says what it shows beyond its name, so it shows its title only.
 */
public class Fragment4 extends BaseMvpFragment<BasePresenter<VFragment4>, VFragment4> implements VFragment4 {

    @Override
    protected BasePresenter<VFragment4> createPresenter() {
        return null;
    }

    @Override
    protected VFragment4 createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment4;
    }

    @Override
    protected void init() {
    }
}
