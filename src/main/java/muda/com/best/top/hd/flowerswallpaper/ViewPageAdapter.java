/*
 * Keeps the main pager's fragments and titles in two lists that AddFragment fills side by side, so
 * index i in each belongs to the same tab. getItem, getCount and getPageTitle only read these
 * lists. AddFragment does not notify the pager, so tabs are added before the adapter is attached.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the main tabs: the fragments and their titles, in the order they are added.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public ViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void AddFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
