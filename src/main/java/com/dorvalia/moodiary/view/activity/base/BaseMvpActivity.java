/*
 * Ties a presenter to the activity's lifetime: the subclass supplies the presenter and the view,
 * the view is attached on create and detached on destroy.
 */
package com.dorvalia.moodiary.view.activity.base;

import android.os.Bundle;

import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.view.BaseView;

/**
 * MVP Activity 基类。presenter 在 super.onCreate 之前创建并绑定 view，
 * 因为 BaseActivity.onCreate 里就会调用 init()。presenter 或 view 可以为 null。
 */
public abstract class BaseMvpActivity<P extends BasePresenter, V extends BaseView> extends BaseActivity {

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            // createView is called only when a presenter exists.
            presenter.attachView(createView());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // detachView runs before the base class's own teardown.
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract V createView();
}
