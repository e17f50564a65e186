/*
 * Checks the path from a grid tap to the full photo. Tapping the second cell must start
 * Gallery210460_Content with position 1. That screen, built from the same intent, must show the
 * gallery's title and the second photo's pixels.
 */
package com.PelsaLix.andiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest
{
    @Test
    public void tapOnTheSecondCellShowsTheSecondPhoto() throws Exception {
        Gallery210460 gallery = Robolectric.buildActivity(Gallery210460.class).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery210460_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default tells a missing extra apart from position 0.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Gallery210460_Content content = Robolectric.buildActivity(Gallery210460_Content.class, started).setup().get();
        assertEquals(gallery.getTitle(), content.getTitle());
        // The ImageView is the content frame's only child because Gallery210460_Content passes it
        // to setContentView.
        ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        // ImageLoadTask decodes in the background, so the main looper is idled until the drawable
        // appears.
        UserActions.waitFor(() -> photo.getDrawable() != null);
        byte[] second = UserActions.photo(content, 1);
        // sameAs compares decoded pixels, because the view holds a bitmap rather than the asset's
        // bytes.
        assertTrue(BitmapFactory.decodeByteArray(second, 0, second.length).sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));
    }
}
