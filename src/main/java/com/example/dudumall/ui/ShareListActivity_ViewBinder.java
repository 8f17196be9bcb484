/*
 * Creates the ShareListActivity_ViewBinding for a target and its view source, and returns it as
 * the Unbinder that releases those bindings.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareListActivity_ViewBinder implements ViewBinder<ShareListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareListActivity target, Object source) {
    return new ShareListActivity_ViewBinding<>(target, finder, source);
  }
}
