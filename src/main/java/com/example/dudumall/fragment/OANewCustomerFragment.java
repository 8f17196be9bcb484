/*
 * Builds the customer-management screen: requestData inflates the layout, wires it through
 * initView and returns the success constant, and getSuccessView then hands back that same view.
 * initView reads the stored "tokens" value once. It reuses that value for the share link, the
 * add-customer link and the home-interface request, whose dataFlag decides whether the
 * customer-data entry shows. Five ContentFragment pages, one per status title, are bound to a
 * ViewPager and TabLayout. A "userId" event later replaces the manager label and hides the add
 * entry, using views that only exist after initView.
 */
package com.example.dudumall.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.InterfaceHome;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.my.CustomerDataActivity;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/***
 * 类的介绍:客户管理
 */
public class OANewCustomerFragment extends BaseFragment {

    /**
     * Created in requestData and returned by getSuccessView, so getSuccessView gives null until
     * requestData has run.
     */
    private View view;

    private TextView add_custom;
    private TextView customData;

    /**
     * Token read under the "tokens" key and sent as the "tk=" query value in every link and
     * request built here.
     */
    private String mTokens;
    private TextView tvKehuManager;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> listTitles;
    private List<Fragment> fragments;

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        // Inflated with no parent; the view is attached later by whoever calls getSuccessView.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_newcustomer, null);
        initView(view);
        return WorkerConstant.STATE_SUCESS;
    }

    public void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        TextView share_add_custom = (TextView) view.findViewById(R.id.share_add_custom);
        add_custom = (TextView) view.findViewById(R.id.add_custom);
        tvKehuManager = (TextView) view.findViewById(R.id.tv_kehu_manager);
        customData = (TextView) view.findViewById(R.id.custom_data);
        mTokens = SharedStorage.sharedRead(getActivity(), "tokens");
        share_add_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享给新客户
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                // The share page URL ends with "tk=" and the token, and the "preUrl" extra carries
                // Connector.GETVERSION alongside it.
                intent.putExtra("url", Connector.my_shareCloud_URL + "tk=" + mTokens);
                intent.putExtra("preUrl", Connector.GETVERSION);
                startActivity(intent);
            }
        });
        //获取接口
        getInterfaceHome(mTokens);
        // Unlike the share link, this opens the add-customer page and passes no "preUrl" extra.
        add_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                intent.putExtra("url", Connector.my_addcustomer_URL + "tk=" + mTokens);
                Log.e("gu:", Connector.my_addcustomer_URL);
                startActivity(intent);
            }
        });
        customData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CustomerDataActivity.class));
            }
        });
        // Titles and pages are parallel lists, so index i of listTitles names the page at index i
        // of fragments; the adapter reads both with the same position.
        listTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        listTitles.add("全部");
        listTitles.add("新客户");
        listTitles.add("洽谈中");
        listTitles.add("已成交");
        listTitles.add("流单");
        for (int i = 0; i < listTitles.size(); i++) {
            // Each page gets its index 0 to 4 as its constructor argument, and only page 0, "全部",
            // is tagged true.
            ContentFragment contentFragment = new ContentFragment(i);
            fragments.add(contentFragment);
            if (i == 0) {
                contentFragment.setTag(true);
            } else {
                contentFragment.setTag(false);
            }
        }

        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return listTitles.get(position);
            }
        };
        //给ViewPager设置适配器
        mViewPager.setOffscreenPageLimit(listTitles.size());
        // The offscreen limit set just above equals the page count, so all five pages stay alive
        // once created instead of being rebuilt while swiping.
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

    }

    /**
     * Runs on an event tagged "userId"; it writes to views assigned in initView, so it relies on
     * requestData having run first.
     */
    @Subscriber(tag = "userId")
    private void userId(BaseBean baseBean) {
        // The bean's object value is shown as the manager name, and the add entry is then hidden
        // for good on this screen.
        String name = baseBean.getObject();
        tvKehuManager.setText(name);
        add_custom.setVisibility(View.GONE);
    }

    /**
     * 获取首页接口
     */
    private void getInterfaceHome(String token) {
        String path = Connector.my_interfacehome_URL + "tk=" + token;
        Log.e("gu", "path:::" + Connector.my_interfacehome_URL);
        Request<InterfaceHome> entityRequest = new JavaBeanRequest<InterfaceHome>(path, InterfaceHome.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<InterfaceHome>>() {
            @Override
            public void onNext(Response<InterfaceHome> entityResponse) {
                InterfaceHome.MapBean map = entityResponse.get().getMap();
                // Only a dataFlag of exactly "1" shows the customer-data entry; any other value
                // hides it. The map and its dataFlag are expected to be present in the reply.
                if (map.dataFlag.equals("1")) {
                    customData.setVisibility(View.VISIBLE);
                } else {
                    customData.setVisibility(View.GONE);
                }
            }
        }
                , false);
    }
}
