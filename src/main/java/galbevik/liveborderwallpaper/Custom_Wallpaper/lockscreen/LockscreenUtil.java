/*
 * Holds one process-wide PublishSubject of Booleans; the Context argument of getInstance is never
 * used. A PublishSubject replays nothing, so only subscribers already present when a value is
 * published receive it.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;

import io.reactivex.subjects.PublishSubject;

/**
 * Holds the subject on which a granted overlay permission is announced; Lockscreen listens to it.
 */
public class LockscreenUtil {
    private static LockscreenUtil instance;
    private final PublishSubject<Boolean> permissionCheckSubject = PublishSubject.create();

    public static synchronized LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LockscreenUtil();
        }
        return instance;
    }

    public PublishSubject<Boolean> getPermissionCheckSubject() {
        return permissionCheckSubject;
    }
}
