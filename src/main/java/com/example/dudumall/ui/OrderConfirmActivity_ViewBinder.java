/*
 * Hooks this activity into ButterKnife: bind creates an OrderConfirmActivity_ViewBinding for
 * target, finder and source and returns it as the Unbinder.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmActivity_ViewBinder implements ViewBinder<OrderConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmActivity target, Object source) {
    return new OrderConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
