/*
 * Pages the caller's fragments in a ViewPager. getItem and getCount read the fragment list given
 * to the constructor, while getPageTitle reads a separate titles list that setData replaces later;
 * the two lists are matched only by index.
 */
package com.example.dudumall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.dudumall.bean.BannerAndType;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall tab's pages: the caller's fragment list (one page each) under the titles of the same
 * index.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Starts empty, so getPageTitle has no title for any position until setData has supplied one
     * per page.
     */
    private List<String> titles = new ArrayList<>();

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Keeps the caller's title list itself, not a copy, then notifyDataSetChanged makes the pager
     * refresh its titles.
     */
    public void setData(BannerAndType.MapBean map, ArrayList<String> title) {
        titles = title;
        notifyDataSetChanged();
    }
}
