/*
 * Keeps one static handle on the lockscreen preference file. Any read or write before init fails
 * with a NullPointerException, because preferences stays null until then. Calling init again
 * simply reopens the same file.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the lock screen, such as ISLOCK, in one preference file. LockscreenApplication hands it
 * its context at start, so callers need none.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when the key is unset.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
