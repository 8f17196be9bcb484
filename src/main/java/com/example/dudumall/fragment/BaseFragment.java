/*
 * Base class for fragments whose root view is a ContentPage. Subclasses load their data in
 * requestData and build the displayed view in getSuccessView. One ContentPage is kept per fragment
 * instance and reused whenever the view is recreated. The fragment registers with EventBus in each
 * onCreateView and unregisters in onDestroy.
 */
package com.example.dudumall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.example.dudumall.widget.ContentPage;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private ContentPage contentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();  //代表整个Fragment外面包裹的Activity
        if (activity != null) {
            // Created once; later calls, such as after returning from the back stack, reuse the
            // same page and its loaded content.
            if (contentPage == null) {
                //初始化自定义的帧布局。
                contentPage = new ContentPage(activity) {
                    @Override
                    protected Object loadData() {
                        return requestData(); //实现请求网络数据（抽象）
                    }

                    @Override
                    protected View createSuccessView() {
                        return getSuccessView(); //创建成功后的view（抽象）
                    }
                };
            } else {
                if (contentPage != null) {
                    // A View can have only one parent, so the page is detached from its old
                    // container before it is returned again; otherwise adding it would throw an
                    // IllegalStateException.
                    ViewParent parent = contentPage.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        viewGroup.removeView(contentPage);//从父控件中移除自己。
                    }
                }
            }


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            contentPage.setLayoutParams(params);  //contentPage的layoutParams是Fragment的布局，后面就可以添加成功的布局了。

        }
        EventBus.getDefault().register(this);
        // If there is no activity on the first call, contentPage is still null and the fragment
        // has no view.
        return contentPage;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract Object requestData();

    protected abstract View getSuccessView();
}
