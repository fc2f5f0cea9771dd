/*
 * Runs a live wallpaper that draws a color-cycling border along the screen outline, with an
 * optional name text and an optional background image, and masks everything outside that outline
 * in black. Each engine reads its settings from one SharedPreferences file. onSurfaceChanged
 * builds the paints, gradient, outline and name paint, and registers a listener that rebuilds
 * parts of them when keys change. onVisibilityChanged starts a self-reposting draw loop, which
 * grows the border with an overshoot, blends sizes and image tone between locked and unlocked
 * values, and rotates the gradient over time.
 */
package galbevik.liveborderwallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

public class EdgeWallpaperService extends WallpaperService {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LightWallpaperEngine();
    }

    private class LightWallpaperEngine extends WallpaperService.Engine {
        /**
         * Timings in milliseconds: the border grows over ANIMATION_MILLIS after a start delay of
         * ANIMATION_DELAY_MILLIS, and locked-to-unlocked blending takes UNLOCK_ANIMATION_MILLIS,
         * or the fast value when the unlock comes soon after the wallpaper is shown.
         */
        private static final int ANIMATION_MILLIS = 1000;
        private static final int ANIMATION_DELAY_MILLIS = 300;
        private static final int UNLOCK_ANIMATION_MILLIS = 500;
        private static final int UNLOCK_ANIMATION_FAST_MILLIS = 120;

        private boolean visible;
        private Handler handler = new Handler();
        private Runnable drawWallpaper = new Runnable() {
            @Override
            public void run() {
                LightWallpaperEngine.this.draw();
            }
        };
        public SharedPreferences prefs;
        private SharedPreferences.OnSharedPreferenceChangeListener listener;
        private Paint borderPaint, blackFillPaint;
        private Bitmap backgroundImage;
        private Paint imagePaint;
        private ColorMatrix cm, darken;
        private ColorMatrixColorFilter colorFilter;
        private int surfaceWidth, surfaceHeight;
        private boolean rotated;

        /**
         * showTime and unlockTime hold System.nanoTime() readings; unlockedInstantly is set when
         * the wallpaper becomes visible already unlocked, so no unlock blend is played.
         */
        private long showTime = 0;
        private long unlockTime = 0;
        private boolean unlockedInstantly, locked;

        private Path invPath, path;
        private SweepGradient grad;
        private SurfaceHolder holder;
        private Paint namepaint;
        private String nameStr;
        private int size;
        private int font;
        private int Color1;
        private int Color2;
        private int Color3;
        private int Color4;
        private int Color5;
        private int Color6;
        private int name_color;

        public LightWallpaperEngine() {

        }

        @Override
        public WallpaperColors onComputeColors() {
            // Colors are taken from the banner image
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
            return WallpaperColors.fromBitmap(b);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            holder = surfaceHolder;

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // In landscape the width and height are swapped, so every later computation works in
            // portrait coordinates and draw() rotates the canvas to match.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                surfaceWidth = height;
                surfaceHeight = width;
                rotated = true;
            } else {
                surfaceWidth = width;
                surfaceHeight = height;
                rotated = false;
            }

            blackFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            namepaint = new Paint();
            blackFillPaint.setStyle(Paint.Style.FILL);
            blackFillPaint.setColor(Color.BLACK);

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);

            imagePaint = new Paint();
            imagePaint.setColor(Color.WHITE);

            // darken starts as identity, so the first filter leaves the image unchanged until
            // draw() sets real saturation and scale.
            cm = new ColorMatrix();
            darken = new ColorMatrix();
            cm.postConcat(darken);
            colorFilter = new ColorMatrixColorFilter(cm);
            imagePaint.setColorFilter(colorFilter);

            prefs = getSharedPreferences("galbevik.liveborderwallpaper", Context.MODE_PRIVATE);
            // onSurfaceChanged can run many times, so the previous listener is dropped first to
            // keep only one registered.
            if (listener != null) prefs.unregisterOnSharedPreferenceChangeListener(listener);
            listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                        String key) {
                    // Shape keys rebuild the outline, color keys the gradient. Sizes and speed
                    // are read elsewhere.
                    if (key.equals("galbevik.liveborderwallpaper.enablenotch")
                            || key.equals("galbevik.liveborderwallpaper.radiustop")
                            || key.equals("galbevik.liveborderwallpaper.radiusbottom")
                            || key.equals("galbevik.liveborderwallpaper.notchwidth")
                            || key.equals("galbevik.liveborderwallpaper.notchheight")
                            || key.equals("galbevik.liveborderwallpaper.notchradiustop")
                            || key.equals("galbevik.liveborderwallpaper.notchradiusbottom")
                            || key.equals("galbevik.liveborderwallpaper.notchfullnessbottom")) {
                        // The lock is taken on the anonymous listener object, not on the engine.
                        synchronized (this) {
                            makePath();
                        }
                    } else if (key.equals("galbevik.liveborderwallpaper.hasnewimage")) {
                        // Writing false below fires this listener again with the same key; the
                        // flag then reads false, so the image is loaded once per request.
                        boolean newImage =
                                prefs.getBoolean("galbevik.liveborderwallpaper.hasnewimage", false);

                        if (newImage) {
                            prefs.edit().putBoolean("galbevik.liveborderwallpaper.hasnewimage", false).apply();
                            updateBackgroundImage();
                        }
                    } else if (key.equals("galbevik.liveborderwallpaper.enablename")) {
                        makename();
                    } else if (key.startsWith("galbevik.liveborderwallpaper.bordercolor")) {
                        // Any key starting with the border color prefix rebuilds all six colors
                        // and a new gradient, which both the border and the name paint share.
                        Color1 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor1", Color.BLUE);
                        Color2 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor2", Color.RED);
                        Color3 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor3", Color.GREEN);
                        Color4 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
                        Color5 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor5", Color.parseColor("#000080"));
                        Color6 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
                        // With null positions the six colors are spread evenly around the portrait
                        // center.
                        grad = new SweepGradient(surfaceWidth/2, surfaceHeight/2, new int[]{Color1,Color2,Color3,Color4,Color5,Color6} , null);
                        borderPaint.setShader(grad);
                        namepaint.setShader(grad);
                    }
                }
            };

            // Initial colors use the same defaults as the listener, so both paths produce the same
            // gradient for unset keys.
            Color1 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor1", Color.BLUE);
            Color2 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor2", Color.RED);
            Color3 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor3", Color.GREEN);
            Color4 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            Color5 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor5", Color.parseColor("#000080"));
            Color6 = prefs.getInt("galbevik.liveborderwallpaper.bordercolor6", Color.parseColor("#FFFF00"));


            grad = new SweepGradient(surfaceWidth/2, surfaceHeight/2, new int[]{Color1,Color2,Color3,Color4,Color5,Color6} , null);
            borderPaint.setShader(grad);
            namepaint.setTextAlign(Paint.Align.CENTER);
            namepaint.setShader(grad);
            namepaint.setColor(Color.WHITE);
            // The listener is registered before the first outline, image and name are built, so a
            // change during setup is not lost.
            prefs.registerOnSharedPreferenceChangeListener(listener);
            makePath();
            updateBackgroundImage();
            makename();
        }

        /**
         * Reads size, text and font index, then loads the matching font asset; any index outside 1
         * to 12 falls back to the same font as 12.
         */
        public void makename() {
            size = prefs.getInt("galbevik.liveborderwallpaper.namesize",80);
            nameStr = prefs.getString("galbevik.liveborderwallpaper.name","Edge");
            font = prefs.getInt("galbevik.liveborderwallpaper.fonttype",1);

          if (font == 1) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"A HandMade Font.otf"));
          // Text size is 60 percent of the stored size, in dp converted to pixels: size 80 gives
          // 48 dp, which is 132 px at density 2.75.
          this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

          else if (font == 2) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"A Sweet Melody My Lady.ttf"));
          this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

          else if (font == 3) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"abaddon.TTF"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

          else if(font == 4) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"adam_gorry_inline.otf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 5) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"adam_gorry_lights.otf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 6) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"Adore You.ttf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 7) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"Adventure Hollow.otf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 8) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"AfterWork.ttf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 9) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"Akodia.ttf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 10) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"SAMARN_.TTF"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 11) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"OldLondon.ttf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else if (font == 12) {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"Sketch 3D.otf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));}

            else {
            this.namepaint.setTypeface(Typeface.createFromAsset(getAssets(),"Sketch 3D.otf"));
            this.namepaint.setTextSize(namesize((float) (size * 0.6)));
            }
        }

        /**
         * Builds the closed outline one pixel outside the surface on every side, from (-1,-1) to
         * (width+1,height+1), with rounded corners and an optional notch cut down from the top
         * edge.
         */
        public void makePath() {
            float radTop = prefs.getInt("galbevik.liveborderwallpaper.radiustop", 0);
            float radBot = prefs.getInt("galbevik.liveborderwallpaper.radiusbottom", 0);
            float notchHeight = prefs.getInt("galbevik.liveborderwallpaper.notchheight", 0);
            // The stored notch width is treated as half the full width.
            float notchWidth = prefs.getInt("galbevik.liveborderwallpaper.notchwidth", 0) * 2;
            float notchRadTop = prefs.getInt("galbevik.liveborderwallpaper.notchradiustop", 0);
            float notchRadBot = prefs.getInt("galbevik.liveborderwallpaper.notchradiusbottom", 0);
            float borderNotchRadius0 = surfaceWidth + 2 - radTop - radTop; // top edge without corners
            // Example: width 1080, top radius 40, stored notch width 100 gives a top run of 1002
            // and a notch of 200 starting 401 in from each corner.
            float notchLeftEdge = (borderNotchRadius0 - notchWidth) / 2; // start of notch
            // Fullness of the notch's bottom corners
            float scale = 1 -
                    (prefs.getInt("galbevik.liveborderwallpaper.notchfullnessbottom", 0) / 100f);

            path = new Path();

            // Starts on the right edge just below the top-right corner and runs counterclockwise.
            path.moveTo(surfaceWidth + 1, -1 + radTop);
            // 0,0 on upperleft corner; x,y increases on right,down
            // Starts from upper right corner (just at the snip)
            path.rQuadTo(0, -radTop, -radTop, -radTop); // Curve to top
            // The notch is skipped in landscape. Its horizontal steps add up to the same top run
            // as the plain line, and its vertical steps cancel, so the path still closes.
            if (!rotated && prefs.getBoolean("galbevik.liveborderwallpaper.enablenotch", false)) {
                path.rLineTo(-notchLeftEdge + notchRadTop, 0); // 1st notch point
                // Curve into notch
                path.rQuadTo(-notchRadTop, 0, -notchRadTop, notchRadTop);
                path.rLineTo(0, notchHeight - notchRadTop - notchRadBot);
                // r_QuadTo is relative: new coord based on current coord
                path.rQuadTo(
                        -scale*notchRadBot, notchRadBot - scale*notchRadBot,
                        -notchRadBot, notchRadBot);
                path.rLineTo(-notchWidth + notchRadBot + notchRadBot, 0);
                path.rQuadTo(
                        -notchRadBot + scale*notchRadBot, -scale*notchRadBot,
                        -notchRadBot, -notchRadBot);

                path.rLineTo(0, -notchHeight + notchRadTop + notchRadBot); // Up
                path.rQuadTo(0, -notchRadTop, -notchRadTop, -notchRadTop);
                path.rLineTo(-notchLeftEdge + notchRadTop, 0);
            } else {
                path.rLineTo(-borderNotchRadius0, 0);
            }
            path.rQuadTo(-radTop, 0, -radTop, radTop); // Top left corner

            // Left run between the corner arcs; with height 2400, top radius 40 and bottom radius
            // 30 it is 2332.
            float borderNotchHeight0 = surfaceHeight + 2 - radTop - radBot;
            // Top Left down
            path.rLineTo(0, borderNotchHeight0); // Left edge down
            path.rQuadTo(0, radBot, radBot, radBot);

            path.rLineTo(surfaceWidth + 2 - radBot - radBot, 0);
            // Bottom right corner
            path.rQuadTo(radBot, 0, radBot, -radBot);
            path.rLineTo(0, -borderNotchHeight0); // Goes up
            path.close();

            // Inverse even-odd fill covers everything outside the outline, so drawing it in black
            // hides the outer half of the stroke and anything past the corners or inside the
            // notch.
            invPath = new Path(path);
            invPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Renders one frame and posts itself again, so frames follow each other for as long as the
         * wallpaper is visible.
         */
        public void draw() {
            if (visible) {
                updateLockState();

                Canvas canvas = holder.getSurface().lockHardwareCanvas();

                // Rotating by -90 and shifting down by the portrait width maps portrait point
                // (x,y) to screen point (y, width - x), which fills the landscape surface.
                if (rotated) {
                    Matrix m = new Matrix();
                    m.preRotate(-90);
                    m.postTranslate(0, surfaceWidth);
                    canvas.setMatrix(m);
                }

                // Milliseconds since the border animation start; this is negative during the first
                // 300 ms after showing.
                int ms = (int)((System.nanoTime() - (showTime + (ANIMATION_DELAY_MILLIS * 1000000))) / 1000000);

                float bSize0 = prefs.getInt("galbevik.liveborderwallpaper.bordersizelockscreen", 20);
                float bSize1 = prefs.getInt("galbevik.liveborderwallpaper.bordersize", 20);
                // Border width blends from the lock-screen size to the normal size as unlock
                // progress goes from 0 to 1.
                float bWidth = lerp(bSize0, bSize1, unlockProgress());
                // Elapsed time is clamped to 0 to 1000 ms and eased with overshoot, so the border
                // starts at zero, grows slightly past its width, then settles.
                bWidth *= new OvershootInterpolator().getInterpolation((float)Math.max(Math.min(ms, ANIMATION_MILLIS), 0) / (float)ANIMATION_MILLIS);

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (backgroundImage != null && prefs.getBoolean("galbevik.liveborderwallpaper.enableimage", false)) {
                    // Centers the image on the portrait surface; a larger image gets negative
                    // offsets and is cropped evenly.
                    float startX = (surfaceWidth - backgroundImage.getWidth()) / 2;
                    float startY = (surfaceHeight - backgroundImage.getHeight()) / 2;

                    // Stored desaturation percent becomes a saturation factor: 50 gives 0.5, 100
                    // gives grayscale.
                    float d0 = 1 - (prefs.getInt("galbevik.liveborderwallpaper.imagedesaturationlocked", 50) / 100f);
                    float d1 = 1 - (prefs.getInt("galbevik.liveborderwallpaper.imagedesaturationunlocked", 50) / 100f);
                    float imagedesaturation = lerp(d0, d1, unlockProgress());

                    float v0 = prefs.getInt("galbevik.liveborderwallpaper.imagevisibilitylocked", 50) / 100f;
                    float v1 = prefs.getInt("galbevik.liveborderwallpaper.imagevisibilityunlocked", 50) / 100f;
                    float visibility = lerp(v0, v1, unlockProgress());

                    // setSaturation replaces the matrix contents, so the darken step concatenated
                    // below does not pile up across frames.
                    cm.setSaturation(imagedesaturation);

                    // Visibility scales red, green and blue but keeps alpha; 50 percent halves
                    // brightness.
                    darken.setScale(visibility, visibility, visibility, 1);
                    cm.postConcat(new ColorMatrix(darken));
                    imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));
                    canvas.drawBitmap(backgroundImage, startX, startY, imagePaint);
                }

                double cyclespeed =
                        prefs.getInt("galbevik.liveborderwallpaper.cyclespeed", 10);
                // Higher speed gives a smaller divisor: speed 10 gives about 22.6, so the gradient
                // turns about 44 degrees per second; speed 20 gives 1, or 1000 degrees per second.
                double factor = Math.pow(21 - cyclespeed, 1.3);

                Matrix matrix = new Matrix();
                matrix.preRotate((float) (ms / factor), surfaceWidth/2,surfaceHeight/2);
                grad.setLocalMatrix(matrix);
                borderPaint.setStrokeWidth(bWidth);

                // Portrait coordinates, as the canvas is rotated back in landscape.
                int xPos = (surfaceWidth / 2);
                // Subtracting half of ascent plus descent puts the first line's visual middle on
                // the vertical center, since ascent is negative.
                int yPos = (int) ((surfaceHeight / 2 - (namepaint.descent() + namepaint.ascent()) / 2)) ;


               // Skipped while the grow animation is at zero width.
               if (bWidth > 0.001f) canvas.drawPath(path,borderPaint);

          	   // The name paint is rebuilt from the preferences on every frame.
          	   makename();
          	   this.namepaint.setStrokeWidth(bWidth);

          		if (prefs.getBoolean("galbevik.liveborderwallpaper.enablename", false)){

                 // Each line break starts a new line, moved down by the font's ascent and descent
                 // height.
                 String[] bits = nameStr.split("\n");
                 for(String stringBit : bits) {
                 canvas.drawText(stringBit, xPos, yPos, namepaint);
                 yPos = (int) (yPos + -namepaint.ascent() + namepaint.descent());
                 }
               }

                // Drawn last so the mask covers the border, image and name outside the outline.
                canvas.drawPath(invPath, blackFillPaint);

                holder.getSurface().unlockCanvasAndPost(canvas);

                // Posting without delay queues the next frame right away; onVisibilityChanged
                // removes it when hidden.
                handler.post(drawWallpaper);
            }
        }

        public void updateBackgroundImage() {
            ImageProvider provider = new ImageProvider();

            // The result may be null; draw() checks for that before drawing the image.
            backgroundImage = provider.getImage(EdgeWallpaperService.this.getApplicationContext());
        }

        /**
         * Converts a dp value to pixels using the display density, truncating toward zero.
         */
        public int namesize(float value){
      		DisplayMetrics metrics = EdgeWallpaperService.this.getResources().getDisplayMetrics();
            return (int) (value * metrics.density);
      	}

        /**
         * Returns 0 while locked and 1 if visible already unlocked; otherwise it is the fraction
         * of the unlock animation elapsed, capped at 1.
         */
        private float unlockProgress() {
            if (locked) {
                return 0;
            } else if (unlockedInstantly) {
                return 1;
            }

            // An unlock within 200 ms of showing uses the 120 ms blend: 60 ms after unlock this
            // gives 0.5.
            if (unlockTime - showTime < 200000000) {
                return Math.min(1, ((System.nanoTime() - unlockTime) / 1000000L) / (float) UNLOCK_ANIMATION_FAST_MILLIS);
            } else {
                return Math.min(1, ((System.nanoTime() - unlockTime) / 1000000L) / (float) UNLOCK_ANIMATION_MILLIS);
            }
        }

        /**
         * Records the unlock time only on a locked-to-unlocked change, so repeated calls while
         * unlocked keep the original start.
         */
        private void updateLockState() {
            KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode()) {
                locked = true;
            } else {
                if (locked) {
                    locked = false;
                    unlockTime = System.nanoTime();
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if(visible){
                // Showing restarts the grow animation and checks the lock state at once, so a
                // wallpaper shown unlocked starts at the full unlocked values.
                showTime = System.nanoTime();
                updateLockState();
                unlockedInstantly = !locked;
                if (unlockedInstantly) unlockTime = 0;
                handler.post(drawWallpaper);
            }
            else handler.removeCallbacks(drawWallpaper);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawWallpaper);
            // prefs is set only in onSurfaceChanged, so it can still be null here.
            if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }

        private float lerp(float a, float b, float k) {
            // Linear blend: k 0 gives a, k 1 gives b, k 0.5 the midpoint.
            return (b - a) * k + a;
        }
    }
}
