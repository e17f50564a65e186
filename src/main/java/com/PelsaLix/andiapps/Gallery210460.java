package com.PelsaLix.andiapps;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery210460 extends AndromoActivity implements PhotoClickListener
{
    /**
     * Loaded once per instance in onCreate while still -1.
     */
    int galleryId                = -1;  // -1: not yet loaded


    private static boolean shareEnabled = true;
    /**
     * Static, so it is evaluated once when the class loads, and a flag change takes effect only in
     * a new process.
     */
    private static boolean wallpaperEnabled = !  FeatureFlags.isWallpaperDisabled();

    private static AndromoActivity.RatingHelper ratingHelper = new AndromoActivity.RatingHelper();

    /*
     * Recycler view support
     */
    protected RecyclerView recyclerView = null;
    protected RecyclerView.LayoutManager layoutManager = null;
    int permissionRequestCode;
    private int pendingPosition;

    private int lastSelected = -1;

    /**
     * Set the value to true when setting the wallpaper
     */
    private boolean  wallpaperPending = false;

    /**
     * Notifications for when the wallpaper has changed
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private int columnWidth = 0;

    private int spanCount = 0;
    private int layoutMode = 1;

    /**
     * PhotoAdapter for photo_index recyclerView
     */
    PhotoAdapter photoAdapter;




    /**
     * Creates a  file:// URI for the photo at photoIndex. The file is copied from the
     * asset storage to a publicly-accessible location. The URI of the copied file is returned.
     *
     * @param photoIndex the index of the photo in the asset array
     *
     * @return the Uri of the exported photo
     */
    private Uri exportToPictures(int photoIndex, boolean isWallpaper) {

        Uri uri = null;
        File outf = null;

        String photoFileName = "";
        String photoPath = assetPath(photoIndex);
        // An empty asset entry means no export takes place and null is returned.
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                photoFileName = uri.getLastPathSegment();
                String mainName = "image";
                String extension = ".jpg";

                // Every wallpaper export is named "wallpaper" plus the asset's extension.
                // uniqueFilePath then numbers it, so each use writes a new file, for example
                // wallpaper.jpg, then wallpaper1.jpg.
                if (isWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        int index = photoFileName.lastIndexOf(".");
                        extension = photoFileName.substring(index);
                        mainName = "wallpaper";

                    } else {
                        mainName = "wallpaper";
                    }

                } else if (photoFileName != null && !"".equals(photoFileName)) {
                    int index = photoFileName.lastIndexOf(".");
                    extension = photoFileName.substring(index);
                    mainName = photoFileName;
                }

                File path;

                // getExternalStoragePublicDirectory exists only from API 8 (FROYO). Older devices
                // build the same Pictures path by hand.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BMW Wallpaper");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BMW Wallpaper");
                }
                if (!path.exists()) {
                    path.mkdirs();
                }

                String fullNameString = path.getAbsolutePath();

                if (fullNameString != null) {
                    fullNameString = uniqueFilePath(fullNameString, mainName, extension);
                }

                if (fullNameString != null) {
                    uri = Uri.parse(fullNameString);
                    if (uri != null) {
                        outf = new File(uri.getPath());
                    }
                } else {
                    // With no usable target name, no file is written and null is returned.
                    uri = null;
                }

                if (outf != null) {

                    try {
                        // openFd only works for assets stored uncompressed in the package.
                        // Otherwise it throws, and the copy is skipped.
                        AssetFileDescriptor asset = getResources().getAssets().openFd(photoPath);

                        copyAsset(asset, outf);
                        // Asks the media scanner to index the new file so it shows up in the
                        // Pictures collection.
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(i);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outf.delete();
                    }

                }
            }
        }

        // The Uri is set as soon as a target name is chosen, even if the copy fails; a failed copy
        // leaves no file. setAsWallpaper checks that the file exists before inserting it into MediaStore.
        return uri;
    }


    /**
     * Returns a base file name that doesn't collide with an existing file name. The name is determined by
     * appending an index value to the base fileName (before the extension).
     *
     * @param basePath the directory to save the unique file in
     * @param mainName the file name without its extension
     * @param extension the file extension, including the dot
     *
     * @return a unique file name, consisting of the base fileName followed by a unique index, if one is needed.
     * The file name includes the file scheme ("file://")
     */
    private static String uniqueFilePath(String basePath, String mainName, String extension)
    {
        String fileName = mainName + extension ;
        File outFile = new File(basePath, fileName);

        int i = 0;

        // i starts at 0 but is incremented before use, so the first numbered name ends in 1.
        while (outFile.exists()) {

            i++ ;

            fileName = mainName + i + extension;
            outFile = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }


    /**
     * Copies the contents of the asset pointed to by fd to out. Closes both streams when done.
     *
     * @param fd the asset file descriptor
     * @param out the output file
     * @throws IOException if an error occurs while reading from the asset or writing to the output
     */
    private static void copyAsset(AssetFileDescriptor fd, File out) throws IOException
    {
        BufferedOutputStream bufos = null;
        BufferedInputStream bufis = null;

        try {
            byte[] buf = new byte[8192];
            bufis = new BufferedInputStream(fd.createInputStream());
            bufos = new BufferedOutputStream(new FileOutputStream(out));
            int actual = 0;

            // read returns -1 at end of stream. Only `actual` bytes are written because the last
            // read can fill the buffer partially.
            while (-1 != (actual = bufis.read(buf))) {

                bufos.write(buf, 0, actual);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if (bufis != null) {
                    bufis.close();
                }
                if (bufos != null) {
                    bufos.close();
                }
            } catch (IOException finalException) {
                finalException.printStackTrace();
                throw finalException; // Note: if we hit and exception here *AND* one above ^^^, the first exception gets lost
            }
        }
    }



    /**
     * Helper to get the local asset reference for an item
     * @param pos the position of the item in the array of photos
     * @return the path to the asset, if it exists, or "" if not
     */
    private String assetPath(int pos)
    {
        String assetPath = "";
        String[] files = getResources().getStringArray(R.array.Gallery210460_photo_files);
        if (files[pos] != "") {
            // pos indexes photo_files, but the adapter counts and binds from photo_index_files.
            // Both arrays must keep the same length and order so that a grid position names the
            // same photo in each.
            assetPath = "Gallery210460/gallery_1009972_847541_210460/" +files[pos];
        }
        return assetPath;
    }


    /**
     * setAsWallpaper() helper. Sets the wallpaper to the bitmap at path.
     *
     * @param pos the position of the wallpaper to set in the array of photos
     */
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int pos)
    {
        if (wallpaperEnabled) {

            // Old devices without a wallpaper chooser get the asset streamed straight into
            // WallpaperManager, with no file export.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCheck.usesWallpaperChooser() ) {
                String path = assetPath(pos);
                if (path != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);

                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();

                    } catch (IOException e) {
                        // Cleared on failure so that a later wallpaper change from elsewhere does
                        // not show a success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                if (wallpaperEnabled) {

                    String path = assetPath(pos);
                    if (path != "") {
                        // wallpaperEnabled is always true inside this branch, so the photo is
                        // exported under the "wallpaper" name.
                        Uri uri = exportToPictures(pos, wallpaperEnabled);

                        File outf = new File(uri.getPath());

                        String filePath = outf.getAbsolutePath();
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
                        // The scan broadcast sent by exportToPictures runs asynchronously, so the
                        // new file may not be indexed yet. In that case a row is inserted for it
                        // directly.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (outf.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            uri = null;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);

                            wallpaper.setDataAndType(uri, "image/*");
                            wallpaper.putExtra("mimeType", "image/*");
                            wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(wallpaper, getString(R.string.set_as_chooser_title));
                            // Needed when starting an activity from a context that may not be tied
                            // to a task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException anf) {
                                // When a device-specific fallback handles the missing chooser, the
                                // direct WallpaperManager path below is skipped.
                                if (DeviceCheck.hasFallbackHandler()) {
                                    DeviceCheck.showFallback(this);
                                    return;
                                }

                                // no chooser available: set the wallpaper directly
                                try {
                                    if (path != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(path);

                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();

                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e) {

                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Listener for photo click events
     * @param pos the position of the clicked item in the photos array
     */
    @Override
    public final void onPhotoClick(int pos)
    {
        final String CONTENT_ACTIVITY_CLASS = "com.PelsaLix.andiapps.Gallery210460_Content";

        Class<?> cls;
        try {
            // The content screen is looked up by name. If the class is absent, the click does
            // nothing.
            cls = Class.forName(CONTENT_ACTIVITY_CLASS);

            /* Create an Intent */
            Intent contentIntent = new Intent(this, cls);
            // Reuses an existing content screen in the task rather than stacking another one on
            // top of it.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", pos);
            ActivityLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException e) { }
    }




    /**
     * Custom adapter to handle laying out the grid with thumbnails for the Recycler View.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        private int thumbSize;
        private PhotoClickListener clickListener;
        Resources res;
        int photoArrayId = R.array.Gallery210460_photo_index_files;
        String[] photos;
        private BitmapCache imageCache = null;


        /**
         * Constructor for PhotoAdapter
         * @param context the activity context
         * @param thumbSize the desired thumbnail size
         * @param clickListener a callback implementation for click events
         */
        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = BitmapCache.getInstance(context);
            res = context.getResources();
            photos = res.getStringArray(photoArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Create a new view out of the index_grid_entry xml
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            // Wrap it in a PhotoViewHolder to faster find access later
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {

                // load the thumb path for the photo at array index = position
                String index_path = "Gallery210460/gallery_1009972_847541_210460/" + photos[position];

                // image loading task
                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, index_path);
                // The tag marks the view as waiting for this path. It is cleared below when the
                // cache already has the bitmap.
                holder.thumbnail.setTag(index_path);

                // A non-null result is a cache hit and is shown immediately. Otherwise the task
                // passed along supplies the image.
                BitmapDrawable destDraw = imageCache.getBitmap(index_path, task);

                if (destDraw != null) {
                    holder.thumbnail.setImageDrawable(destDraw);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photos.length;
        }

        /**
         * View holder pattern, for Recycler View speed and efficiency. Link the click event to some action
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Constructor for PhotoViewHolder. A View.OnClickListener is instantiated to handle grid item clicks.
             *
             * @param itemView the grid cell view
             * @param thumbSize the desired size for the thumbnail bitmap
             * @param clickListener the callback implementation class for grid item click event
             */
            public  PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener clickListener)
            {
                super(itemView);
                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                // A context menu is attached only when at least one of its two actions can be
                // offered.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail  =  itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of the computed column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));

                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // May be NO_POSITION (-1) if the item was removed before the click was
                    // delivered. It is passed on unchanged.
                    clickListener.onPhotoClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                /*
                 * The selected item is passed to onContextItemSelected; its position is stored in the item id
                 */

                int pos = this.getAdapterPosition();

                // The item id carries the adapter position and the group id selects the action: 1
                // is wallpaper, 3 is share. onContextItemSelected switches on these same numbers.
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes );
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery210460_activity_title);
    }

    @Override
    protected final boolean shouldShowRating() { return ratingHelper.shouldShow(this, "none"); }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAd() {
        super.loadAd();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register for ACTION_WALLPAPER_CHANGED broadcasts
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered in onCreate and unregistered in onDestroy. The two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (galleryId == -1)
            galleryId = AppIdProvider.getId(this);

        initActivity();

        // Get a reference to our recycler view
        recyclerView  = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // what's the smallest square we can fit 3 times on this device (rotation?)
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Now we decide what size thumbnails to display.  See what size thumbnails best fill the device
            // start with 3 as our default.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            // Rounds the column count up so thumbnails never come out wider than the first
            // estimate. Example: a 1920x1080 landscape display gives columnWidth = min(640, 360) =
            // 360, and 1920 / 360 = 5 while 1920 / 360.0 = 5.33, so spanCount becomes 6.
            if (spanCount < ((double)display.getWidth() / columnWidth)) {
                spanCount++;
            }
            // Recomputes the width so spanCount columns fill the display width. In the 1920-wide
            // example this gives 1920 / 6 = 320. In portrait at 1080x1920 it gives 3 columns of
            // 360.
            columnWidth = display.getWidth() / spanCount;

            // This helps with performance if we know the contents won't change regardless of adapter contents.
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1 (grid). 0 and any other value give a single-column list.
            switch (layoutMode)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(photoAdapter);

        }

        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, adContainer);

    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }


    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context ctx, Intent i) {

            // The receiver hears every wallpaper change on the device. The flag limits the toast
            // to changes this screen started.
            if (wallpaperPending) {
                Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // getAdapterPosition returns RecyclerView.NO_POSITION for a holder that is no longer
        // bound, and that value reaches the item id. Such items fall through to the superclass.
        if (item.getItemId() != RecyclerView.NO_POSITION) {

            switch (item.getGroupId()) {

                case 1:
                    // wallpaper
                    if (wallpaperEnabled) {

                        // This code must match case 2 in onRequestPermissionsResult.
                        permissionRequestCode = 2;

                        // the position of the photo is stored in the id field of the menu item.
                        // Kept in a field because the permission result arrives later in
                        // onRequestPermissionsResult, which has no other way to know the position.
                        this.pendingPosition = item.getItemId();

                        final String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        if (ContextCompat.checkSelfPermission(this, writePermission) != PackageManager.PERMISSION_GRANTED) {
                            // save wallpaper will fail permission is not granted
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, writePermission)) {
                                // We've asked at least once, so explain why the permission is needed
                                // before we go ask again
                                String rationaleMsg = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery210460.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                // no default event handling
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                builder.setMessage(rationaleMsg)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);

                                AlertDialog dialog = builder.create();

                                dialog.show();

                            } else {
                                // We've never asked before, or "Never Ask Again" was checked - just ask
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // setAsWallpaper
                            // if we took this option we were granted permissions
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    return true;

                case 2:
                    // No menu item is added in group 2. It is consumed without action.
                    return true;

                case 3:
                    // Share
                    if (shareEnabled) {
                        Intent i = null;

                        if (shareEnabled) {
                            i = new Intent(android.content.Intent.ACTION_SEND);
                            // Declared as JPEG whatever the asset's extension is.
                            i.setType("image/jpeg");
                            // In lieu of a normal filesystem path, the special URI references the
                            // asset through the FileAssetProvider
                            String assetPath = assetPath(item.getItemId());
                            if (assetPath != "") {

                                final String BASE_CONTENT_URI = "content://com.PelsaLix.andiapps.provider.FileAssetProvider/";
                                Uri assetUri = Uri.parse(BASE_CONTENT_URI + assetPath);
                                i.putExtra(Intent.EXTRA_STREAM, assetUri);
                                String shareTitle = getString(R.string.share_using);
                                i = Intent.createChooser(i, shareTitle);
                            } else {
                                i = null;
                            }
                        }

                        if (i != null)
                        {
                            startActivity(i);
                        }
                    }
                    return true;

            }
            return super.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {

            // Only one request code is used here

            case 2: // WRITE_EXTERNAL_STORAGE
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingPosition);

                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
