/*
 * Looks up each view field of GoodsInfoTopFragment by id in the given source, casts it to the
 * field's type, and wires the select-type row and the minus and plus buttons to the fragment's
 * onViewClicked. The constructor does all of the binding. unbind then sets those fields to null,
 * detaches the three click listeners and drops the target, so it can succeed only once.
 */
package com.example.dudumall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.youth.banner.Banner;

public class GoodsInfoTopFragment_ViewBinding<T extends GoodsInfoTopFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View rlSelectTypeView;
  private View ivSubView;
  private View ivAddView;

  public GoodsInfoTopFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, and the description string
    // names the field in that error.
    target.bannerImg = finder.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", Banner.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFenxiaoPrice = finder.findRequiredViewAsType(source, R.id.tv_fenxiao_price, "field 'tvFenxiaoPrice'", TextView.class);
    target.tvYouhuiPrice = finder.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'", TextView.class);
    target.tvMianYunfei = finder.findRequiredViewAsType(source, R.id.tv_mian_yunfei, "field 'tvMianYunfei'", TextView.class);
    target.tvJifen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvYixuan = finder.findRequiredViewAsType(source, R.id.tv_yixuan, "field 'tvYixuan'", TextView.class);
    target.tvSelectName = finder.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tvSelectName'", TextView.class);
    // Clickable views are first found as plain View, so the same reference can be cast into the
    // field and also receive the listener.
    View view = finder.findRequiredView(source, R.id.rl_select_type, "field 'rlSelectType' and method 'onViewClicked'");
    target.rlSelectType = finder.castView(view, R.id.rl_select_type, "field 'rlSelectType'", RelativeLayout.class);
    rlSelectTypeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards each accepted click to
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sub, "field 'ivSub' and method 'onViewClicked'");
    target.ivSub = finder.castView(view, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    ivSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNum = finder.findRequiredViewAsType(source, R.id.ed_num, "field 'edNum'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shagnhua = finder.findRequiredViewAsType(source, R.id.shagnhua, "field 'shagnhua'", ImageView.class);
    target.tuodong = finder.findRequiredViewAsType(source, R.id.tuodong, "field 'tuodong'", TextView.class);
    target.llji_jifen = finder.findRequiredViewAsType(source, R.id.llji_jifen, "field 'llji_jifen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerImg = null;
    target.tvTitle = null;
    target.tvFenxiaoPrice = null;
    target.tvYouhuiPrice = null;
    target.tvMianYunfei = null;
    target.tvJifen = null;
    target.tvYixuan = null;
    target.tvSelectName = null;
    target.rlSelectType = null;
    target.ivSub = null;
    target.edNum = null;
    target.ivAdd = null;
    target.shagnhua = null;
    target.tuodong = null;
    target.llji_jifen = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    rlSelectTypeView.setOnClickListener(null);
    rlSelectTypeView = null;
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;

    this.target = null;
  }
}
