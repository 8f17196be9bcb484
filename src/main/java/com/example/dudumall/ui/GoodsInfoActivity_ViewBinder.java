/*
 * Lets ButterKnife bind a GoodsInfoActivity by creating its binding object for the given finder
 * and source.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsInfoActivity_ViewBinder implements ViewBinder<GoodsInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsInfoActivity target, Object source) {
    return new GoodsInfoActivity_ViewBinding<>(target, finder, source);
  }
}
