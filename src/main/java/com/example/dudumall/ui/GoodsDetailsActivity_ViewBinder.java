/*
 * Implements ButterKnife's ViewBinder for GoodsDetailsActivity: each bind call returns a new
 * GoodsDetailsActivity_ViewBinding made from the target, finder and source object.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsDetailsActivity_ViewBinder implements ViewBinder<GoodsDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsDetailsActivity target, Object source) {
    return new GoodsDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
