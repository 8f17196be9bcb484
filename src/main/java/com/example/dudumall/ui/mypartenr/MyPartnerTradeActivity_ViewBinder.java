/*
 * Lets ButterKnife bind MyPartnerTradeActivity by creating its view binding for the given finder
 * and source; the returned Unbinder releases it.
 */
package com.example.dudumall.ui.mypartenr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPartnerTradeActivity_ViewBinder implements ViewBinder<MyPartnerTradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPartnerTradeActivity target, Object source) {
    return new MyPartnerTradeActivity_ViewBinding<>(target, finder, source);
  }
}
