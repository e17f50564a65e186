/*
 * Follows a share from the third cell's context menu to the receiving side. The started chooser
 * must wrap an ACTION_SEND whose stream URI, resolved through FileAssetProvider, reports
 * image/jpeg and yields exactly the asset's bytes.
 */
package com.PelsaLix.andiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    @Test
    public void shareHandsOnTheAssetThroughFileAssetProvider() throws Exception {
        Gallery210460 gallery = Robolectric.buildActivity(Gallery210460.class).setup().get();
        UserActions.pick(gallery, 2, R.string.photo_context_menu_share);

        // pick has already idled the main looper, so the chooser intent is waiting here.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver receiver = gallery.getContentResolver();
        // The type comes from FileAssetProvider.getType guessing from the .jpg name.
        assertEquals("image/jpeg", receiver.getType(stream));
        try (InputStream shared = receiver.openInputStream(stream)) {
            assertArrayEquals(UserActions.photo(gallery, 2), shared.readAllBytes());
        }
        // A URI that names no asset must surface as FileNotFoundException from openAssetFile.
        assertThrows(FileNotFoundException.class, () -> receiver.openInputStream(
                Uri.parse("content://com.PelsaLix.andiapps.provider.FileAssetProvider/Gallery210460/none.jpg")));
    }
}
