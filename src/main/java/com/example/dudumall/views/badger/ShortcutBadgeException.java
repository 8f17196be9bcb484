package com.example.dudumall.views.badger;

/**
 * A launcher badge could not be set.
 */
public class ShortcutBadgeException extends Exception {
}
