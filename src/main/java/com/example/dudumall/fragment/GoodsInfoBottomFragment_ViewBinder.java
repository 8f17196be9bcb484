/*
 * ButterKnife binds a GoodsInfoBottomFragment through this class, which creates a
 * GoodsInfoBottomFragment_ViewBinding to find its views in the given source.
 */
package com.example.dudumall.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsInfoBottomFragment_ViewBinder implements ViewBinder<GoodsInfoBottomFragment> {
  @Override
  public Unbinder bind(Finder finder, GoodsInfoBottomFragment target, Object source) {
    return new GoodsInfoBottomFragment_ViewBinding<>(target, finder, source);
  }
}
