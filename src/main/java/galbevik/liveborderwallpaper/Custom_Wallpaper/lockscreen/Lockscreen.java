/*
 * Keeps one process-wide object that starts LockscreenService, but only while the ISLOCK flag in
 * SharedPreferencesUtil is true. Its constructor subscribes to the permission subject of
 * LockscreenUtil, so every true value published there starts the service again; false values are
 * ignored. SharedPreferencesUtil must be initialised before any start, since the flag is read from
 * it.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.functions.Consumer;

/**
 * Starts the lock screen service while ISLOCK is set, on request and whenever the overlay
 * permission is granted.
 */
public class Lockscreen {
    private static Lockscreen instance;
    private Context context;

    private Lockscreen(Context context) {
        // The returned subscription is not kept, so nothing here ever cancels it and it lasts as
        // long as the subject.
        LockscreenUtil.getInstance(context).getPermissionCheckSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // PublishSubject does not replay, so no value can arrive during subscribe, and
                    // getInstance sets context before this callback can first run.
                    startLockscreenService();
                }
            }
        });
    }

    /**
     * One instance; it always works with the application context of its latest caller.
     */
    public static synchronized Lockscreen getInstance(Context context) {
        if (instance == null) {
            instance = new Lockscreen(context);
        }
        // Stored as the application context, so a caller that is an Activity is not kept alive by
        // the singleton.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void startLockscreenService() {
        if (!SharedPreferencesUtil.getBoolean("ISLOCK")) {
            return;
        }
        Intent intent = new Intent(context, LockscreenService.class);
        // From Android 8 a service started from the background must run in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
