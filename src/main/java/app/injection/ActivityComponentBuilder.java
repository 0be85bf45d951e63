/*
 * Holds the singleton and activity-retained components for building activity-level injection, plus
 * an activity field that stays null until assigned.
 */
package app.injection;

import android.app.Activity;

import builders.ActivityBuilder;

public final class ActivityComponentBuilder implements ActivityBuilder {
    public Activity activity;
    public final SingletonComponent singleton;
    public final ActivityRetainedComponentImpl activityRetained;

    public ActivityComponentBuilder(SingletonComponent singleton, ActivityRetainedComponentImpl activityRetained) {
        this.singleton = singleton;
        this.activityRetained = activityRetained;
    }
}
