/*
 * Gives ButterKnife a binding for NewMyIntegrationActivity by building a
 * NewMyIntegrationActivity_ViewBinding for the given target and source.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyIntegrationActivity_ViewBinder implements ViewBinder<NewMyIntegrationActivity> {
  @Override public Unbinder bind(Finder finder, NewMyIntegrationActivity target, Object source) {
    return new NewMyIntegrationActivity_ViewBinding<>(target, finder, source);
  }
}
