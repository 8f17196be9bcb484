/*
 * Gives ButterKnife a binder for MyNoticeDetailActivity: bind() builds a
 * MyNoticeDetailActivity_ViewBinding from the finder, target and source and returns it as the
 * Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyNoticeDetailActivity_ViewBinder implements ViewBinder<MyNoticeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MyNoticeDetailActivity target, Object source) {
    return new MyNoticeDetailActivity_ViewBinding<>(target, finder, source);
  }
}
