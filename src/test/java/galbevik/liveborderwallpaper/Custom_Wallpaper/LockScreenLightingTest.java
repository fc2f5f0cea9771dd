/*
 * Drives the lighting screen, the lock screen service and its receivers under Robolectric, and
 * checks what they store and start. Each test reads started services from the shadow application's
 * queue, which nextService pops one at a time. It reads started activities through Host in the
 * same way, so a check must come after its action and in start order. The ISLOCK flag in
 * SharedPreferencesUtil decides whether the service may run: tests that need it running set it
 * first, and one test checks that nothing starts while it is unset.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import galbevik.liveborderwallpaper.EdgeWallpaperService;
import galbevik.liveborderwallpaper.Host;
import galbevik.liveborderwallpaper.R;
import galbevik.liveborderwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.LockscreenActivity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.LockscreenService;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;

/** Jobs 15 to 17: the lighting settings, the lock screen and its service, and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenLightingTest {
    /**
     * Robolectric builds a new application for each test, so its preferences and its queues of
     * started intents begin empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest started service not yet read, or gives null when none is left; each call
     * uses up one entry.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Uses up one started service and requires it to be LockscreenService, matched by class name
     * only.
     */
    private void assertLockscreenServiceStarted() {
        Intent service = nextService();
        assertNotNull(service);
        assertEquals(LockscreenService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void lightingScreenStoresItsSettingsAndShowsThemOnReopening() {
        Wallpaper_LightingActivity screen = Robolectric.setupActivity(Wallpaper_LightingActivity.class);
        // Opens the colour dialog for the single colour, which Host then sets to cyan and
        // confirms.
        screen.img_singleColorLighting.performClick();
        Host.pickCyanInColourDialog();

        // Three clicks leave the switch checked. The first shows the second colour row, the second
        // hides it, and the third shows it again, leaving the checked state that the reopened
        // screen must read back.
        screen.switchMixColor.performClick();
        assertEquals(View.VISIBLE, screen.layout_color2.getVisibility());
        screen.switchMixColor.performClick();
        assertEquals(View.GONE, screen.layout_color2.getVisibility());
        screen.switchMixColor.performClick();

        SeekBar speed = screen.findViewById(R.id.seekBarSpeed);
        // Moving the bar alone stores nothing: the stored speed is still 5 until
        // onStopTrackingTouch fires, so the value is saved on release.
        speed.setProgress(8);
        assertEquals(5, AppPrefrences.key_current_edge_speed(app));
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        SeekBar thickness = screen.findViewById(R.id.seekBarThickness);
        thickness.setProgress(35);
        shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
        // A second press and release of the speed bar must keep 8 stored rather than change it.
        shadowOf(speed).getOnSeekBarChangeListener().onStartTrackingTouch(speed);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);

        // A new instance must read the stored settings back: cyan card, checked switch, speed 8
        // and thickness 35.
        Wallpaper_LightingActivity reopened = Robolectric.setupActivity(Wallpaper_LightingActivity.class);
        assertEquals(Color.CYAN, reopened.img_singleColorLighting.getCardBackgroundColor().getDefaultColor());
        assertTrue(reopened.switchMixColor.isChecked());
        assertEquals(8, ((SeekBar) reopened.findViewById(R.id.seekBarSpeed)).getProgress());
        assertEquals(35, ((SeekBar) reopened.findViewById(R.id.seekBarThickness)).getProgress());
    }

    @Test
    public void setLockScreenRecordsIslockAndStartsTheService() {
        Wallpaper_LightingActivity screen = Robolectric.setupActivity(Wallpaper_LightingActivity.class);
        // ISLOCK starts false; the set button must turn it true and start the service.
        assertFalse(SharedPreferencesUtil.getBoolean("ISLOCK"));
        screen.findViewById(R.id.btnset).performClick();
        assertTrue(SharedPreferencesUtil.getBoolean("ISLOCK"));
        assertLockscreenServiceStarted();
    }

    @Test
    public void noServiceStartsWhileIslockIsUnset() {
        // With ISLOCK unset this call must start nothing, so the service queue stays empty.
        Lockscreen.getInstance(app).startLockscreenService();
        assertNull(nextService());
    }

    /**
     * Native graphics mode is needed so that the pixel reads below see real drawing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenOffOpensTheLockScreenWhichDrawsTheStoredLightingAndUnlocksOnATap() {
        AppPrefrences prefs = new AppPrefrences(app);
        // The lock screen is expected to draw from these preferences: a magenta border 30 pixels
        // thick.
        prefs.set_key_edge_color1(Color.MAGENTA);
        prefs.set_key_current_edge_thick(30);
        // The service is created first so the screen-off broadcast has something to open the lock
        // screen. Activities started during creation are then cleared, so the next one read comes
        // from the broadcast.
        Robolectric.buildService(LockscreenService.class).create();
        Host.clearStarted();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast receivers run on the main looper, so it must idle before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = Host.nextStarted();
        assertEquals(Intent.ACTION_SCREEN_OFF, opened.getAction());
        // The intent carries the screen-off action, and the manifest must resolve it to
        // LockscreenActivity.
        ResolveInfo answer = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals(LockscreenActivity.class.getName(), answer.activityInfo.name);
        assertTrue(SharedPreferencesUtil.getBoolean("ISLOCK"));

        // The activity is built with the very intent that was started, so it sees the screen-off
        // action.
        LockscreenActivity lock = Robolectric.buildActivity(LockscreenActivity.class, opened).setup().get();
        View lighting = lock.findViewById(android.R.id.content);
        // The bitmap takes the content view's laid-out size. x 15 lies inside the 30-pixel border
        // on the left edge, and (width - 15, 15) lies inside the top-right corner. The centre is
        // outside the border and must stay black.
        Bitmap screen = Bitmap.createBitmap(lighting.getWidth(), lighting.getHeight(), Bitmap.Config.ARGB_8888);
        lighting.draw(new Canvas(screen));
        assertEquals(Color.MAGENTA, screen.getPixel(15, screen.getHeight() / 2));
        assertEquals(Color.MAGENTA, screen.getPixel(screen.getWidth() - 15, 15));
        assertEquals(Color.BLACK, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));

        ((ViewGroup) lighting).getChildAt(0).performClick();
        // Tapping the first child of the content view must finish the activity, which unlocks the
        // screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void bootStartsTheLockScreenServiceAgain() {
        // The boot broadcast alone, with no service created first, must start the service once the
        // looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertLockscreenServiceStarted();
    }

    @Test
    public void theServicesEndOpensTheBorderChooserAndRestartsIt() {
        // ISLOCK is set before the restart expected below. Activities started while the service is
        // created are cleared afterwards.
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();
        Host.clearStarted();
        // Destroying the service must first open the live wallpaper chooser aimed at
        // EdgeWallpaperService, and then start LockscreenService again.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = Host.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, EdgeWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertLockscreenServiceStarted();
    }

    @Test
    public void anOverlayGrantStartsTheServiceThroughThePermissionSubject() {
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        // ISLOCK and the overlay grant are both in place before the result arrives. The result
        // code 0 is RESULT_CANCELED, so the start must not depend on RESULT_OK.
        Wallpaper_Start_Activity menu = Robolectric.setupActivity(Wallpaper_Start_Activity.class);
        ShadowSettings.setCanDrawOverlays(true);
        menu.onActivityResult(123, 0, null);
        assertLockscreenServiceStarted();
    }
}
