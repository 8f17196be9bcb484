/*
 * Gives ButterKnife a SearchContentActivity_ViewBinding built from the target activity, the finder
 * and the source view to bind.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchContentActivity_ViewBinder implements ViewBinder<SearchContentActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchContentActivity target, Object source) {
    return new SearchContentActivity_ViewBinding<>(target, finder, source);
  }
}
