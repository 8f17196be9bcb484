package com.example.dudumall.application;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that registered themselves, so they can be finished together.
 */
public class ActivityMgr {

    private static final ActivityMgr activityMgr = new ActivityMgr();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityMgr getActivityMgr() {
        return activityMgr;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
