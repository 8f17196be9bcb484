/*
 * ButterKnife entry point: bind passes the activity, finder and source to
 * PublicWebViewActivity_ViewBinding and returns that object as the Unbinder for releasing the
 * bindings.
 */
package com.example.dudumall.ui.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicWebViewActivity_ViewBinder implements ViewBinder<PublicWebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, PublicWebViewActivity target, Object source) {
    return new PublicWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
