/*
 * Switches the fragment shown in one container view between tab widgets of type T. Each tab holds
 * a fragment class and a fragment instance that is created lazily. A single transaction detaches
 * the old tab's fragment and attaches, or first adds, the next one. clearTabs removes every
 * fragment the manager holds and commits at once. Subclasses supply the Context used to create
 * fragments.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvalia.moodiary.widght.CustomerFrameLayout;

import java.util.List;

public abstract class BaseTabActivity<T extends CustomerFrameLayout>extends BaseActivity {

	/**
	 * 所有容器不能同时开启！
	 */
	protected T changeTabs(T oldCustomerTab, T nextCustomerTab, int id) {
		// Reselecting the current tab, or passing null for both, returns without opening a
		// transaction.
		if (oldCustomerTab == nextCustomerTab)
			return nextCustomerTab;

		Fragment fragment = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (oldCustomerTab != null) {
			// Detach keeps the fragment in the manager but tears down its view, so a later attach
			// rebuilds the view without creating a new instance.
			fragmentTransaction.detach(oldCustomerTab.getmFragment());
			oldCustomerTab.setSelected(false);
		}
		if (nextCustomerTab != null) {
			if (nextCustomerTab.getmFragment() == null) {
				// On the first selection the fragment is created from its class name with no
				// arguments. It is stored on the tab and added with the class name as its tag.
				fragment = Fragment.instantiate(getContext(), nextCustomerTab.getmClass().getName(), null);
				nextCustomerTab.setmFragment(fragment);
				fragmentTransaction.add(id, fragment, nextCustomerTab.getmClass().getName());
			} else {
				fragmentTransaction.attach(nextCustomerTab.getmFragment());
			}
			nextCustomerTab.setSelected(true);
		}

		// Allowing state loss lets a switch commit even after the activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();
		return nextCustomerTab;
	}

	protected void clearTabs() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		List<Fragment> fragmentList = fragmentManager.getFragments();
		if(fragmentList != null && fragmentList.size() > 0){
			for (Fragment fragment : fragmentList){
				fragmentTransaction.remove(fragment);
			}

			// commitNow runs synchronously, so the fragments are gone when the method returns. It
			// is reached only when the manager holds at least one fragment.
			fragmentTransaction.commitNow();
		}
	}

	protected abstract Context getContext();
}
