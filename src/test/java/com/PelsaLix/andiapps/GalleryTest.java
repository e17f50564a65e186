/*
 * Checks the gallery screen after setup: its title must come from the title string, and the grid
 * must lay out one cell per thumbnail file. The last cell must show that thumbnail, decoded from
 * the same asset folder.
 */
package com.PelsaLix.andiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
    @Test
    public void showsTitleAndADecodedThumbnailPerEntry() throws Exception {
        Gallery210460 gallery = Robolectric.buildActivity(Gallery210460.class).setup().get();
        assertEquals(gallery.getString(R.string.Gallery210460_activity_title), gallery.getTitle());

        String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery210460_photo_index_files);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // The test counts laid-out children rather than adapter items, so every cell must fit on
        // the test screen at once.
        assertEquals(thumbs.length, grid.getChildCount());

        ImageView last = grid.getChildAt(thumbs.length - 1).findViewById(R.id.thumbnail);
        // Thumbnails load in ImageLoadTask, so the main looper runs until the last one is set.
        UserActions.waitFor(() -> last.getDrawable() != null);
        try (InputStream in = gallery.getAssets().open("Gallery210460/gallery_1009972_847541_210460/" + thumbs[thumbs.length - 1])) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(((BitmapDrawable) last.getDrawable()).getBitmap()));
        }
    }
}
