/*
 * getId ignores its context and always returns the one fixed gallery constant, so every caller
 * gets the same id.
 */
package com.PelsaLix.andiapps;

import android.content.Context;

/**
 * The id of this gallery.
 */
public final class AppIdProvider
{
    private static final int GALLERY_ID = 210460;

    private AppIdProvider() {
    }

    public static int getId(Context context) {
        return GALLERY_ID;
    }
}
