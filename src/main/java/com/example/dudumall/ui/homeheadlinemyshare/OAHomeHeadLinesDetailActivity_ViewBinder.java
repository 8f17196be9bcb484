/*
 * ButterKnife view binder for the detail screen; bind returns a new
 * OAHomeHeadLinesDetailActivity_ViewBinding, which performs every lookup and click wiring in its
 * constructor.
 */
package com.example.dudumall.ui.homeheadlinemyshare;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OAHomeHeadLinesDetailActivity_ViewBinder implements ViewBinder<OAHomeHeadLinesDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OAHomeHeadLinesDetailActivity target, Object source) {
    return new OAHomeHeadLinesDetailActivity_ViewBinding<>(target, finder, source);
  }
}
