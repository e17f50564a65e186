/*
 * Drives "set as wallpaper" from a cell's long-press menu through its paths. With write permission
 * granted, the photo is copied into a Pictures subfolder, registered in MediaStore and offered
 * through a chooser. Without permission, the app requests it, and it shows a rationale first when
 * Android asks for one. When no activity can take the chooser, the photo goes to WallpaperManager
 * and the change broadcast shows a toast. Each test builds a fresh gallery in start().
 */
package com.PelsaLix.andiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
    /**
     * Every permission check in these tests concerns this one storage permission.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Gallery210460 gallery;
    private File folder;

    @Before
    public void start() {
        gallery = Robolectric.buildActivity(Gallery210460.class).setup().get();
        // The app writes its wallpaper exports into this folder under the public Pictures
        // directory.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BMW Wallpaper");
    }

    @Test
    public void longPressGivesTheTitledMenuWithItsTwoItems() {
        AlertDialog menu = UserActions.longPress(gallery, 2);
        assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        List<MenuItem> items = UserActions.items(menu);
        // Two items are expected: wallpaper first, then share, each told apart by its group and
        // item ids.
        assertEquals(2, items.size());
        assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), items.get(0).getTitle().toString());
        assertEquals(1, items.get(0).getGroupId());
        assertEquals(gallery.getString(R.string.photo_context_menu_share), items.get(1).getTitle().toString());
        assertEquals(3, items.get(1).getGroupId());
        assertEquals(2, items.get(1).getItemId());
    }

    @Test
    public void withThePermissionEachUseExportsANewFileAndOpensTheChooserOnItsMediaStoreRow() throws Exception {
        // Granting the permission first makes the app skip the request and export at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);

        UserActions.pick(gallery, 1, R.string.photo_context_menu_wallpaper);
        // The exported file must be a byte-for-byte copy of the asset, not a re-encoded image.
        assertArrayEquals(UserActions.photo(gallery, 1), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The MediaStore row must point at the exported file's absolute path.
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), shadowOf(gallery.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent must target the new MediaStore row, so its data URI extends the images
        // content URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second export must not overwrite the first: with wallpaper.jpg taken, the next file is
        // wallpaper1.jpg.
        UserActions.pick(gallery, 3, R.string.photo_context_menu_wallpaper);
        assertArrayEquals(UserActions.photo(gallery, 3), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndOnlyAGrantCarriesOn() {
        // With no permission granted, picking the item only requests it, with request code 2.
        UserActions.pick(gallery, 0, R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);

        // An empty result array, as when the request is cancelled, must write nothing.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertFalse(new File(folder, "wallpaper.jpg").exists());
        // A granted result carries on with the export; the result array alone decides here, since
        // the test never grants the permission to the application.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(folder, "wallpaper.jpg").exists());
    }

    @Test
    public void aRationaleComesFirstWhenAndroidAsksForOne() {
        // Making Android ask for a rationale must delay the request until the user confirms.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        UserActions.pick(gallery, 0, R.string.photo_context_menu_wallpaper);
        // No request may be made while the rationale is still showing.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AppCompatDialog rationale = (AppCompatDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) rationale).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the main looper, so the looper is idled
        // before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserWallpaperManagerGetsThePhotoAndTheChangeBringsTheToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // checkActivities makes starting an unresolvable intent fail, so the chooser cannot open
        // and the WallpaperManager path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        UserActions.pick(gallery, 2, R.string.photo_context_menu_wallpaper);
        byte[] photo = UserActions.photo(gallery, 2);
        // The system wallpaper bitmap must match the decoded photo pixel for pixel.
        assertTrue(BitmapFactory.decodeByteArray(photo, 0, photo.length)
                .sameAs(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // The success toast follows only the wallpaper-changed broadcast, so the test sends it and
        // idles the looper to deliver it.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
