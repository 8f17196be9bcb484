/*
 * Creates a PracticeStudysharingHallActivity_ViewBinding for the given target and source and
 * returns it as the Unbinder that later releases those bindings.
 */
package com.example.dudumall.ui.practicestudy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeStudysharingHallActivity_ViewBinder implements ViewBinder<PracticeStudysharingHallActivity> {
  @Override
  public Unbinder bind(Finder finder, PracticeStudysharingHallActivity target, Object source) {
    return new PracticeStudysharingHallActivity_ViewBinding<>(target, finder, source);
  }
}
