/*
 * Sets the search screen's delete-history icon, tag flow layout, search text box, clear icon and
 * cancel text into SearchGoodsActivity's fields when constructed, and releases them in unbind.
 * Each required lookup throws IllegalStateException naming the field if the layout lacks that id
 * or holds another view type, so construction fails before the activity uses a missing view. The
 * three private View fields keep the clickable views, so unbind can detach their listeners. unbind
 * may run only once.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds SearchGoodsActivity's views by id. The clear, cancel and delete-history controls call the
 * same onViewClicked.
 */
public class SearchGoodsActivity_ViewBinding<T extends SearchGoodsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on null here to detect a second call.
   */
  protected T target;

  private View viewDeleteHistory;

  private View viewSearchCancle;

  private View viewCancle;

  public SearchGoodsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.delete_history, "field 'deleteHistory' and method 'onViewClicked'");
    target.deleteHistory = finder.castView(view, R.id.delete_history, "field 'deleteHistory'", ImageView.class);
    viewDeleteHistory = view;
    // The listener captures the constructor's target parameter, not this field, so it keeps the
    // activity reachable until unbind removes it. The debouncing listener drops a repeat click
    // that arrives before clicks are re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flow layout and search box get no listener, so no private View field is kept for them.
    target.mFlowlayout = finder.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    target.mSearchText = finder.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle' and method 'onViewClicked'");
    target.searchCancle = finder.castView(view, R.id.search_cancle, "field 'searchCancle'", ImageView.class);
    viewSearchCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    viewCancle = view;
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
    // The last step of unbind nulls target, so a second call throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.deleteHistory = null;
    target.mFlowlayout = null;
    target.mSearchText = null;
    target.searchCancle = null;
    target.cancle = null;

    // Detaching each listener drops its captured reference to the activity, so a view that
    // outlives the activity no longer holds it.
    viewDeleteHistory.setOnClickListener(null);
    viewDeleteHistory = null;
    viewSearchCancle.setOnClickListener(null);
    viewSearchCancle = null;
    viewCancle.setOnClickListener(null);
    viewCancle = null;

    this.target = null;
  }
}
