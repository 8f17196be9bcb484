/*
 * Creates the OAActivity_ViewBinding that fills OAActivity's view fields, passing it the finder
 * and source used for lookup.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OAActivity_ViewBinder implements ViewBinder<OAActivity> {
  @Override public Unbinder bind(Finder finder, OAActivity target, Object source) {
    return new OAActivity_ViewBinding<>(target, finder, source);
  }
}
