/*
 * For any broadcast it receives, opens the system live wallpaper chooser with EdgeWallpaperService
 * preselected, then turns the lock screen flag on and starts the lock screen service.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;
import galbevik.liveborderwallpaper.EdgeWallpaperService;

/**
 * Restarts the border wallpaper and the lock screen service when the service stops.
 */

public class Wallpaper_SensorRestartBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "Wallpaper_SensorRestartBroadcastReceiver";
    public Wallpaper_SensorRestartBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Service Stops, let's restart again.");
        try {
            Intent liveWallpaperPicker = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // NEW_TASK is required because a receiver's context is not an activity.
            liveWallpaperPicker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            liveWallpaperPicker.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(context, EdgeWallpaperService.class));
            // All the steps share one try block. If the chooser cannot start, the lock screen flag
            // and service are skipped as well, and the exception is dropped.
            context.startActivity(liveWallpaperPicker);

            SharedPreferencesUtil.setBoolean("ISLOCK", true);
            Lockscreen.getInstance(context).startLockscreenService();
        }catch (Exception ex){}
    }
    
}
