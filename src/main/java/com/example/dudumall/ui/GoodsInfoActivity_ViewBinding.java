/*
 * Binds a goods detail screen's views to fields of the target activity, and sends clicks on seven
 * of those views to its single onViewClicked handler. The constructor looks up each view by id
 * through the Finder and casts it to the field's declared type. For each clickable view it also
 * keeps its own reference, so unbind can later detach the listener. unbind may run only once: it
 * nulls the target's twelve view fields, clears the seven click listeners and drops the target
 * reference.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.example.dudumall.utils.VerticalSlide;

public class GoodsInfoActivity_ViewBinding<T extends GoodsInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is what marks the
   * bindings as already released.
   */
  protected T target;

  /**
   * Each clickable view is kept apart from target's field, so unbind can still reach it to remove
   * the listener after that field has been nulled.
   */
  private View ivBackView;

  private View ivShopCarView;

  private View ivShareView;

  private View llIsCollectView;

  private View tvAddShopCarView;

  private View tvBuyView;

  private View llKeFuView;

  /**
   * source is whatever the Finder searches; every lookup is a required one, so if the layout lacks
   * any of these ids the Finder throws here instead of leaving a null field.
   */
  public GoodsInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only feeds the Finder's error message, naming the field and method
    // that needed this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All seven listeners call the same onViewClicked, so the activity tells them apart by the
    // clicked view's id; the debouncing base class ignores clicks that come in too quickly after
    // one it has already accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
    target.ivShopCar = finder.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    ivShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no click handler, so lookup and cast happen in one step and no
    // separate reference is kept.
    target.first = finder.findRequiredViewAsType(source, R.id.first, "field 'first'", FrameLayout.class);
    target.second = finder.findRequiredViewAsType(source, R.id.second, "field 'second'", FrameLayout.class);
    target.verticalSlide = finder.findRequiredViewAsType(source, R.id.dragLayout, "field 'verticalSlide'", VerticalSlide.class);
    target.ivIsCollect = finder.findRequiredViewAsType(source, R.id.iv_is_collect, "field 'ivIsCollect'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_is_collect, "field 'llIsCollect' and method 'onViewClicked'");
    target.llIsCollect = finder.castView(view, R.id.ll_is_collect, "field 'llIsCollect'", LinearLayout.class);
    llIsCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_shop_car, "field 'tvAddShopCar' and method 'onViewClicked'");
    target.tvAddShopCar = finder.castView(view, R.id.tv_add_shop_car, "field 'tvAddShopCar'", TextView.class);
    tvAddShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vIsHavaGoods is kept as a plain View, so no cast is applied.
    target.vIsHavaGoods = finder.findRequiredView(source, R.id.v_is_hava_goods, "field 'vIsHavaGoods'");
    view = finder.findRequiredView(source, R.id.ll_kefu, "field 'llKeFu' and method 'onViewClicked'");
    target.llKeFu = finder.castView(view, R.id.ll_kefu, "field 'llKeFu'", LinearLayout.class);
    llKeFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast here instead of reaching the view references below, which
    // were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShopCar = null;
    target.ivShare = null;
    target.first = null;
    target.second = null;
    target.verticalSlide = null;
    target.ivIsCollect = null;
    target.llIsCollect = null;
    target.tvAddShopCar = null;
    target.tvBuy = null;
    target.vIsHavaGoods = null;
    target.llKeFu = null;

    // Removing each listener stops the view from holding an anonymous class that captures target,
    // so the activity is no longer reachable through its views after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShopCarView.setOnClickListener(null);
    ivShopCarView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llIsCollectView.setOnClickListener(null);
    llIsCollectView = null;
    tvAddShopCarView.setOnClickListener(null);
    tvAddShopCarView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llKeFuView.setOnClickListener(null);
    llKeFuView = null;

    // Clearing target last is what makes any repeat call hit the check above.
    this.target = null;
  }
}
