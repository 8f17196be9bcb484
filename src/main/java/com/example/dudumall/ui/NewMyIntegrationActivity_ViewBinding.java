/*
 * Connects NewMyIntegrationActivity's annotated fields to its layout views and sends clicks on
 * back and go_integration_money to onViewClicked. The constructor looks up each view and fails if
 * one is absent. It also keeps the two clickable views so that unbind can later detach their
 * listeners and clear every field. unbind may run only once.
 */
package com.example.dudumall.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMyIntegrationActivity_ViewBinding<T extends NewMyIntegrationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View view2131689911;

  private View view2131689993;

  public NewMyIntegrationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text appears in the error raised when the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131689911 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // does not finish the page twice or open the wallet page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCurrentIntegration = finder.findRequiredViewAsType(source, R.id.current_integration, "field 'mCurrentIntegration'", TextView.class);
    target.mSumIntegration = finder.findRequiredViewAsType(source, R.id.sum_integration, "field 'mSumIntegration'", TextView.class);
    target.mIntegrationRecyclerView = finder.findRequiredViewAsType(source, R.id.integration_RecyclerView, "field 'mIntegrationRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.go_integration_money, "field 'mGoIntegrationMoney' and method 'onViewClicked'");
    target.mGoIntegrationMoney = finder.castView(view, R.id.go_integration_money, "field 'mGoIntegrationMoney'", TextView.class);
    view2131689993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the first call clears it at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mCurrentIntegration = null;
    target.mSumIntegration = null;
    target.mIntegrationRecyclerView = null;
    target.mGoIntegrationMoney = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the kept views, because the target's own fields are already
    // null at this point.
    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689993.setOnClickListener(null);
    view2131689993 = null;

    this.target = null;
  }
}
