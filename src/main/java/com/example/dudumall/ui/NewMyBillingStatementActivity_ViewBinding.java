/*
 * Binds the statement screen's back button, RecyclerView and refresh layout from source into the
 * target, putting one debounced listener on back. unbind clears the three fields and that
 * listener, and throws if the bindings were already cleared.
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
 * Binds the statement screen; a back click calls the no-argument onViewClicked.
 */
public class NewMyBillingStatementActivity_ViewBinding<T extends NewMyBillingStatementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the back view after target.mBack has been nulled.
   */
  private View viewBack;

  public NewMyBillingStatementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the target's handler takes no arguments; the
        // handler only ever serves the back view.
        target.onViewClicked();
      }
    });
    // Bound without listeners; any click or refresh handling for these lies outside this binding.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
