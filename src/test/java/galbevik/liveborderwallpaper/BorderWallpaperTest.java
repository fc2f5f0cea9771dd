/*
 * Runs under Robolectric with native graphics, so bitmaps and canvases really rasterise and pixel
 * colours can be asserted. The settings tests build each screen with setupActivity, drive its
 * widgets, and check the values that land in the package-named preference file that Glob and the
 * screens share. The wallpaper tests hand EdgeWallpaperService's engine a holder whose surface
 * draws into one bitmap, then run queued main-looper tasks one at a time to draw frames.
 * Preferences written between frames show that the engine rereads them, new-image flag included.
 */
package galbevik.liveborderwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 6 to 10: the four settings screens of the border wallpaper, and the wallpaper itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderWallpaperTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file the screens and Glob write to. Robolectric builds a fresh application for each
     * test, so values do not carry over from one test to the next.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    /**
     * setProgress notifies the bar's listener with fromUser false, so the binding has to store
     * changes made in code for these asserts to pass.
     */
    private static void moveSeekBar(Activity activity, int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    @Test
    public void borderSettingsStoreAPickedColourAndTheSeekBars() {
        // Starting from red means reading cyan afterwards proves the confirm path wrote the key.
        Glob.setPref(app, AppConstants.PREF_BORDER_COLOR3, Color.RED);
        EdgeMainSettingsActivity screen = Robolectric.setupActivity(EdgeMainSettingsActivity.class);
        screen.findViewById(R.id.color3).performClick();
        Host.pickCyanInColourDialog();
        // Cyan can reach this key only through onOk in bindColor, since the screen writes colours
        // nowhere else.
        assertEquals(Color.CYAN, prefs.getInt(AppConstants.PREF_BORDER_COLOR3, 0));

        // The distinct values 17, 33 and 44 make a swapped key binding show up as a wrong number.
        moveSeekBar(screen, R.id.seekCycleSpeed, 17);
        moveSeekBar(screen, R.id.seekBorderSizeLockscreen, 33);
        moveSeekBar(screen, R.id.seekRadiusBottom, 44);
        assertEquals(17, prefs.getInt(AppConstants.PREF_CYCLE_SPEED, 0));
        assertEquals(33, prefs.getInt(AppConstants.PREF_BORDER_SIZE_LOCKSCREEN, 0));
        assertEquals(44, prefs.getInt(AppConstants.PREF_RADIUS_BOTTOM, 0));
    }

    @Test
    public void notchSettingsShowTheStoredValuesAndStoreChanges() {
        // Stored before the screen exists, so the asserts below check that the controls load their
        // values at creation.
        Glob.setPref(app, AppConstants.PREF_NOTCH_WIDTH, 158);
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NOTCH, true);
        EdgeNotchSettingsActivity screen = Robolectric.setupActivity(EdgeNotchSettingsActivity.class);
        assertEquals(158, ((SeekBar) screen.findViewById(R.id.seekNotchWidth)).getProgress());
        ToggleButton enable = screen.findViewById(R.id.switchEnable);
        assertTrue(enable.isChecked());

        // One click flips the toggle from on to off.
        enable.performClick();
        moveSeekBar(screen, R.id.seekNotchFullness, 90);
        // The defaults passed here, true and 0, are the opposite of the expected values, so a
        // missing write fails instead of passing by chance.
        assertFalse(prefs.getBoolean(AppConstants.PREF_ENABLE_NOTCH, true));
        assertEquals(90, prefs.getInt(AppConstants.PREF_NOTCH_FULLNESS_BOTTOM, 0));
    }

    @Test
    public void imageSettingsHandAPickedImageToImageProvider() throws Exception {
        // Writes a real 40×30 PNG, so the import has decodable content behind a file URI.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EdgeImageSettingsActivity screen = Robolectric.setupActivity(EdgeImageSettingsActivity.class);
        screen.findViewById(R.id.btnPickImage).performClick();
        // Checks the picker request before answering it, so the test covers both halves of
        // startActivityForResult.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // Delivers the result with the request code the screen used, so the PICK_IMAGE check in
        // onActivityResult passes.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The import has to both store the image and raise PREF_HAS_NEW_IMAGE, the flag the
        // wallpaper test later sees cleared.
        assertTrue(new ImageProvider().hasImage(app));
        assertTrue(prefs.getBoolean(AppConstants.PREF_HAS_NEW_IMAGE, false));
        moveSeekBar(screen, R.id.seekDesaturationLocked, 70);
        assertEquals(70, prefs.getInt(AppConstants.PREF_IMAGE_DESATURATION_LOCKED, 0));
    }

    @Test
    public void nameSettingsStoreTheTextAndTheFont() {
        EdgeNameSettingActivity screen = Robolectric.setupActivity(EdgeNameSettingActivity.class);
        ((EditText) screen.findViewById(R.id.editName)).setText("Line one\nLine two");
        // 12 is the last font. setProgress clamps to the bar's maximum, so this also checks that
        // the range reaches it.
        moveSeekBar(screen, R.id.seekFont, 12);
        // The name starts off, so one click turns it on, which the assertTrue with default false
        // confirms.
        screen.findViewById(R.id.switchEnable).performClick();
        assertEquals("Line one\nLine two", prefs.getString(AppConstants.PREF_NAME_STRING, null));
        assertEquals(12, prefs.getInt(AppConstants.PREF_NAME_TYPE, 0));
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_NAME, false));
    }

    /** The wallpaper host's part: a holder whose surface draws into one bitmap. */
    private static SurfaceHolder holderDrawingInto(final Bitmap frame) {
        // Only lockHardwareCanvas hands out a canvas over frame, so the engine's drawing reaches
        // the bitmap only through that call. unlockCanvasAndPost does nothing, which leaves the
        // pixels in frame for the asserts.
        final Surface surface = new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // Both lockCanvas methods return null, and callbacks and size or format requests are
        // ignored. getSurfaceFrame reports the bitmap's size, so the engine sees a surface exactly
        // as large as frame.
        return new SurfaceHolder() {
            public Surface getSurface() {
                return surface;
            }

            public Rect getSurfaceFrame() {
                return new Rect(0, 0, frame.getWidth(), frame.getHeight());
            }

            public boolean isCreating() {
                return false;
            }

            public void addCallback(Callback callback) {
            }

            public void removeCallback(Callback callback) {
            }

            public void setFixedSize(int width, int height) {
            }

            public void setSizeFromLayout() {
            }

            public void setFormat(int format) {
            }

            public void setType(int type) {
            }

            public void setKeepScreenOn(boolean screenOn) {
            }

            public Canvas lockCanvas() {
                return null;
            }

            public Canvas lockCanvas(Rect dirty) {
                return null;
            }

            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
    }

    private static void drawFrame() {
        // Runs just the next task queued on the paused main looper; the tests rely on that task
        // being the engine's next frame.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private void setBorderColours(int colour) {
        // All six stops get one colour, so any pixel the border covers has exactly that colour
        // whatever the gradient's phase.
        for (String key : new String[]{AppConstants.PREF_BORDER_COLOR1, AppConstants.PREF_BORDER_COLOR2,
                AppConstants.PREF_BORDER_COLOR3, AppConstants.PREF_BORDER_COLOR4, AppConstants.PREF_BORDER_COLOR5,
                AppConstants.PREF_BORDER_COLOR6}) {
            Glob.setPref(app, key, colour);
        }
    }

    /** Starts the wallpaper on a surface of the frame's size and draws its first grown-in frame. */
    private static void showWallpaper(Bitmap frame) throws InterruptedException {
        SurfaceHolder holder = holderDrawingInto(frame);
        // setupService creates the service, so the engine it returns has a working context for
        // reading preferences.
        WallpaperService.Engine engine = Robolectric.setupService(EdgeWallpaperService.class).onCreateEngine();
        // Called in the order a host uses: create, then onSurfaceChanged with the bitmap's size,
        // then visible.
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, frame.getWidth(), frame.getHeight());
        engine.onVisibilityChanged(true);
        Thread.sleep(1400); // the border grows in over its first 1.3 s
        drawFrame();
    }

    @Test
    public void wallpaperDrawsBorderNotchNameAndImageFromTheSettings() throws Exception {
        setBorderColours(Color.GREEN);
        Glob.setPref(app, AppConstants.PREF_BORDER_SIZE, 20);
        // A top radius of 96 with a 20-pixel border curves the corner away, so (3, 3) falls
        // outside the stroke and stays black.
        Glob.setPref(app, AppConstants.PREF_RADIUS_TOP, 96);
        Glob.setPref(app, AppConstants.PREF_RADIUS_BOTTOM, 76);
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NOTCH, true);
        // The notch is centred on the top edge, so (200, 30) in the top centre lies where the
        // enabled notch sits and must stay black.
        Glob.setPref(app, AppConstants.PREF_NOTCH_WIDTH, 80);
        Glob.setPref(app, AppConstants.PREF_NOTCH_HEIGHT, 60);
        Glob.setPref(app, AppConstants.PREF_NOTCH_RADIUS_TOP, 10);
        Glob.setPref(app, AppConstants.PREF_NOTCH_RADIUS_BOTTOM, 10);
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NAME, true);
        prefs.edit().putString(AppConstants.PREF_NAME_STRING, "WWW").apply();

        // Portrait 400×800 frame: (3, 400) lies inside the 20-pixel left border at mid-height, and
        // (200, 796) lies inside the bottom border, 4 pixels from the edge.
        Bitmap frame = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        showWallpaper(frame);

        assertEquals(Color.GREEN, frame.getPixel(3, 400));
        assertEquals(Color.GREEN, frame.getPixel(200, 796));
        assertEquals(Color.BLACK, frame.getPixel(3, 3));
        assertEquals(Color.BLACK, frame.getPixel(200, 30));
        // Row 390 is just above the vertical centre, so a green pixel anywhere on it means the
        // name was drawn there in the border colours.
        boolean nameDrawn = false;
        for (int x = 0; x < 400; x++) {
            nameDrawn |= frame.getPixel(x, 390) == Color.GREEN;
        }
        assertTrue(nameDrawn);
        // Changing the colours without restarting the engine checks that each frame rereads them.
        setBorderColours(Color.BLUE);
        drawFrame();
        assertEquals(Color.BLUE, frame.getPixel(3, 400));

        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NOTCH, false);
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NAME, false);
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_IMAGE, true);
        // Visibility 100 and desaturation 0 leave the red of the image exactly red on screen.
        Glob.setPref(app, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED, 100);
        Glob.setPref(app, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED, 0);
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // Written straight to the file named by BACKGROUND_IMAGE_FILENAME, bypassing
        // ImageProvider; the flag set next is what tells the running engine to load it.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), AppConstants.BACKGROUND_IMAGE_FILENAME))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Glob.setBoolPref(app, AppConstants.PREF_HAS_NEW_IMAGE, true);
        drawFrame();

        // The image shows at the centre (200, 400) but not at (100, 200) or (200, 30), which read
        // 0, fully transparent, where the earlier frame showed black.
        assertEquals(0, frame.getPixel(200, 30));
        assertEquals(Color.RED, frame.getPixel(200, 400));
        assertEquals(0, frame.getPixel(100, 200));
        // The engine clears the flag once it has loaded the new file, so the same image is not
        // loaded again on every frame.
        assertFalse(prefs.getBoolean(AppConstants.PREF_HAS_NEW_IMAGE, true));
    }

    @Test
    @Config(qualifiers = "land")
    public void wallpaperCentresTheNameInLandscape() throws Exception {
        Glob.setBoolPref(app, AppConstants.PREF_ENABLE_NAME, true);
        prefs.edit().putString(AppConstants.PREF_NAME_STRING, "WWW").apply();
        setBorderColours(Color.GREEN);
        Bitmap frame = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        showWallpaper(frame);

        boolean nameDrawn = false;
        // Column 390 lies just left of the 800-wide frame's centre, so a hit there means the name
        // is centred horizontally. Rows 30 to 369 skip 30-pixel bands at the top and bottom, where
        // the border could also be green.
        for (int y = 30; y < 370; y++) {
            nameDrawn |= frame.getPixel(390, y) == Color.GREEN;
        }
        assertTrue(nameDrawn);
    }
}
