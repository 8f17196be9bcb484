/*
 * Called by ButterKnife to bind an ApplyXiaoQuActivity; it creates the binding that wires up the
 * views and returns it as the Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyXiaoQuActivity_ViewBinder implements ViewBinder<ApplyXiaoQuActivity> {
  @Override public Unbinder bind(Finder finder, ApplyXiaoQuActivity target, Object source) {
    return new ApplyXiaoQuActivity_ViewBinding<>(target, finder, source);
  }
}
