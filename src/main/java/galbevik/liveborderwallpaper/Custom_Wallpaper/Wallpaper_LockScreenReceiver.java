/*
 * For any broadcast it receives, turns the lock screen flag on and starts the lock screen service.
 * It then sends the same action again as an activity intent, limited to this app's package,
 * through a PendingIntent. Any exception in that last step is swallowed, and the first two steps
 * have already run by then.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;

public class Wallpaper_LockScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {


            Log.d("Wallpaper_LockScreenReceiver", "called");

                        SharedPreferencesUtil.setBoolean("ISLOCK", true);
                        Lockscreen.getInstance(context).startLockscreenService();
                        try {
                            // Only the action is copied; the extras and data of the received
                            // intent are not passed on.
                            Intent launchIntent = new Intent(intent.getAction());
                            launchIntent.setPackage(context.getPackageName());
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
                            pendingIntent.send();
                        } catch (Exception e) {}

        }

}
