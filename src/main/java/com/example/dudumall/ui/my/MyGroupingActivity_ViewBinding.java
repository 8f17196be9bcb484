/*
 * Fills MyGroupingActivity's back icon and XRecyclerView fields on construction and clears them in
 * unbind. A missing id or wrong view type throws IllegalStateException naming the field.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the back button and the member list of MyGroupingActivity. A back click calls its no-argument
 * onViewClicked.
 */
public class MyGroupingActivity_ViewBinding<T extends MyGroupingActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public MyGroupingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so a quick double tap calls the handler once. The view is not passed because the
    // handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.xrlMyGrouping = finder.findRequiredViewAsType(source, R.id.xrl_my_grouping, "field 'xrlMyGrouping'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, since target is nulled at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.xrlMyGrouping = null;

    // Removing the listener drops its captured reference to the activity before target itself is
    // cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
