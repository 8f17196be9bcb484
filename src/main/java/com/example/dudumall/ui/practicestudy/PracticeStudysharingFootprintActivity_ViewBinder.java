/*
 * Gives ButterKnife a binding for PracticeStudysharingFootprintActivity; the returned Unbinder
 * later releases the bound views and the back click listener.
 */
package com.example.dudumall.ui.practicestudy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeStudysharingFootprintActivity_ViewBinder implements ViewBinder<PracticeStudysharingFootprintActivity> {
  @Override
  public Unbinder bind(Finder finder, PracticeStudysharingFootprintActivity target,
      Object source) {
    return new PracticeStudysharingFootprintActivity_ViewBinding<>(target, finder, source);
  }
}
