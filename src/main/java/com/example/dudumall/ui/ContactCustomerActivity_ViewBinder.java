/*
 * Gives ButterKnife a way to bind a ContactCustomerActivity by building a
 * ContactCustomerActivity_ViewBinding for the given finder and source.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactCustomerActivity_ViewBinder implements ViewBinder<ContactCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactCustomerActivity target, Object source) {
    return new ContactCustomerActivity_ViewBinding<>(target, finder, source);
  }
}
