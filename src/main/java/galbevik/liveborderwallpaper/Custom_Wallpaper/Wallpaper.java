/*
 * Watches content changes and forwards each one to listener.onClipChanged().
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.database.ContentObserver;
import android.os.Handler;

class Wallpaper extends ContentObserver {
    final Wallpaper_VideoLiveWallpaper.ChangeListener engine;
    final Wallpaper_VideoLiveWallpaper.ChangeListener listener;
    final Wallpaper_VideoLiveWallpaper service;

    /**
     * The handler given to super sets the thread on which onChange runs.
     */
    public Wallpaper(Wallpaper_VideoLiveWallpaper.ChangeListener engine, Wallpaper_VideoLiveWallpaper.ChangeListener listener, Handler handler, Wallpaper_VideoLiveWallpaper service) {
        super(handler);
        this.engine = engine;
        this.listener = listener;
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every change, whatever its source, reaches the listener.
        super.onChange(selfChange);

        // Only listener is notified; engine and service are not used here.
        listener.onClipChanged();
    }
}
