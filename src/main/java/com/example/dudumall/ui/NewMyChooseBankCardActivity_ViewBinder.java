/*
 * Lets ButterKnife bind a NewMyChooseBankCardActivity by building a
 * NewMyChooseBankCardActivity_ViewBinding, which is returned as the Unbinder for those views.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMyChooseBankCardActivity_ViewBinder implements ViewBinder<NewMyChooseBankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMyChooseBankCardActivity target, Object source) {
    return new NewMyChooseBankCardActivity_ViewBinding<>(target, finder, source);
  }
}
