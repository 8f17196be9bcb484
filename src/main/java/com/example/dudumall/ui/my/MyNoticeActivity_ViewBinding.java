/*
 * Fills MyNoticeActivity's back icon, RecyclerView and SmartRefreshLayout fields when constructed,
 * and nulls them in unbind. Construction throws IllegalStateException naming the field if an id is
 * absent from the layout or a view has another type.
 */
package com.example.dudumall.ui.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the back button, list and refresh layout of MyNoticeActivity. A back click calls onViewClicked.
 */
public class MyNoticeActivity_ViewBinding<T extends MyNoticeActivity> implements Unbinder {
  protected T target;

  /**
   * The only view with a listener, held here so unbind can remove that listener.
   */
  private View viewBack;

  public MyNoticeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The anonymous listener captures target. Repeat taps that come faster than the debounce
    // allows are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; target is null after the first one, and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Listener removal comes after the fields are cleared and before target is released.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
