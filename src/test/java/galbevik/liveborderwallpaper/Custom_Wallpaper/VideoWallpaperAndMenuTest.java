/*
 * Checks the custom wallpaper menu, its two thumbnail grids, the video list and the video live
 * wallpaper under Robolectric. Taps are made on real views or on views built by the adapters.
 * Their results are read from Host's queue of started activities, from the video wallpaper's
 * preferences file and from the static player in Util. The video wallpaper test calls the engine
 * callbacks by hand, in this order: surface created, visible, hidden, content change, destroy.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import galbevik.liveborderwallpaper.AppConstants;
import galbevik.liveborderwallpaper.EdgeWallpaperService;
import galbevik.liveborderwallpaper.Glob;
import galbevik.liveborderwallpaper.Host;
import galbevik.liveborderwallpaper.MainActivity;
import galbevik.liveborderwallpaper.R;

/** Jobs 11 to 14: the custom wallpaper menu, its style grids, the video list and the video wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperAndMenuTest {
    /**
     * The clip list writes this preferences file and the video wallpaper reads it; the clip URI is
     * stored under the key held in R.string.uri.
     */
    private static final String VIDEO_PREFS = "galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Compares only the component's class name, so the package of the wallpaper service is not
     * checked.
     */
    private static void assertChooserFor(Class<?> wallpaper, Intent chooser) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(wallpaper.getName(), ((ComponentName) chooser.getParcelableExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
    }

    @Test
    public void theBorderWallpapersSettingsButtonOpensTheMenu() throws Exception {
        // Lists this package's wallpaper services together with their meta-data, which
        // WallpaperInfo parses to find the settings activity.
        Intent wallpapers = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        for (ResolveInfo service : app.getPackageManager().queryIntentServices(wallpapers, PackageManager.GET_META_DATA)) {
            if (service.serviceInfo.name.equals(EdgeWallpaperService.class.getName())) {
                assertEquals(Wallpaper_Start_Activity.class.getName(), new WallpaperInfo(app, service).getSettingsActivity());
                // Returns on the first match; reaching the end of the loop means the manifest does
                // not declare the border service as a wallpaper.
                return;
            }
        }
        throw new AssertionError("EdgeWallpaperService is not a wallpaper service");
    }

    @Test
    public void menuButtonsSetTheNotchAndOpenTheirGrids() {
        Wallpaper_Start_Activity menu = Robolectric.setupActivity(Wallpaper_Start_Activity.class);
        Host.clearStarted();
        // Each started activity is read from the queue right after its click. The notch button
        // sets PREF_ENABLE_NOTCH and opens the notch grid, and the video button clears it and
        // opens the plain grid.
        menu.findViewById(R.id.notch_edge).performClick();
        assertTrue(Glob.getBoolPref(app, AppConstants.PREF_ENABLE_NOTCH));
        assertEquals(SettingActivity_notch.class.getName(), Host.nextStarted().getComponent().getClassName());

        menu.findViewById(R.id.videoBtn).performClick();
        assertFalse(Glob.getBoolPref(app, AppConstants.PREF_ENABLE_NOTCH));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        menu.findViewById(R.id.magicbtn).performClick();
        assertEquals(Wallpaper_List_Video_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void styleGridsShowTheirThumbnailsAndATapSetsTheBorderWallpaper() throws Exception {
        // Screens and asset folders are paired by index: SettingActivity lists thumb1 and
        // SettingActivity_notch lists thumb.
        Class<?>[] screens = {SettingActivity.class, SettingActivity_notch.class};
        String[] folders = {"thumb1", "thumb"};
        for (int i = 0; i < screens.length; i++) {
            android.app.Activity grid = Robolectric.setupActivity(screens[i].asSubclass(android.app.Activity.class));
            GridView list = grid.findViewById(R.id.listvideo1);
            // The grid holds one entry per file in its folder; building the view at position 1
            // needs at least two files.
            assertEquals(app.getAssets().list(folders[i]).length, list.getAdapter().getCount());
            ImageView thumbnail = (ImageView) list.getAdapter().getView(1, null, list);
            assertNotNull(thumbnail.getDrawable());
            Host.clearStarted();
            thumbnail.performClick();
            assertChooserFor(EdgeWallpaperService.class, Host.nextStarted());
        }
    }

    @Test
    public void videoListShowsTheClipsAndATapStoresOneAndOpensTheChooser() {
        Wallpaper_List_Video_Activity list = Robolectric.setupActivity(Wallpaper_List_Video_Activity.class);
        // Runs the main looper through two seconds of posted work before the grid is read, so any
        // delayed filling of the list is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GridView grid = list.findViewById(R.id.listvideo);
        // The grid must list one fewer clip than there are raw resources.
        assertEquals(R.raw.class.getFields().length - 1, grid.getAdapter().getCount());

        // Items are resource names. Tapping one stores the android.resource URI built from the
        // package and that name, then opens the chooser for the video wallpaper.
        String clip = (String) grid.getAdapter().getItem(0);
        Host.clearStarted();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumbnail).performClick();
        assertEquals("android.resource://galbevik.liveborderwallpaper/raw/" + clip,
                app.getSharedPreferences(VIDEO_PREFS, Context.MODE_PRIVATE).getString(app.getString(R.string.uri), null));
        assertChooserFor(Wallpaper_VideoLiveWallpaper.class, Host.nextStarted());

        // Back must return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set, which the bit test
        // checks.
        list.onBackPressed();
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void videoWallpaperPlaysTheStoredClipAndRestartsOnAChange() {
        Uri clip = Uri.parse("android.resource://galbevik.liveborderwallpaper/raw/clip_green");
        app.getSharedPreferences(VIDEO_PREFS, Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.uri), clip.toString()).commit();
        // Registers this source as a 1000 ms clip with no preparation delay, so the shadow player
        // accepts it and prepares it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // onCreateEngine gives back an engine that is not attached to anything, so the test calls
        // its surface and visibility callbacks itself.
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper_VideoLiveWallpaper.class).onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // Util.media_player is static, so the engine's current player is read from there.
        MediaPlayer first = Util.media_player;
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());
        assertEquals(DataSource.toDataSource(app, clip), shadowOf(first).getDataSource());

        // Hiding the wallpaper must stop playback on that same player.
        engine.onVisibilityChanged(false);
        assertFalse(first.isPlaying());

        // Once the looper idles, a change notified on the clip's URI must replace the player with
        // a new one that is playing.
        app.getContentResolver().notifyChange(clip, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, Util.media_player);
        assertTrue(Util.media_player.isPlaying());

        // Destroying the engine must leave the static player field null.
        engine.onDestroy();
        assertNull(Util.media_player);
    }
}
