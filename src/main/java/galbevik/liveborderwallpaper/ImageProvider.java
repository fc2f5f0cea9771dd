/*
 * Imports a picked image as the wallpaper background and reads it back. importFile decodes the
 * image from a content Uri and shrinks it to the display size when either side is larger. It then
 * writes it as bg.png in the app's files directory and sets a "hasnewimage" flag in shared
 * preferences. getImage and hasImage read that same file. importFile needs a Context that is an
 * Activity, because it casts it to reach the window manager.
 */
package galbevik.liveborderwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageProvider {
    public void importFile(Uri uri, Context context) throws IOException {
        // All three methods build this same path by hand, so a rename must be made in each of
        // them.
        File imageFile = new File(context.getFilesDir() + File.separator + "bg.png");
        Log.e("BL##", "Decode start: " + System.nanoTime());
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // The image is decoded at its original resolution, and the stream is closed before any
        // resizing.
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        Log.e("BL##", "Decode End: " + System.nanoTime());
        Point size = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getRealSize(size);
        int width = size.x;
        int height = size.y;
        Log.e("BL##", String.format("DW: %d, OW: %d, DH: %d, OH: %d", width, bmp.getWidth(), height, bmp.getHeight()));
        // The image is resized when either side exceeds the screen. For example, a 4000x3000 photo
        // on a 1080x2340 screen is scaled and centre-cropped to exactly 1080x2340. Images no
        // larger than the screen are kept and not enlarged.
        if(width < bmp.getWidth() || height < bmp.getHeight())
        {
            Log.e("BL##", "Image resized");
            bmp = ThumbnailUtils.extractThumbnail(bmp, width, height);
        }
        else
        {
            Log.e("BL##", "Image not resized");

        }
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            Log.e("BL##", "Compress start: " + System.nanoTime());
            // PNG is lossless, so the quality argument of 100 has no effect; a false return
            // becomes an IOException for the caller.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("bg.png could not be written");
            }
            Log.e("BL##", "Compress end: " + System.nanoTime());
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "galbevik.liveborderwallpaper", Context.MODE_PRIVATE).edit();
            // The flag is written only after compress has returned true.
            editor.putBoolean("galbevik.liveborderwallpaper.hasnewimage", true);
            editor.apply();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException is logged and rethrown to the caller; any other Throwable is caught
            // by the next clause.
            throw e;
        } catch (Throwable e) {
        }

    }

    public Bitmap getImage(Context context)
    {
        File imageFile = new File(context.getFilesDir() + File.separator + "bg.png");
        if(imageFile.exists()) {
            // Returns null when the file does not exist yet; otherwise the stored PNG is decoded
            // at full size.
            return BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
        }
        else
            return null;
    }

    public boolean hasImage(Context context)
    {
        File imageFile = new File(context.getFilesDir() + File.separator + "bg.png");
        return imageFile.exists();
    }
}
