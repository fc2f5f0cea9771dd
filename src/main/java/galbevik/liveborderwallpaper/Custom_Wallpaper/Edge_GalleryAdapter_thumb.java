/*
 * Supplies a grid with one ImageView per asset file name in styles, decoding each image from an
 * asset folder: thumb1 by default, or one a subclass passes in. The position indexes straight into
 * the styles array for count, item and id. Every tile, whatever its position, opens the same live
 * wallpaper chooser naming EdgeWallpaperService, so a tap does not pass on which style was shown.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import galbevik.liveborderwallpaper.EdgeWallpaperService;

/**
 * Grid adapter over the border style thumbnails in the thumb1 asset folder. A tap opens the system
 * live wallpaper chooser with EdgeWallpaperService preselected.
 */
public class Edge_GalleryAdapter_thumb extends BaseAdapter {
    private final Context context;
    private final String[] styles;
    private final String folder;

    public Edge_GalleryAdapter_thumb(Context context, String[] styles) {
        this(context, styles, "thumb1");
    }

    /**
     * Protected so a subclass can point the same tile logic at another asset folder. The folder
     * name must not end in a slash, since getView adds one between folder and file.
     */
    protected Edge_GalleryAdapter_thumb(Context context, String[] styles, String folder) {
        this.context = context;
        this.styles = styles;
        this.folder = folder;
    }

    public int getCount() {
        return styles.length;
    }

    public String getItem(int position) {
        return styles[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the grid's old view when one is given; the cast assumes every convertView handed
        // back came from this adapter.
        ImageView thumbnail = convertView == null ? new ImageView(context) : (ImageView) convertView;
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setPadding(6, 6, 6, 6);
        // Decodes the full image again on every bind, recycled views included. If the asset cannot
        // be opened the error is only logged, and a recycled view keeps the bitmap of the tile it
        // showed before.
        try (InputStream in = context.getAssets().open(folder + "/" + styles[position])) {
            thumbnail.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A new listener replaces the old one on each bind, so a recycled view never carries more
        // than one.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, EdgeWallpaperService.class));
                context.startActivity(intent);
            }
        });
        return thumbnail;
    }
}
