package com.PelsaLix.andiapps;

import android.app.Activity;

/**
 * Device-specific behaviour of the wallpaper feature. An ordinary device sets the wallpaper
 * through the system's chooser and has no device-specific fallback.
 */
public final class DeviceCheck
{
    private DeviceCheck() {
    }

    public static boolean usesWallpaperChooser() {
        return true;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Shows the device's own way of setting the wallpaper; only called when hasFallbackHandler()
     * is true, so an ordinary device does nothing here.
     */
    public static void showFallback(Activity activity) {
    }
}
