/*
 * Connects DDMH5Activity's three view fields to views found by id in the source and routes
 * back-icon clicks to its handler; unbind reverses this once. The constructor does every lookup up
 * front, so a missing view fails when binding rather than at first use.
 */
package com.example.dudumall.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the back button, title and page of DDMH5Activity. A back click calls its
 * no-argument onViewClicked.
 */
public class DDMH5Activity_ViewBinding<T extends DDMH5Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view after the target's fields are
   * cleared.
   */
  private View viewBack;

  public DDMH5Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
