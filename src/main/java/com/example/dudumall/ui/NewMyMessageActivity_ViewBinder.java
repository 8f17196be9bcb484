package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a new binding that holds NewMyMessageActivity on each bind call.
 */
public final class NewMyMessageActivity_ViewBinder implements ViewBinder<NewMyMessageActivity> {
  @Override public Unbinder bind(Finder finder, NewMyMessageActivity target, Object source) {
    return new NewMyMessageActivity_ViewBinding<>(target, finder, source);
  }
}
