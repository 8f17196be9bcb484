/*
 * Lets ButterKnife bind a NewMyBillingStatementActivity by building a
 * NewMyBillingStatementActivity_ViewBinding, which is returned as the Unbinder for those views.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyBillingStatementActivity_ViewBinder implements ViewBinder<NewMyBillingStatementActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMyBillingStatementActivity target, Object source) {
    return new NewMyBillingStatementActivity_ViewBinding<>(target, finder, source);
  }
}
