/*
 * Wraps one private preference file with typed getters and setters. Each getter falls back to a
 * fixed default while its key has never been written: blue, red, no mix, speed 5, thickness 20.
 * Setters use apply, so the disk write is asynchronous but the next read already sees the new
 * value. Speed alone is also readable through a static method, so a view can get it from a Context
 * without holding an instance.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The edge lighting settings of the lock screen: two colours, the mix flag, speed and thickness,
 * all in one preference file.
 */
public class AppPrefrences {
    private static final String PREFS_NAME = "edge_lighting";
    private static final String EDGE_COLOR1 = "edge_color1";
    private static final String EDGE_COLOR2 = "edge_color2";
    private static final String EDGE_MIX_COLOR = "edge_mix_color";
    private static final String EDGE_SPEED = "edge_speed";
    private static final String EDGE_THICK = "edge_thick";

    private final SharedPreferences preferences;

    public AppPrefrences(Context context) {
        preferences = preferences(context);
    }

    /**
     * Shared by the constructor and the static speed getter, so both open the same file by name.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int key_edge_color1() {
        return preferences.getInt(EDGE_COLOR1, Color.BLUE);
    }

    public void set_key_edge_color1(int color) {
        preferences.edit().putInt(EDGE_COLOR1, color).apply();
    }

    public int key_edge_color2() {
        return preferences.getInt(EDGE_COLOR2, Color.RED);
    }

    public void set_key_edge_color2(int color) {
        preferences.edit().putInt(EDGE_COLOR2, color).apply();
    }

    public boolean key_edge_mix_color() {
        return preferences.getBoolean(EDGE_MIX_COLOR, false);
    }

    public void set_key_edge_mix_color(boolean mix) {
        preferences.edit().putBoolean(EDGE_MIX_COLOR, mix).apply();
    }

    /**
     * Speed 0 stands still; each step adds 36 degrees a second to the turn of the lighting.
     */
    public static int key_current_edge_speed(Context context) {
        // With the default 5 the lighting turns 180 degrees a second, one full turn every two
        // seconds.
        return preferences(context).getInt(EDGE_SPEED, 5);
    }

    public void set_key_current_edge_speed(int speed) {
        preferences.edit().putInt(EDGE_SPEED, speed).apply();
    }

    public int key_current_edge_thick() {
        // The lock screen view uses this value directly as its stroke width in pixels.
        return preferences.getInt(EDGE_THICK, 20);
    }

    public void set_key_current_edge_thick(int thick) {
        preferences.edit().putInt(EDGE_THICK, thick).apply();
    }
}
