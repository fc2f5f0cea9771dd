package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer that forwards every change to one listener; the given Handler decides which
 * thread onChange runs on.
 */
class Wallpaper extends ContentObserver {
    final Wallpaper_VideoLiveWallpaper.ChangeListener videocontentcc;
    final Wallpaper_VideoLiveWallpaper.ChangeListener videocontentbb;
    final Wallpaper_VideoLiveWallpaper videocontent1;

    public Wallpaper(Wallpaper_VideoLiveWallpaper.ChangeListener videocontentcc, Wallpaper_VideoLiveWallpaper.ChangeListener videocontentbb, Handler handler, Wallpaper_VideoLiveWallpaper videocontent1) {
        super(handler);
        this.videocontentcc = videocontentcc;
        this.videocontentbb = videocontentbb;
        this.videocontent1 = videocontent1;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Only videocontentbb is notified; the other two references are not used here.
        videocontentbb.methodClass();
    }
}
