/*
 * Creates the binding that fills MyInvitePartnerActivity's views and click handlers, and returns
 * it as the Unbinder.
 */
package com.example.dudumall.ui.mypartenr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInvitePartnerActivity_ViewBinder implements ViewBinder<MyInvitePartnerActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInvitePartnerActivity target, Object source) {
    return new MyInvitePartnerActivity_ViewBinding<>(target, finder, source);
  }
}
