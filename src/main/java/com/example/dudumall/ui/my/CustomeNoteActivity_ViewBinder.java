/*
 * ButterKnife calls bind to wrap the target, finder and source in a new
 * CustomeNoteActivity_ViewBinding, which is returned as its Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomeNoteActivity_ViewBinder implements ViewBinder<CustomeNoteActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomeNoteActivity target, Object source) {
    return new CustomeNoteActivity_ViewBinding<>(target, finder, source);
  }
}
