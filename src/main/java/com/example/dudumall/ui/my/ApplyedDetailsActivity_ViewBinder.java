/*
 * Called by ButterKnife to bind an ApplyedDetailsActivity; it creates the binding that wires up
 * the views and returns it as the Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyedDetailsActivity_ViewBinder implements ViewBinder<ApplyedDetailsActivity> {
  @Override public Unbinder bind(Finder finder, ApplyedDetailsActivity target, Object source) {
    return new ApplyedDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
