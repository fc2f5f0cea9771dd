/*
 * Registers a Wallpaper_LockScreenReceiver for screen-off broadcasts at creation, and promotes
 * itself to a foreground service with a low-importance notification. START_STICKY asks the system
 * to recreate it after it is killed. onDestroy removes the receiver and sends an explicit
 * broadcast to Wallpaper_SensorRestartBroadcastReceiver. It offers no binding, so callers only
 * start it.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_LockScreenReceiver;
import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_SensorRestartBroadcastReceiver;

/**
 * Runs in the foreground and listens for the screen going off, which a manifest receiver cannot
 * hear. When it is destroyed it asks Wallpaper_SensorRestartBroadcastReceiver to restart it.
 */
public class LockscreenService extends Service {
    private static final String CHANNEL_ID = "lockscreen";
    /**
     * One receiver object per service, so the exact object registered in onCreate is the one
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver screenOffReceiver = new Wallpaper_LockScreenReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        Notification.Builder builder;
        // Notification channels exist from Android 8 on, and a notification there must name one;
        // older builds use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Lock screen",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Runs in onCreate, so it follows startForegroundService quickly enough for the system.
        // The id must be non-zero for startForeground; 1 is used.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("Edge lighting lock screen is on").build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // A receiver registered through registerReceiver has to be removed by the same component,
        // or it leaks when the service is destroyed.
        unregisterReceiver(screenOffReceiver);
        sendBroadcast(new Intent(this, Wallpaper_SensorRestartBroadcastReceiver.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
