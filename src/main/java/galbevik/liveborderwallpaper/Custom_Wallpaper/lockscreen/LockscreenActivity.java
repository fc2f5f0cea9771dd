/*
 * Shows a full-screen view over the keyguard that draws a rotating sweep-gradient frame along the
 * screen edges; a tap anywhere finishes the activity. The view rereads colours, mix flag, speed
 * and thickness from AppPrefrences on every frame, so changes saved elsewhere show without
 * restarting it. Each draw schedules the next with postInvalidateOnAnimation, so it animates
 * without pause while attached.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import galbevik.liveborderwallpaper.Custom_Wallpaper.Utils.AppPrefrences;

/**
 * The lock screen: it opens over the keyguard when the screen goes off and draws the edge lighting
 * from AppPrefrences around the screen edge. A tap unlocks it.
 */
public class LockscreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear above the keyguard without unlocking it, and hides the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View lighting = new EdgeLightingView(this);
        lighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(lighting);
    }

    /**
     * Colour 1, or colours 1 and 2 blended when mix is on, swept around the screen edge at the
     * stored thickness and turning at the stored speed.
     */
    static class EdgeLightingView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final AppPrefrences appPrefrences;
        /**
         * Rotation is measured from when the view was created, so the gradient starts at angle
         * zero each time the screen is shown.
         */
        private final long startTime = SystemClock.uptimeMillis();

        EdgeLightingView(Context context) {
            super(context);
            appPrefrences = new AppPrefrences(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            int color1 = appPrefrences.key_edge_color1();
            // With mix off, both stops are colour 1, giving a solid ring whose rotation cannot be
            // seen.
            int color2 = appPrefrences.key_edge_mix_color() ? appPrefrences.key_edge_color2() : color1;
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            // The stops color1, color2, color1 are spread evenly, so the sweep wraps back to its
            // starting colour with no hard seam at angle zero.
            SweepGradient gradient = new SweepGradient(centerX, centerY, new int[]{color1, color2, color1}, null);
            float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
            Matrix matrix = new Matrix();
            // Angle in degrees is seconds × 36 × speed. For example, 2.5 s at speed 4 gives 360,
            // one full turn, while speed 0 keeps the ring still.
            matrix.setRotate(seconds * 36 * AppPrefrences.key_current_edge_speed(getContext()), centerX, centerY);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
            float thickness = appPrefrences.key_current_edge_thick();
            paint.setStrokeWidth(thickness);
            // Insets the rectangle by half the stroke because a stroke is centred on its path.
            // With thickness 20 on a 1080-wide view, the sides run at 10 and 1070, so the whole
            // 20-pixel band lies inside the view.
            canvas.drawRect(thickness / 2, thickness / 2, getWidth() - thickness / 2, getHeight() - thickness / 2, paint);
            // Asks for the next frame at once, so the view redraws every display frame while it is
            // shown; nothing else stops this loop.
            postInvalidateOnAnimation();
        }
    }
}
