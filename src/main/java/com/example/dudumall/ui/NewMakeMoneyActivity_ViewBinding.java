/*
 * Stores the webview view from source in the target's mWebView when constructed. unbind clears
 * that field and then the target reference, so a second unbind throws IllegalStateException.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the X5 web view of NewMakeMoneyActivity.
 */
public class NewMakeMoneyActivity_ViewBinding<T extends NewMakeMoneyActivity> implements Unbinder {
  protected T target;

  public NewMakeMoneyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mWebView = null;

    this.target = null;
  }
}
