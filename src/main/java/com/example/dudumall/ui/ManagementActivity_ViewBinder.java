/*
 * ButterKnife entry point that builds a ManagementActivity_ViewBinding for the given activity,
 * finder and source and returns it as the Unbinder.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagementActivity_ViewBinder implements ViewBinder<ManagementActivity> {
  @Override public Unbinder bind(Finder finder, ManagementActivity target, Object source) {
    return new ManagementActivity_ViewBinding<>(target, finder, source);
  }
}
