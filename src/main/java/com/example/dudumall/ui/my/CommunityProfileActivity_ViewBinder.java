/*
 * Called by ButterKnife to bind a CommunityProfileActivity; it creates the binding that wires up
 * the views and returns it as the Unbinder.
 */
package com.example.dudumall.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityProfileActivity_ViewBinder implements ViewBinder<CommunityProfileActivity> {
  @Override public Unbinder bind(Finder finder, CommunityProfileActivity target, Object source) {
    return new CommunityProfileActivity_ViewBinding<>(target, finder, source);
  }
}
