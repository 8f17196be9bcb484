/*
 * ButterKnife binder for the settings screen: bind creates a NewMySettingActivity_ViewBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMySettingActivity_ViewBinder implements ViewBinder<NewMySettingActivity> {
  @Override public Unbinder bind(Finder finder, NewMySettingActivity target, Object source) {
    return new NewMySettingActivity_ViewBinding<>(target, finder, source);
  }
}
