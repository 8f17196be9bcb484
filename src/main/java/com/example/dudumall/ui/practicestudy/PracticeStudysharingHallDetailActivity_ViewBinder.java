/*
 * Builds a PracticeStudysharingHallDetailActivity_ViewBinding for the target and source and
 * returns it as the Unbinder used to release those view bindings later.
 */
package com.example.dudumall.ui.practicestudy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeStudysharingHallDetailActivity_ViewBinder implements ViewBinder<PracticeStudysharingHallDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PracticeStudysharingHallDetailActivity target, Object source) {
    return new PracticeStudysharingHallDetailActivity_ViewBinding<>(target, finder, source);
  }
}
