/*
 * Each tab keeps one fragment instance and swaps it into the tab container inside the transaction
 * the action bar supplies. Unselect and reselect do nothing, because the next selection's replace
 * removes whatever fragment was shown.
 */
package pc.remote;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Shows its tab's fragment in the home layout's container while the tab is selected.
 */
public class FragmentTabsListener implements ActionBar.TabListener {

    private final Fragment fragment;

    public FragmentTabsListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        ft.replace(R.id.tabContainer, fragment);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
