/*
 * Two-page ViewPager adapter for goods details. It uses the same fragment class for the
 * picture-details page and the parameters page, and titles decides how many pages exist.
 * instantiateItem records the fragment actually used at each position, so setH5Data can later pass
 * the details HTML to page 0 and the parameters to page 1.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.fragment.GoodsDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page titles; their count is the page count, and only positions 0 and 1 have a fragment in
     * getItem.
     */
    private List<String> titles = new ArrayList<>();
    private GoodsDetailsFragment pictureDetailsFragment;//商品详情
    private GoodsDetailsFragment productDetailsFragment;//商品参数

    public GoodsDetailsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // Positions other than 0 and 1 fall through and return null, so titles should hold at most
        // two entries.
        switch (position){
            case 0:

                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet; instantiateItem keeps the fragment it uses, new or restored.
                pictureDetailsFragment=new GoodsDetailsFragment();
                fragment=pictureDetailsFragment;
                break;
            case 1:

                productDetailsFragment=new GoodsDetailsFragment();
                fragment= productDetailsFragment;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whichever fragment super returned, whether getItem made it or it was found
        // already attached after the state was restored.
        if (position == 0) {
            pictureDetailsFragment = (GoodsDetailsFragment) fragment;
        } else if (position == 1) {
            productDetailsFragment = (GoodsDetailsFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero until setData is called, so the pager shows no pages and never creates the
        // fragments.
        return titles.size();
    }

    public void setData(List<String> titles) {
        // Replaces the list reference and tells the pager that the page count may have changed.
        this.titles=titles;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed directly, so the position must be within the titles list.
        return titles.get(position);
    }

    /**
     * Both pages must already have been made or restored by instantiateItem, or the fragment
     * fields are still null.
     */
    public void setH5Data(GoodsDetails.MapBean data) {
        // Page 0 receives getGoodsDetails and page 1 receives getGoodsParameter, matching the
        // roles given to the two fields.
        pictureDetailsFragment.setData(data.getGoods().getGoodsDetails());
        productDetailsFragment.setData(data.getGoods().getGoodsParameter());
        notifyDataSetChanged();
    }
}
