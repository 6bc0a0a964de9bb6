/*
 * Keeps one view reference for a presenter: attachView replaces it, detachView clears it, and
 * subclasses read it through getView.
 */
package com.dorvalia.moodiary.presenter;

import com.dorvalia.moodiary.view.BaseView;

/**
 * Presenter base: holds the view that BaseMvpActivity / BaseMvpFragment attach while it is alive.
 */
public class BasePresenter<V extends BaseView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return mView;
    }
}
