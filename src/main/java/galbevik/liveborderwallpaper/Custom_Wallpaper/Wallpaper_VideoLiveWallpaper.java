/*
 * Gives each wallpaper engine a MediaPlayer that renders the stored clip URI onto the engine's
 * surface. When the surface is created, the engine registers a content observer on that URI, and
 * the observer calls back onClipChanged, which tears down any player and builds a new one.
 * Visibility pauses and resumes the player, creating it on first show. The player lives in the
 * static Util.media_player, so all engines of this service share one slot.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

import galbevik.liveborderwallpaper.R;

/**
 * Live wallpaper that plays, looping, the clip that Wallpaper_List_Video_Activity stored.
 */
public class Wallpaper_VideoLiveWallpaper extends WallpaperService {

    /**
     * Told by the Wallpaper observer when the stored clip changes.
     */
    public interface ChangeListener {
        void onClipChanged();
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine implements ChangeListener {
        private SurfaceHolder surfaceHolder;
        private Wallpaper observer;

        /**
         * Reads the URI string saved under the R.string.uri key in a preference file named after
         * this class. It returns null while nothing is stored, which every caller treats as
         * nothing to play.
         */
        private Uri storedClip() {
            String clip = getSharedPreferences("galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper",
                    MODE_PRIVATE).getString(getString(R.string.uri), null);
            return clip == null ? null : Uri.parse(clip);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            Uri clip = storedClip();
            if (clip != null) {
                // Registered only when a clip is already stored. With none, no observer exists,
                // and a clip stored later is picked up only when the engine becomes visible while
                // no player exists.
                observer = new Wallpaper(this, this, new Handler(), Wallpaper_VideoLiveWallpaper.this);
                getContentResolver().registerContentObserver(clip, false, observer);
            }
        }

        /**
         * Drops the playing clip and plays the stored one from its start.
         */
        @Override
        public void onClipChanged() {
            // Releasing first means a skipped start leaves Util.media_player null, which makes the
            // next visible call try again.
            releasePlayer();
            Uri clip = storedClip();
            // Without a surface there is nothing to draw into, so the player stays null until one
            // exists.
            if (clip == null || surfaceHolder == null) {
                return;
            }
            Util.media_player = new MediaPlayer();
            try {
                // Order matters for MediaPlayer: surface, source and looping are set before
                // prepare, and start comes only after prepare returns. prepare is synchronous and
                // blocks this thread while the clip is set up.
                Util.media_player.setSurface(surfaceHolder.getSurface());
                Util.media_player.setDataSource(Wallpaper_VideoLiveWallpaper.this, clip);
                Util.media_player.setLooping(true);
                Util.media_player.prepare();
                Util.media_player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding pauses without releasing, which keeps the playback position. Showing resumes
            // the existing player, or builds one when none exists.
            if (!visible) {
                if (Util.media_player != null) {
                    Util.media_player.pause();
                }
            } else if (Util.media_player == null) {
                onClipChanged();
            } else {
                Util.media_player.start();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The observer is null when no clip was stored at the time the surface was created.
            if (observer != null) {
                getContentResolver().unregisterContentObserver(observer);
            }
            releasePlayer();
        }

        private void releasePlayer() {
            if (Util.media_player != null) {
                Util.media_player.release();
                Util.media_player = null;
            }
        }
    }
}
