/*
 * Binds the card list screen from source. back and add_bank_card are stored and made clickable,
 * while the refresh layout and the card RecyclerView are only stored. Both clicks reach one target
 * method, which receives the clicked view and must branch on it. unbind reverses all of this once,
 * nulling the four target fields and both listeners.
 */
package com.example.dudumall.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the card list screen; back and add call onViewClicked(View).
 */
public class NewMyBankCardActivity_ViewBinding<T extends NewMyBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View viewBack;

  private View viewAddBankCard;

  public NewMyBankCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Each debounced click passes the clicked view p0 to onViewClicked, so the handler tells back
    // and add apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_bank_card, "field 'mAddBankCard' and method 'onViewClicked'");
    target.mAddBankCard = finder.castView(view, R.id.add_bank_card, "field 'mAddBankCard'", ImageView.class);
    viewAddBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required lookup throws if the id is missing or the view is of another type, so the layout
    // and this binding must agree.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBandCardRecyclerView = finder.findRequiredViewAsType(source, R.id.band_card_RecyclerView, "field 'mBandCardRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, rather than calling setOnClickListener on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mAddBankCard = null;
    target.mRefreshLayout = null;
    target.mBandCardRecyclerView = null;

    // Listeners are removed through the kept views because the target's fields were just nulled
    // above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddBankCard.setOnClickListener(null);
    viewAddBankCard = null;

    this.target = null;
  }
}
