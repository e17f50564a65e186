/*
 * Stand-in for the host: an empty class of this SDK 36 name, which Robolectric's WallpaperManager
 * shadow refers to and android-all 15 lacks. It lets WallpaperManager run under Robolectric.
 */
package android.app.wallpaper;

public final class WallpaperDescription
{
}
