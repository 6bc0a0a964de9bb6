/*
 * Tab switching for screens whose tabs are CustomerFrameLayout views, each holding a fragment
 * class, a lazily created fragment and a selected flag. changeTabs runs one transaction: it
 * detaches the old tab's fragment and either adds a new fragment or re-attaches the existing one,
 * then returns the tab the caller should keep as current. clearTabs removes every fragment in the
 * manager at once.
 */
package com.dorvalia.moodiary.view.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvalia.moodiary.widght.CustomerFrameLayout;

import java.util.List;

/**
 * tab 页面基类
 *
 */

public abstract class BaseTabActivity<T extends CustomerFrameLayout> extends BaseActivity{

    /**
     * 切换tab页面
     *
     * @param oldIns      原先的Ins
     * @param newIns      新的Ins
     * @param containerId 容器id
     */
    protected T changeTabs(T oldIns, T newIns, int containerId) {
        // 重复点击的话不做处理
        if (oldIns == newIns) {
            // Tapping the current tab again starts no transaction.
            return newIns;
        }

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 移除原先Ins的Fragment
        if (null != oldIns) {
            // Detach keeps the fragment in the manager with its view torn down, so a later attach
            // restores it without creating a new instance.
            mFragmentTransaction.detach(oldIns.getmFragment());
            oldIns.setSelected(false);
        }

        if (newIns != null) {
            // 添加新的Fragment
            if (newIns.getmFragment() == null) {
                // The first selection creates the fragment by class name with no arguments and
                // tags it with that name.
                Fragment mFragment = Fragment.instantiate(getContext(),
                        newIns.getmClass().getName(), null);
                newIns.setmFragment(mFragment);
                mFragmentTransaction.add(containerId, mFragment,
                        newIns.getmClass().getName());
            } else {
                mFragmentTransaction.attach(newIns.getmFragment());
            }
            newIns.setSelected(true);
        }
        // 提交本次事务
        mFragmentTransaction.commitAllowingStateLoss();

        return newIns;
    }

    protected abstract Context getContext();


    protected void clearTabs() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment mFragment : fragments) {
                mFragmentTransaction.remove(mFragment);
            }
            // commitNow runs synchronously, so it must not be called while another fragment
            // transaction is executing.
            mFragmentTransaction.commitNow();
        }
    }
}
