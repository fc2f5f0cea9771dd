package galbevik.liveborderwallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import feedstub.FeedServer;

/** The host's part in the tests: the feed stand-in, waiting on background work, started screens. */
public final class Host {
    public static void startFeed() throws IOException {
        FeedServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.COMMON_URL)).getPort());
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
        while (nextStarted() != null) {
        }
    }
}
