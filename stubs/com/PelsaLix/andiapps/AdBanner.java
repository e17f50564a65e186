/*
 * Stand-in for the app's ad service, which is not rebuilt here: it shows no ad and leaves the
 * ad container empty, so that the screens run as they would with no ad to show.
 */
package com.PelsaLix.andiapps;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner
{
    private AdBanner() {
    }

    public static void show(Activity activity, LinearLayout layout) {
    }
}
