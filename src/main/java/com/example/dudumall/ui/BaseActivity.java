package com.example.dudumall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.dudumall.utils.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * Gives subclasses mContext, mActivity and showtoast, and receives their org.simple EventBus events
 * from onCreate until onDestroy, as BaseFragment does for fragments.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showtoast(String msg) {
        ToastUtils.show(mContext, msg);
    }
}
