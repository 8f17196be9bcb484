/*
 * Gives ButterKnife a binder for MyNoticeActivity: bind() builds a MyNoticeActivity_ViewBinding
 * from the finder, target and source and returns it as the Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyNoticeActivity_ViewBinder implements ViewBinder<MyNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyNoticeActivity target, Object source) {
    return new MyNoticeActivity_ViewBinding<>(target, finder, source);
  }
}
