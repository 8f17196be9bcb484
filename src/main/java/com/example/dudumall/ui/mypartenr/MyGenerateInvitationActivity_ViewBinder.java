/*
 * Creates the binding that fills MyGenerateInvitationActivity's three view fields and returns it
 * as the Unbinder.
 */
package com.example.dudumall.ui.mypartenr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGenerateInvitationActivity_ViewBinder implements ViewBinder<MyGenerateInvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGenerateInvitationActivity target, Object source) {
    return new MyGenerateInvitationActivity_ViewBinding<>(target, finder, source);
  }
}
