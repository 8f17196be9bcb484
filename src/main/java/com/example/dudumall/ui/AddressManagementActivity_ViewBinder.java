/*
 * Lets ButterKnife bind AddressManagementActivity by creating an
 * AddressManagementActivity_ViewBinding for the given target and view source.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class AddressManagementActivity_ViewBinder implements ViewBinder<AddressManagementActivity> {

  @Override public Unbinder bind(Finder finder, AddressManagementActivity target, Object source) {
    return new AddressManagementActivity_ViewBinding<>(target, finder, source);
  }
}
