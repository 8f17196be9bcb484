/*
 * Lets ButterKnife bind a NewMyBankCardActivity by building a NewMyBankCardActivity_ViewBinding,
 * which is returned as the Unbinder for those views.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyBankCardActivity_ViewBinder implements ViewBinder<NewMyBankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMyBankCardActivity target, Object source) {
    return new NewMyBankCardActivity_ViewBinding<>(target, finder, source);
  }
}
