/*
 * Launcher screen of the app. onCreate requests runtime permissions in three separate batches and
 * shows an autostart prompt for a few device makers when the session flag is unset. It also wires
 * three buttons to other screens, one of them shown after an interstitial ad. It sends the user to
 * the overlay permission settings when that is missing. When this app's live wallpaper is not the
 * active one, it writes default border settings to shared preferences. While alive, the activity
 * is also reachable through a static field.
 */
package galbevik.liveborderwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SessionManager;

public class MainActivity extends AppCompatActivity {
    protected static final int BUY_REQUEST_CODE = 10001;
    SharedPreferences preferences;
    /**
     * Set to this activity in onCreate and cleared in onDestroy, so it is null whenever no
     * instance is alive.
     */
    public static Activity setting_activity;
    String TITLE, PACKAGE_NAME, PACKAGE_ACTIVITY;
    public static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    SessionManager sessionManager;
    static boolean m_setup = false;


    /**
     * Request code used by checkPermissions; onRequestPermissionsResult matches the literal 100,
     * so both must stay equal.
     */
    int MULTIPLE_PERMISSIONS = 100;
    /**
     * Checked one by one in checkPermissions; only the entries not yet granted are requested.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RelativeLayout banner_layout;
    CardView active;
    CardView sttingBtn;
    /**
     * Shared by the ad listener and the magic lock button, which checks isLoaded before showing
     * it.
     */
    public InterstitialAd mInterstitialAdMob;
    /**
     * Full list passed to goToMain, which requests all of it with request code 1 when the helper
     * check fails.
     */
    String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.SET_WALLPAPER,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
            Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS,
            Manifest.permission.WAKE_LOCK, "android.permission.SYSTEM_OVERLAY_WINDOW", Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS
    };
    private TextView start;
    private TextView wallppr;
    private TextView magiclock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The first permission request uses code 100, whose result decides whether this activity
        // finishes.
        checkPermissions();

        // Runtime permission checks exist only from Marshmallow on, so older versions skip this
        // batch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CHANGE_CONFIGURATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
            ) {
                // The whole list is requested when any single entry is not granted. Its code, 10,
                // has no case in onRequestPermissionsResult, so its outcome is not acted on here.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CHANGE_CONFIGURATION,
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,


                                Manifest.permission.CALL_PHONE
                        },
                        10
                );
            }
        }


        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sessionManager = new SessionManager(MainActivity.this);

        // deviceCheck sets the autostart flag to true in every branch, so once it has run this
        // call is skipped.
        if (!sessionManager.getAutoStart()) {
            deviceCheck();
        }
        goToMain();

        banner_layout = findViewById(R.id.banner_layout);

        // The ad starts loading at creation, so it may be ready by the time the user taps the
        // magic lock button.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());

        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
                // The lock screen is opened only after the ad is dismissed, and the next ad is
                // already loading for a later tap.
                startActivity(new Intent(MainActivity.this, Wallpaper_LightingActivity.class));
            }

        });


        start = findViewById(R.id.magicedgelight);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings hub for the border wallpaper.
                startActivity(new Intent(MainActivity.this, Main_Activity.class));
            }
        });

        wallppr = findViewById(R.id.customwallppr);
        wallppr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of video wallpapers.
                startActivity(new Intent(MainActivity.this, Wallpaper_List_Video_Activity.class));
            }
        });


        magiclock = findViewById(R.id.magiclock);
        magiclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When no ad has loaded yet, the screen opens directly, so a tap always leads
                // somewhere.
                if(mInterstitialAdMob.isLoaded())
                {
                    mInterstitialAdMob.show();
                }
                else
                {
                    startActivity(new Intent(MainActivity.this, Wallpaper_LightingActivity.class));
                }


            }
        });





        // Static reference to this activity, readable from other classes until it is destroyed.
        setting_activity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Drawing over other apps is granted on a system settings screen, not through a
            // runtime dialog. Request code 123 ties the return to onActivityResult.
            if (!Settings.canDrawOverlays(this))  // Android M Or Over Marshmallow
            {
                String packageName = getPackageName();
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                startActivityForResult(myIntent, 123);
            }
        }
        /*
         *Setting Default Setting If Live Wallpaper is not set
         */
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo is null when a static wallpaper is set. The defaults are therefore
        // written on every launch while this app's live wallpaper is not active, replacing values
        // stored earlier.
        if (wallpaperManager.getWallpaperInfo() == null || !wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {

            SharedPreferences.Editor edit = getSharedPreferences("galbevik.liveborderwallpaper", Context.MODE_PRIVATE).edit();
            edit.putInt("galbevik.liveborderwallpaper.cyclespeed", 10);
            edit.putInt("galbevik.liveborderwallpaper.bordersize", 20);
            edit.putInt("galbevik.liveborderwallpaper.bordersizelockscreen", 20);
            edit.putInt("galbevik.liveborderwallpaper.radiusbottom", 76);
            edit.putInt("galbevik.liveborderwallpaper.radiustop", 96);
            edit.putBoolean("galbevik.liveborderwallpaper.enablenotch", true);
            edit.putBoolean("galbevik.liveborderwallpaper.enableimage", false);
            edit.putBoolean("galbevik.liveborderwallpaper.enablename", true);
            edit.putInt("galbevik.liveborderwallpaper.notchwidth", 158);
            edit.putInt("galbevik.liveborderwallpaper.notchheight", 80);
            edit.putInt("galbevik.liveborderwallpaper.notchradiustop", 28);
            edit.putInt("galbevik.liveborderwallpaper.notchradiusbottom", 50);
            edit.putInt("galbevik.liveborderwallpaper.notchfullnessbottom", 82);
            edit.putInt("galbevik.liveborderwallpaper.imagevisibilitylocked", 100);
            edit.putInt("galbevik.liveborderwallpaper.imagevisibilityunlocked", 40);
            edit.putInt("galbevik.liveborderwallpaper.imagedesaturationlocked", 0);
            edit.putInt("galbevik.liveborderwallpaper.imagedesaturationunlocked", 50);
            edit.putString("galbevik.liveborderwallpaper.name", "Border Light");
            edit.putInt("galbevik.liveborderwallpaper.namesize", 80);
            // The font type is stored as an index, here 1.
            edit.putInt("galbevik.liveborderwallpaper.fonttype", 1);
            // Colours are stored as packed ARGB ints, the same form Color.parseColor returns.
            edit.putInt("galbevik.liveborderwallpaper.bordercolor1", Color.BLUE);
            edit.putInt("galbevik.liveborderwallpaper.bordercolor2", Color.RED);
            edit.putInt("galbevik.liveborderwallpaper.bordercolor3", Color.GREEN);
            edit.putInt("galbevik.liveborderwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            edit.putInt("galbevik.liveborderwallpaper.bordercolor5", Color.parseColor("#000080"));
            edit.putInt("galbevik.liveborderwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // apply writes the batch asynchronously, so onCreate does not wait on disk.
            edit.apply();
        }
    }

    /*
     * Method: goToMain
     * */
    private void goToMain() {
        // The Wallpaper_Start_Activity helper decides whether the list is granted; request code 1
        // has no case in onRequestPermissionsResult.
        if (!Wallpaper_Start_Activity.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, this.PERMISSIONS, 1);
        }
    }


    /**
     * Shows an autostart prompt for a few vendors and records that the check ran. The builder is
     * made before TITLE and the target component are known. The click listener reads PACKAGE_NAME
     * and PACKAGE_ACTIVITY when tapped, so each branch must set them before show.
     */
    public void deviceCheck() {

        //get the phone manufacturer
        String manufacturer = Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //set the dialog title
        builder.setTitle(TITLE);
        //set the message to display
        builder.setMessage("This devices require additional auto start permission to work properly.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            /*
             * User clicked on the positive button i.e pressed "Allow" button
             * */
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Launching a settings screen that is absent on the device throws; the catch keeps
                // that from crashing the app. The toast shows only after startActivity returns.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACTIVITY));
                    startActivity(intent);
                    Toast.makeText(MainActivity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

                } catch (Exception mE) {
                }
            }
        });

        //check for xiaomi phones
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            // The maker is matched case-insensitively on Build.MANUFACTURER here, while the later
            // branches test Build.BRAND.
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            // The flag is set before the dialog shows, so the prompt does not come back even if
            // the user dismisses it.
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACTIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACTIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACTIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else {
            // Devices outside the listed brands get no prompt, but the flag is still set so the
            // check is not repeated.
            sessionManager.setAutoStart(true);
        }
    }

    /**
     * Collects each permission from the permissions field that is not granted and requests only
     * those. Returns true when the list is empty; onCreate ignores the result.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Only the first entry of grantResults is checked. An empty array, as returned for
                // a cancelled request, counts as a denial and finishes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // all permissions granted
                } else {
                    Toast.makeText(this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            // result of the overlay permission request is not acted upon
            Settings.canDrawOverlays(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from holding on to a destroyed activity.
        setting_activity = null;
    }


}
