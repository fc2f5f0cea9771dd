/*
 * Holds a single app-wide MediaPlayer in a static field.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.media.MediaPlayer;

public class Util {

    public static MediaPlayer media_player;

}
