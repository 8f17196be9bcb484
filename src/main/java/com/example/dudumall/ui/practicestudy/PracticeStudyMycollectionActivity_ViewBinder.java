/*
 * Gives ButterKnife a binding for PracticeStudyMycollectionActivity; the returned Unbinder later
 * releases the bound views and the back click listener.
 */
package com.example.dudumall.ui.practicestudy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeStudyMycollectionActivity_ViewBinder implements ViewBinder<PracticeStudyMycollectionActivity> {
  @Override
  public Unbinder bind(Finder finder, PracticeStudyMycollectionActivity target, Object source) {
    return new PracticeStudyMycollectionActivity_ViewBinding<>(target, finder, source);
  }
}
