/*
 * Looks up the shopping cart screen's views by resource id, stores them in the activity's fields
 * and sends clicks on four of them to the activity's onViewClicked. The constructor does all
 * binding at once, so the layout must already be in source when it runs. unbind later clears the
 * fields and listeners, and it may run only once.
 */
package com.example.dudumall.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four view fields keeps a clickable view so that unbind can detach its listener
   * after the activity's fields are nulled.
   */
  private View view2131689820;

  private View view2131690067;

  private View view2131690069;

  private View view2131690040;

  public ShoppingCartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.rlvShoppingCart = finder.findRequiredViewAsType(source, R.id.rlv_shopping_cart, "field 'rlvShoppingCart'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689820 = view;
    // The debouncing listener ignores repeated clicks in quick succession. All four views share
    // the same onViewClicked handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bianji, "field 'tvBianji' and method 'onViewClicked'");
    target.tvBianji = finder.castView(view, R.id.tv_bianji, "field 'tvBianji'", TextView.class);
    view2131690067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect' and method 'onViewClicked'");
    target.cbAllSelect = finder.castView(view, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    view2131690069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only stored, with no click handling.
    target.tvAllSelect = finder.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.llHeji = finder.findRequiredViewAsType(source, R.id.ll_heji, "field 'llHeji'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    view2131690040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNullShoppingCart = finder.findRequiredViewAsType(source, R.id.ll_null_shopping_cart, "field 'llNullShoppingCart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvShoppingCart = null;
    target.ivBack = null;
    target.tvBianji = null;
    target.cbAllSelect = null;
    target.tvAllSelect = null;
    target.tvTotalMoney = null;
    target.llHeji = null;
    target.tvBuyNow = null;
    target.llNullShoppingCart = null;

    // Listeners are removed so that the views no longer hold the anonymous classes, which capture
    // the activity.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131690067.setOnClickListener(null);
    view2131690067 = null;
    view2131690069.setOnClickListener(null);
    view2131690069 = null;
    view2131690040.setOnClickListener(null);
    view2131690040 = null;

    // Clearing target last marks this binding as used up for the check above.
    this.target = null;
  }
}
