/*
 * Keeps one fragment per position in a SparseArray, creating each through the listener's factory
 * on first use and adding it to the container id the listener names. currentFragment remembers
 * what is on screen, so each call builds one transaction that adds or shows the target and hides
 * the previous one. Callers create the helper with a FragmentManager and call showFragments with
 * the tab position.
 */
package com.bridarex.library.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 底部切换的 Fragment：每个位置只创建一次，显示当前的，隐藏上一个
 */
public class FragmentHelper {

    public interface OnFragmentListener {
        int Item_ContentId();

        Fragment Item_MakeFragment(int position);
    }

    private final FragmentManager fragmentManager;
    private final OnFragmentListener listener;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment currentFragment;

    public FragmentHelper(FragmentManager fragmentManager, OnFragmentListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public void showFragments(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = listener.Item_MakeFragment(position);
            fragments.put(position, fragment);
            transaction.add(listener.Item_ContentId(), fragment);
        } else {
            transaction.show(fragment);
        }
        // Skips the hide when the same position is requested twice, which would otherwise hide the
        // fragment that was just shown.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        // Commits without the saved-state check, so a call after onSaveInstanceState does not
        // throw, but the switch can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
