/*
 * Stores a single flag in the private session preference file. getAutoStart reads false until
 * setAutoStart writes, and apply saves to disk asynchronously while later reads see the value at
 * once.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that the vendor autostart check has run, so its prompt appears only once.
 */
public class SessionManager {
    private static final String KEY_AUTO_START = "autostart";
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean getAutoStart() {
        return preferences.getBoolean(KEY_AUTO_START, false);
    }

    public void setAutoStart(boolean autoStart) {
        preferences.edit().putBoolean(KEY_AUTO_START, autoStart).apply();
    }
}
