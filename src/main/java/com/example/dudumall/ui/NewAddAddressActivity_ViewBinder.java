/*
 * Creates the NewAddAddressActivity_ViewBinding that ButterKnife returns as the Unbinder when it
 * binds the activity.
 */
package com.example.dudumall.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewAddAddressActivity_ViewBinder implements ViewBinder<NewAddAddressActivity> {
    @Override public Unbinder bind(Finder finder, NewAddAddressActivity target, Object source
    ) {
        return new NewAddAddressActivity_ViewBinding<>(target, finder, source);
    }
}
