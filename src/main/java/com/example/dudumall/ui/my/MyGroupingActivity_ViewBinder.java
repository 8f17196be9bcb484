/*
 * Gives ButterKnife a binder for MyGroupingActivity: bind() builds a
 * MyGroupingActivity_ViewBinding from the finder, target and source and returns it as the
 * Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGroupingActivity_ViewBinder implements ViewBinder<MyGroupingActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGroupingActivity target, Object source) {
    return new MyGroupingActivity_ViewBinding<>(target, finder, source);
  }
}
