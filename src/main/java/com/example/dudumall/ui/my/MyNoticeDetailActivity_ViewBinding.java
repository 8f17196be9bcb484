/*
 * Fills MyNoticeDetailActivity's back icon and WebView fields when constructed, and nulls them in
 * unbind. A missing id or wrong view type throws IllegalStateException naming the field.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the back button and the WebView of MyNoticeDetailActivity. A back click calls onViewClicked.
 */
public class MyNoticeDetailActivity_ViewBinding<T extends MyNoticeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can take the listener off the back view.
   */
  private View viewBack;

  public MyNoticeDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Debounced click. The no-argument handler gets no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mWebView = null;

    // Removing the listener ends its hold on the activity through the captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
