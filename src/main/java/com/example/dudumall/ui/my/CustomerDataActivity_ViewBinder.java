/*
 * ButterKnife calls bind to wrap the target, finder and source in a new
 * CustomerDataActivity_ViewBinding, which is returned as its Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerDataActivity_ViewBinder implements ViewBinder<CustomerDataActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerDataActivity target, Object source) {
    return new CustomerDataActivity_ViewBinding<>(target, finder, source);
  }
}
