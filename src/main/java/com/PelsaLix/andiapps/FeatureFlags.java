package com.PelsaLix.andiapps;

/**
 * Features that the app can switch off.
 */
public final class FeatureFlags
{
    private FeatureFlags() {
    }

    /**
     * @return true when "set as wallpaper" is switched off; it is on in this app
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
