/*
 * Wires a SearchContentActivity to its layout. The constructor finds the search field, clear icon,
 * cancel text, XRecyclerView and empty-goods text in source and stores them in the target's
 * fields. It also sends clicks on the clear icon and cancel text to target.onViewClicked. unbind
 * undoes all of it and may run only once.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchContentActivity_ViewBinding<T extends SearchContentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target field so unbind can still remove the listener after
   * target.mSearchCancle has been nulled.
   */
  private View viewSearchCancle;

  private View viewCancle;

  public SearchContentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSearchText = finder.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_cancle, "field 'mSearchCancle' and method 'onViewClicked'");
    target.mSearchCancle = finder.castView(view, R.id.search_cancle, "field 'mSearchCancle'", ImageView.class);
    viewSearchCancle = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler with the clicked view, and the activity tells
        // them apart by id.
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
    target.xRecyclerView = finder.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.tv_no_goods = finder.findRequiredViewAsType(source, R.id.tv_no_goods, "field 'tv_no_goods'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSearchText = null;
    target.mSearchCancle = null;
    target.cancle = null;
    target.xRecyclerView = null;
    target.tv_no_goods = null;

    viewSearchCancle.setOnClickListener(null);
    viewSearchCancle = null;
    viewCancle.setOnClickListener(null);
    viewCancle = null;

    this.target = null;
  }
}
