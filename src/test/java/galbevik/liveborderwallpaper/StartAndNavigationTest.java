/*
 * Checks the start screen, the exit screen, MainActivity and the settings hub under Robolectric.
 * FeedServer is started before each test, because the start and exit screens fill their grids from
 * it on background threads. filledGrid waits through Host until a grid adapter is set, then checks
 * the number of entries. Navigation is read from Host's queue of started activities, which is
 * cleared before each action. Stored values are read from the preferences file named after the
 * package.
 */
package galbevik.liveborderwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SessionManager;

/** Jobs 1 to 5: the start screen, the exit screen, MainActivity and the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest {

    /**
     * Runs before every test, so each test has the feed available whether or not it reads it.
     */
    @Before
    public void startFeed() throws Exception {
        Host.startFeed();
    }

    /**
     * Waits up to about ten seconds for the adapter, then requires exactly the given number of
     * entries.
     */
    private static GridView filledGrid(android.app.Activity activity, int entries) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.grid);
        Host.waitFor(() -> grid.getAdapter() != null);
        assertEquals(entries, grid.getAdapter().getCount());
        return grid;
    }

    @Test
    public void startScreenFillsItsGridFromTheFeedAndATapOpensTheEntry() throws Exception {
        App_First_Start_Activity start = Robolectric.setupActivity(App_First_Start_Activity.class);
        GridView grid = filledGrid(start, 2);
        // Entries keep the feed's order: index 1 of the two is the red border.
        assertEquals("Red Border", start.arrImageList.get(1).getName());

        Host.clearStarted();
        // Clicks position 1 with id 1 and no view; the entry's link must open as a view intent.
        grid.performItemClick(null, 1, 1);
        Intent opened = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:38517/app/red", opened.getDataString());
    }

    @Test
    public void startButtonGoesToMainActivityWhenNoAdHasLoaded() throws Exception {
        App_First_Start_Activity start = Robolectric.setupActivity(App_First_Start_Activity.class);
        // No ad ever loads here, so the start button must go straight to MainActivity.
        Host.clearStarted();
        start.findViewById(R.id.btn_startv).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoGoesToMainActivity() throws Exception {
        App_First_Start_Activity start = Robolectric.setupActivity(App_First_Start_Activity.class);
        Host.clearStarted();
        // Back on the start screen must open BackActivity.
        start.onBackPressed();
        Intent exit = Host.nextStarted();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());

        // BackActivity is built from the intent that opened it, and its own grid must hold three
        // entries.
        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        filledGrid(back, 3);
        assertEquals("Green Border", back.arrImageList.get(2).getName());
        Host.clearStarted();
        // The No button must lead to MainActivity.
        back.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainActivitySeedsTheDefaultsAndRecordsTheAutostartCheck() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainActivity.class);
        // The defaults are written to the preferences file named after the package: 96, 158 and
        // the name text.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        assertEquals(96, prefs.getInt(AppConstants.PREF_RADIUS_TOP, 0));
        assertEquals(158, prefs.getInt(AppConstants.PREF_NOTCH_WIDTH, 0));
        assertEquals("Border Light", prefs.getString(AppConstants.PREF_NAME_STRING, null));
        // The autostart check must be recorded with no dialog shown, on a device whose
        // manufacturer needs no prompt.
        assertTrue(new SessionManager(app).getAutoStart());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainActivityShowsTheAutostartPromptOnceOnAXiaomiDevice() {
        // Build.MANUFACTURER is a static final field, so it is set through reflection.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xiaomi device detected", shadowOf(prompt).getTitle().toString());

        // The first launch recorded the check, so after the dialog record is reset, a second
        // launch must show no prompt.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainActivityKeepsTheSettingsWhileItsOwnWallpaperIsActive() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow wallpaper manager accepts a component only with this permission granted; the
        // border service then becomes the active wallpaper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, EdgeWallpaperService.class));
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // A value other than the default 96 shows whether launching overwrote it; it must stay 12.
        prefs.edit().putInt(AppConstants.PREF_RADIUS_TOP, 12).apply();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(12, prefs.getInt(AppConstants.PREF_RADIUS_TOP, 0));
    }

    @Test
    public void mainActivityClosesWhenStorageIsRefused() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A storage request result that is denied must close the activity.
        main.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivityButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Host.clearStarted();
        // The three buttons are checked in click order, each against the next activity in the
        // queue.
        main.findViewById(R.id.magicedgelight).performClick();
        assertEquals(Main_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.customwallppr).performClick();
        assertEquals(Wallpaper_List_Video_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.magiclock).performClick();
        assertEquals(Wallpaper_LightingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsHubOpensEachScreenAndTheChooserForTheBorderWallpaper() {
        Main_Activity hub = Robolectric.setupActivity(Main_Activity.class);
        // Buttons and screens are paired by index, and each click is read back at once.
        int[] buttons = {R.id.btn_border_setting, R.id.btn_notch_setting, R.id.btn_bg_setting, R.id.btn_name_setting};
        Class<?>[] screens = {EdgeMainSettingsActivity.class, EdgeNotchSettingsActivity.class,
                EdgeImageSettingsActivity.class, EdgeNameSettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
        }
        // The set button must open the chooser for EdgeWallpaperService and leave the hub open.
        hub.findViewById(R.id.btn_set_lwp).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(hub, EdgeWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertFalse(hub.isFinishing());
    }
}
