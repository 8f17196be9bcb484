/*
 * Shows a three-tab share hall whose pages are PracticeStudysharingHallFragment instances keyed
 * "1", "2" and "3". onCreate binds the views, fills the fragment and title lists, and hands them
 * to a state-saving pager adapter that the SlidingTabLayout follows. The inner adapter reads the
 * activity's mFragments and mTitles directly, so both lists must be filled before setAdapter is
 * called and must stay the same length. The click handler either closes the screen or opens a web
 * page for posting a new share, with the stored token appended to that page's URL.
 */
package com.example.dudumall.ui.practicestudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.fragment.PracticeStudysharingHallFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * *************** 实践学堂 ->  分享大厅
 */
public class PracticeStudysharingHallActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.magicIndicator)
    SlidingTabLayout mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Pages and tab titles are parallel lists: the fragment at index i is shown under the title at
     * index i.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;
    /**
     * Starting tab index; nothing here assigns it, so it keeps its default of 0 and the pager
     * opens on the first tab.
     */
    private int mOrder_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_studysharing_hall);
        ButterKnife.bind(this);
        mFragments = new ArrayList<>();
        mFragments.add(new PracticeStudysharingHallFragment("1"));
        mFragments.add(new PracticeStudysharingHallFragment("2"));
        mFragments.add(new PracticeStudysharingHallFragment("3"));

        mTitles = new ArrayList<>();
        mTitles.add("所有文章");
        mTitles.add("我的阅读");
        mTitles.add("我的分享");

        MyOrderPageAdapter adapter = new MyOrderPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it can read the page count and
        // titles from that adapter.
        mMagicIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mOrder_page);

    }

    @OnClick({R.id.back, R.id.practicestudy_send_Layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.practicestudy_send_Layout:
                // The token saved under "tokens" is appended as-is to the end of the URL constant.
                String tokens = SharedStorage.sharedRead(PracticeStudysharingHallActivity.this, "tokens");
                String path = Connector.PracticeStudysharingHall_addShareAgo_URL + tokens;
                Intent intent = new Intent(mContext, PublicNoTilteWebViewActivity.class);
                intent.putExtra("url", path);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Adapter over the activity's lists; FragmentStatePagerAdapter may destroy and rebuild page
     * state as pages leave the screen, but getItem always hands back the same instances held in
     * mFragments.
     */
    public class MyOrderPageAdapter extends FragmentStatePagerAdapter {

        public MyOrderPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from mTitles, so getItem would throw IndexOutOfBoundsException
            // if mFragments were ever shorter than mTitles.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
