/*
 * Gives each MVP fragment a fixed lifecycle. onCreate builds the presenter and attaches the view
 * from createView. onCreateView inflates setLayoutId(), registers with EventBus and then runs
 * init(). Teardown unregisters in onDestroyView and detaches in onDestroy. Subclasses may return
 * null from createPresenter, and every step that uses the presenter skips it then.
 */
package com.dorvalia.moodiary.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvalia.moodiary.event.EventEmpty;
import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MVP Fragment 基类：创建 presenter，加载 setLayoutId() 的布局后调用 init()。
 * 布局存在期间注册 EventBus；tab 切回来时重新 init()，所以离开期间不收事件。
 */
public abstract class BaseMvpFragment<P extends BasePresenter, V extends BaseView> extends Fragment {

    private P presenter;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutId(), container, false);
        // The isRegistered check prevents a second registration if the view is created again while
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init runs after rootView is set, so subclasses can use getRootView inside it.
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Subscribe
    public void onEvent(EventEmpty empty) {
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract int setLayoutId();

    protected abstract void init();
}
