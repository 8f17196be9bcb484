/*
 * Creates the binding that fills MyPartenrHomeActivity's views and click handlers, and returns it
 * as the Unbinder.
 */
package com.example.dudumall.ui.mypartenr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPartenrHomeActivity_ViewBinder implements ViewBinder<MyPartenrHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPartenrHomeActivity target, Object source) {
    return new MyPartenrHomeActivity_ViewBinding<>(target, finder, source);
  }
}
