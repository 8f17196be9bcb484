/*
 * ButterKnife view binder for the my-share list screen; bind returns a new
 * OAHomeHeadLinesMyShareActivity_ViewBinding that binds the views and the back click for the
 * target.
 */
package com.example.dudumall.ui.homeheadlinemyshare;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OAHomeHeadLinesMyShareActivity_ViewBinder implements ViewBinder<OAHomeHeadLinesMyShareActivity> {
  @Override
  public Unbinder bind(Finder finder, OAHomeHeadLinesMyShareActivity target, Object source) {
    return new OAHomeHeadLinesMyShareActivity_ViewBinding<>(target, finder, source);
  }
}
