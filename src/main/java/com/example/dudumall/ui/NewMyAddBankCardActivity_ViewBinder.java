/*
 * Lets ButterKnife bind a NewMyAddBankCardActivity by building a
 * NewMyAddBankCardActivity_ViewBinding, which is returned as the Unbinder that later releases
 * those views.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyAddBankCardActivity_ViewBinder implements ViewBinder<NewMyAddBankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMyAddBankCardActivity target, Object source) {
    return new NewMyAddBankCardActivity_ViewBinding<>(target, finder, source);
  }
}
