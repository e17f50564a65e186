/*
 * Gives the screens one static way to start an activity: start() hands the intent straight to the
 * given activity's startActivity.
 */
package com.PelsaLix.andiapps;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher
{
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
