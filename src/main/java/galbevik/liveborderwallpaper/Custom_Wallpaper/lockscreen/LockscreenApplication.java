/*
 * Order matters: SharedPreferencesUtil must hold its file before Lockscreen exists, since any
 * start that Lockscreen makes reads ISLOCK from it.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.app.Application;

/**
 * Gives the lock screen's preference helper its context and starts listening for the overlay
 * permission, before any receiver or screen runs.
 */
public class LockscreenApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
        Lockscreen.getInstance(this);
    }
}
