/*
 * Connects the goods detail screen's fields to views found in source by resource id, and sends
 * taps on seven of those views to target.onViewClicked. The constructor looks up each view, casts
 * it to its field's type, and also keeps the clickable ones in the view fields so that unbind can
 * detach their listeners later. unbind may run only once after construction: it nulls every target
 * field, removes the seven listeners and drops target, and a second call throws.
 */
package com.example.dudumall.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.youth.banner.Banner;

/**
 * 商品详细的界面
 */

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings have already been cleared.
     */
    protected T target;

    /**
     * Each view field holds one clickable view, so unbind can still remove its listener after the
     * matching target field has been set to null.
     */
    private View view2131689820;

    private View view2131689888;

    private View view2131689889;

    private View view2131689896;

    private View view2131689897;

    private View view2131689898;

    private View view2131689901;

    /**
     * Every lookup is required: if a view with the given id is absent from source, the Finder
     * raises an error naming the field from the description string, so the layout must contain
     * every id used here.
     */
    public GoodsDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each clickable view is found once, cast for its field, stored, and then given a
        // listener; the same local variable is reused for the next one.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131689820 = view;
        // Every listener forwards to the same target.onViewClicked, which has to tell the seven
        // views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
        target.ivShopCar = finder.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
        view2131689888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131689889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are bound with findRequiredViewAsType, which finds and
        // casts in one step, and no reference to them is kept here.
        target.bannerImg = finder.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", Banner.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFenxiaoPrice = finder.findRequiredViewAsType(source, R.id.tv_fenxiao_price, "field 'tvFenxiaoPrice'", TextView.class);
        target.tvYouhuiPrice = finder.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'", TextView.class);
        target.tvMianYunfei = finder.findRequiredViewAsType(source, R.id.tv_mian_yunfei, "field 'tvMianYunfei'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_sub, "field 'ivSub' and method 'onViewClicked'");
        target.ivSub = finder.castView(view, R.id.iv_sub, "field 'ivSub'", ImageView.class);
        view2131689896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The quantity box is an EditText, yet its taps also go to onViewClicked like the image
        // buttons.
        view = finder.findRequiredView(source, R.id.ed_num, "field 'edNum' and method 'onViewClicked'");
        target.edNum = finder.castView(view, R.id.ed_num, "field 'edNum'", EditText.class);
        view2131689897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view2131689898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tblDetails = finder.findRequiredViewAsType(source, R.id.tbl_details, "field 'tblDetails'", TabLayout.class);
        target.vpDetails = finder.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", ViewPager.class);
        target.tvJiFen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJiFen'", TextView.class);
        target.srlRefresh = finder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.ivIsCollect = finder.findRequiredViewAsType(source, R.id.iv_is_collect, "field 'ivIsCollect'", ImageView.class);
        view = finder.findRequiredView(source, R.id.ll_is_collect, "field 'llIsCollect' and method 'onViewClicked'");
        target.llIsCollect = finder.castView(view, R.id.ll_is_collect, "field 'llIsCollect'", LinearLayout.class);
        view2131689901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor: the fields are nulled so the views are no longer held through
     * target, and the listeners are removed because each one holds target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here with a clear message instead of failing later on a null view
        // field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivBack = null;
        target.ivShopCar = null;
        target.ivShare = null;
        target.bannerImg = null;
        target.tvTitle = null;
        target.tvFenxiaoPrice = null;
        target.tvYouhuiPrice = null;
        target.tvMianYunfei = null;
        target.ivSub = null;
        target.edNum = null;
        target.ivAdd = null;
        target.tblDetails = null;
        target.vpDetails = null;
        target.tvJiFen = null;
        target.srlRefresh = null;
        target.ivIsCollect = null;
        target.llIsCollect = null;

        // Listeners are removed through the stored views because the target fields were already
        // set to null above.
        view2131689820.setOnClickListener(null);
        view2131689820 = null;
        view2131689888.setOnClickListener(null);
        view2131689888 = null;
        view2131689889.setOnClickListener(null);
        view2131689889 = null;
        view2131689896.setOnClickListener(null);
        view2131689896 = null;
        view2131689897.setOnClickListener(null);
        view2131689897 = null;
        view2131689898.setOnClickListener(null);
        view2131689898 = null;
        view2131689901.setOnClickListener(null);
        view2131689901 = null;

        // Cleared last, so the null check at the top rejects any later call.
        this.target = null;
    }
}
