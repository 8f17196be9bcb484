/*
 * ButterKnife binder: bind hands the DDMH5Activity, finder and source to DDMH5Activity_ViewBinding
 * and returns it as the Unbinder.
 */
package com.example.dudumall.utils;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DDMH5Activity_ViewBinder implements ViewBinder<DDMH5Activity> {
  @Override
  public Unbinder bind(Finder finder, DDMH5Activity target, Object source) {
    return new DDMH5Activity_ViewBinding<>(target, finder, source);
  }
}
