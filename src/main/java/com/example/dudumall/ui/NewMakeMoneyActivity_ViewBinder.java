/*
 * Creates the NewMakeMoneyActivity_ViewBinding that ButterKnife returns as the Unbinder when it
 * binds the activity.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMakeMoneyActivity_ViewBinder implements ViewBinder<NewMakeMoneyActivity> {
    @Override public Unbinder bind(Finder finder, NewMakeMoneyActivity target, Object source
    ) {
        return new NewMakeMoneyActivity_ViewBinding<>(target, finder, source);
    }
}
