/*
 * Gives ButterKnife a binding for NewMyIntegrationNextActivity by building a
 * NewMyIntegrationNextActivity_ViewBinding for the given target and source.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyIntegrationNextActivity_ViewBinder implements ViewBinder<NewMyIntegrationNextActivity> {
  @Override public Unbinder bind(Finder finder, NewMyIntegrationNextActivity target, Object source) {
    return new NewMyIntegrationNextActivity_ViewBinding<>(target, finder, source);
  }
}
