package com.PelsaLix.andiapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does on the gallery screen, and waiting for what it shows. */
final class UserActions
{
    private UserActions() {
    }

    /** The bytes of the photo at pos, read from the assets as the gallery names it. */
    static byte[] photo(Context context, int pos) throws IOException {
        String name = context.getResources().getStringArray(R.array.Gallery210460_photo_files)[pos];
        try (InputStream in = context.getAssets().open("Gallery210460/gallery_1009972_847541_210460/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper until done, e.g. until an image that ImageLoadTask decodes is shown. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the grid cell at pos and returns the context menu that it opens. */
    static AlertDialog longPress(Gallery210460 gallery, int pos) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(pos).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The items of a context menu, as its list shows them. */
    static List<MenuItem> items(AlertDialog menu) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            items.add((MenuItem) menu.getListView().getAdapter().getItem(i));
        }
        return items;
    }

    /** Long-presses the grid cell at pos and picks the menu item titled by the string resource. */
    static void pick(Gallery210460 gallery, int pos, int title) {
        AlertDialog menu = longPress(gallery, pos);
        List<MenuItem> items = items(menu);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().toString().equals(gallery.getString(title))) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
