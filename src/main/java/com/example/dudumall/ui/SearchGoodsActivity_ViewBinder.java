/*
 * Creates the SearchGoodsActivity_ViewBinding for a target and its view source, and returns it as
 * the Unbinder that later releases those bindings.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchGoodsActivity_ViewBinder implements ViewBinder<SearchGoodsActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchGoodsActivity target, Object source) {
    return new SearchGoodsActivity_ViewBinding<>(target, finder, source);
  }
}
