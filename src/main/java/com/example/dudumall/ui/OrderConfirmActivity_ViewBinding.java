/*
 * Connects OrderConfirmActivity's @BindView fields and click handler to its layout. The
 * constructor looks up each required view through the Finder and assigns it to the matching target
 * field. For the five clickable ids it also keeps the view in a field and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it nulls every
 * target field, detaches and drops the kept views, then clears target, so a second call throws
 * IllegalStateException.
 */
package com.example.dudumall.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept clickable views, one per handled id, so unbind can remove their listeners.
   */
  private View view2131689820;

  private View view2131690029;

  private View view2131690030;

  private View view2131690037;

  private View view2131690040;

  /**
   * Required lookups throw when an id is not found, with the quoted field description in the
   * message, so every bound view must exist in the layout.
   */
  public OrderConfirmActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, because the same View is
    // also stored and given a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689820 = view;
    // DebouncingOnClickListener ignores taps that arrive right after a handled one, so quick
    // repeated taps produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_address, "field 'ivAddAddress' and method 'onViewClicked'");
    target.ivAddAddress = finder.castView(view, R.id.iv_add_address, "field 'ivAddAddress'", ImageView.class);
    view2131690029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only the combined lookup-and-cast call.
    target.rlAddAddress = finder.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    target.ivAddress = finder.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_hava_address, "field 'rlHavaAddress' and method 'onViewClicked'");
    target.rlHavaAddress = finder.castView(view, R.id.rl_hava_address, "field 'rlHavaAddress'", RelativeLayout.class);
    view2131690030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvShoppingCart = finder.findRequiredViewAsType(source, R.id.rlv_shopping_cart, "field 'rlvShoppingCart'", RecyclerView.class);
    target.etLiuyan = finder.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", EditText.class);
    target.tvGoodsNum = finder.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvXiaoji = finder.findRequiredViewAsType(source, R.id.tv_xiaoji, "field 'tvXiaoji'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvJifen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvJifenMoney = finder.findRequiredViewAsType(source, R.id.tv_jifen_money, "field 'tvJifenMoney'", TextView.class);
    // This view gets a forwarding listener here, but the activity replaces it with its own
    // listener once the confirm response arrives.
    view = finder.findRequiredView(source, R.id.iv_is_use_jifen, "field 'ivIsUseJifen' and method 'onViewClicked'");
    target.ivIsUseJifen = finder.castView(view, R.id.iv_is_use_jifen, "field 'ivIsUseJifen'", ImageView.class);
    view2131690037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    view2131690040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings are single-use: target is cleared at the end, so calling unbind a second time lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields first stops the activity from holding the views.
    target.ivBack = null;
    target.ivAddAddress = null;
    target.rlAddAddress = null;
    target.ivAddress = null;
    target.rlHavaAddress = null;
    target.rlvShoppingCart = null;
    target.etLiuyan = null;
    target.tvGoodsNum = null;
    target.tvXiaoji = null;
    target.tvPrice = null;
    target.tvJifen = null;
    target.tvJifenMoney = null;
    target.ivIsUseJifen = null;
    target.tvPay = null;
    target.tvTotalMoney = null;
    target.tvBuyNow = null;
    target.tvName = null;
    target.tvAddress = null;

    // Each kept view drops its listener, which refers to target, before its field is cleared.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131690029.setOnClickListener(null);
    view2131690029 = null;
    view2131690030.setOnClickListener(null);
    view2131690030 = null;
    view2131690037.setOnClickListener(null);
    view2131690037 = null;
    view2131690040.setOnClickListener(null);
    view2131690040 = null;

    this.target = null;
  }
}
