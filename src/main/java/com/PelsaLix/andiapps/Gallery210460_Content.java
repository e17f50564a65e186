/*
 * Shows one photo full-screen: it reads the position from its intent, builds that photo's asset
 * path, and shows the image from BitmapCache at once or, on a miss, once ImageLoadTask has decoded
 * it.
 */
package com.PelsaLix.andiapps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the full photo at the position given by the extra "index_position".
 */
public class Gallery210460_Content extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Gallery210460_activity_title);

        ImageView photo = new ImageView(this);
        setContentView(photo);

        // A missing extra gives position 0; a position outside the photo file array throws when
        // indexed below.
        int pos = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery210460/gallery_1009972_847541_210460/"
                + getResources().getStringArray(R.array.Gallery210460_photo_files)[pos];
        // The tag is set before the lookup so that ImageLoadTask's onPostExecute finds this path
        // and shows the image.
        photo.setTag(path);
        BitmapDrawable drawable = BitmapCache.getInstance(this).getBitmap(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
    }
}
