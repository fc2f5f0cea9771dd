/*
 * Reuses the edge thumbnail grid unchanged, only reading its images from the thumb asset folder
 * instead of thumb1.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.content.Context;

/**
 * The border style grid over the notch thumbnails in the thumb asset folder.
 */
public class Notch_GalleryAdapter_thumb_notch extends Edge_GalleryAdapter_thumb {
    public Notch_GalleryAdapter_thumb_notch(Context context, String[] styles) {
        super(context, styles, "thumb");
    }
}
