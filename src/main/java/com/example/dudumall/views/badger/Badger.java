package com.example.dudumall.views.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Puts an unread count on the app's launcher icon, for the launchers it names.
 */
public interface Badger {

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
