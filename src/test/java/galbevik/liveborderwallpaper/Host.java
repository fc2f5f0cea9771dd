/*
 * Gives the tests their shared steps: starting FeedServer on the app's own port, waiting on
 * background work, draining started activities and answering the colour dialog. nextStarted and
 * clearStarted pop from one queue on the shadow application. A test therefore clears that queue
 * before an action, then reads the action's activities in start order.
 */
package galbevik.liveborderwallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import feedstub.FeedServer;

/** The host's part in the tests: the feed stand-in, waiting on background work, started screens. */
public final class Host {
    public static void startFeed() throws IOException {
        // The port is taken from the COMMON_URL string resource.
        FeedServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.COMMON_URL)).getPort());
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms give about ten seconds. The sleep lets other threads run, and
        // each idle then delivers what they posted to the main looper. A timeout ends in a failed
        // assertion.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity started by anyone in the app, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets every activity started so far. */
    public static void clearStarted() {
        // Popping until null empties the queue; the loop body is empty because the condition does
        // the popping.
        while (nextStarted() != null) {
        }
    }

    /**
     * Picks hue 180 on the open colour picker, as a finger on the middle of its hue bar would, and
     * presses OK. From a fully saturated, bright colour this gives cyan.
     */
    public static void pickCyanInColourDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A dialog that has never been laid out gives height 0, so the hue view is measured at 30
        // by 200. The touch then lands at y 100, the middle of the bar.
        if (hue.getMeasuredHeight() == 0) {
            hue.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        }
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, at x 10, which is inside the 30-pixel width.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, hue.getMeasuredHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK button posted before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
