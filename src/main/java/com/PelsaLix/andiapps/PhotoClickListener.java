package com.PelsaLix.andiapps;

/**
 * Callback for a tap on a photo of a gallery grid.
 */
public interface PhotoClickListener
{
    void onPhotoClick(int pos);
}
