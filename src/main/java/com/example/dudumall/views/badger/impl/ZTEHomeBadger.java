/*
 * Sets an app icon badge count on the launcher whose package is listed by getSupportLaunchers. It
 * does this by broadcasting an intent that carries the package name, class name and count of the
 * given component.
 */
package com.example.dudumall.views.badger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.example.dudumall.views.badger.Badger;
import com.example.dudumall.views.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class ZTEHomeBadger
        implements Badger {

    private static final String INTENT_ACTION = "com.zte.mifavor.launcher";

    private static final String INTENT_EXTRA_BADGE_COUNT = "number";

    /**
     * The extra key is spelled exactly as written here, and it must match the receiving launcher's
     * spelling character for character.
     */
    private static final String INTENT_EXTRA_PACKAGENAME = "pakeageName";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount)
            throws ShortcutBadgeException {
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, componentName.getPackageName());
        // The class name extra uses a literal key, unlike the other two extras.
        intent.putExtra("className", componentName.getClassName());
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        // The count is sent unchanged, so whatever the receiver does with zero or negative values
        // decides how they look.
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.zte.mifavor.launcher");
    }
}
