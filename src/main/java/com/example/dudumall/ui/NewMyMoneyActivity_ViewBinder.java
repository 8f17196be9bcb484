/*
 * ButterKnife binder for the withdrawal screen: bind hands the target, finder and source to
 * NewMyMoneyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyMoneyActivity_ViewBinder implements ViewBinder<NewMyMoneyActivity> {
  @Override public Unbinder bind(Finder finder, NewMyMoneyActivity target, Object source) {
    return new NewMyMoneyActivity_ViewBinding<>(target, finder, source);
  }
}
