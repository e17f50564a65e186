package com.PelsaLix.andiapps;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's screens. A subclass names its layout, title and ad, and calls
 * initActivity() from onCreate to set them up.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    protected abstract boolean isDrawerEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowRating();

    protected abstract void initLayout();

    /**
     * Subclasses put their ad in place here and call through super.
     */
    public void loadAd() {
    }

    /**
     * Sets the screen up: its layout, its title and its ad.
     */
    protected void initActivity() {
        initLayout();
        setTitle(getActivityTitle());
        loadAd();
    }

    /**
     * Decides whether a screen asks the user for a rating.
     */
    public static class RatingHelper
    {
        /**
         * @param mode the rating mode of the screen; "none" means never
         */
        public boolean shouldShow(Activity activity, String mode) {
            return !"none".equals(mode);
        }
    }
}
