/*
 * Entry screen of the wallpaper section, leading to the border style settings, the notch settings
 * and the video wallpaper list. On first use, onCreate runs a check by device maker that may offer
 * a shortcut to that maker's auto start settings. It also requests a fixed set of permissions and,
 * on API 23 and up, sends the user to grant drawing over other apps when that is not yet allowed.
 * When that grant comes back, it notifies LockscreenUtil's permission subject. The two border
 * buttons write the shared ".enablenotch" preference before opening their settings screen, and the
 * three buttons are sized from the display.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.LockscreenUtil;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SessionManager;
import galbevik.liveborderwallpaper.R;

public class Wallpaper_Start_Activity extends Activity  {

    private ImageView mVideoButton;
    private ImageView magicbtn;
    private ImageView notch_edge;
    public static final int NUMBER_OF_ADS = 1;
    String PACKAGE_NAME;
    String PACKAGE_ACTIVITY;
    String TITLE;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_wallpaper_main);
        // Preferences file named after the package; it holds the "<package>.enablenotch" flag.
        prefs = this.getSharedPreferences(this.getPackageName(),
                Context.MODE_PRIVATE);

        sessionManager = new SessionManager(this);
        // deviceCheck runs only while SessionManager reports no auto start record, and every
        // branch of deviceCheck calls setAutoStart(true).
        if(!sessionManager.getAutoStart())
        {
            deviceCheck();
        }

        // goToMain runs before the overlay check below, so the permission request and the overlay
        // settings screen can both be launched in the same onCreate.
        goToMain();






                // notch_edge has to be found before initView, which sets its layout params.
                notch_edge = findViewById(R.id.notch_edge);
                // The notch button sets ".enablenotch" to true and openBorderStyles sets it to
                // false. Both write the same key, so the screen opened last decides its value.
                notch_edge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        prefs.edit().putBoolean(getPackageName() + ".enablenotch", true).apply();
                        startActivity(new Intent(Wallpaper_Start_Activity.this, SettingActivity_notch.class));
                    }
                });

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {

                        String pkg = getPackageName();
                        // Opens this app's entry in the overlay settings. The result comes back to
                        // onActivityResult under request code 123.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + pkg));
                        startActivityForResult(intent, 123);
                    }
                }


        initView();


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 123 is handled, and only a grant sends a notice; a refusal sends nothing.
        if (requestCode == 123) {
            if (Settings.canDrawOverlays(this)) {
                LockscreenUtil.getInstance(this).getPermissionCheckSubject().onNext(true);
            }
        }
    }
    private void initView() {


        mVideoButton = findViewById(R.id.videoBtn);
        magicbtn = findViewById(R.id.magicbtn);

        // Sizes are scaled from a 1080 by 1920 layout. On a 720 by 1280 screen, 720*734/1080 gives
        // 489 and 1280*157/1920 gives 104 pixels, because integer division truncates. Multiplying
        // first keeps the ratio from being truncated to zero.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 734 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 157 / 1920));

        // One params object is shared by all three buttons, so they all get the same size.
        mLayoutParams.gravity = Gravity.CENTER;
        magicbtn.setLayoutParams(mLayoutParams);
        mVideoButton.setLayoutParams(mLayoutParams);
        notch_edge.setLayoutParams(mLayoutParams);

        mVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBorderStyles();



            }
        });



        magicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Wallpaper_Start_Activity.this, Wallpaper_List_Video_Activity.class));



            }
        });
    }




    /**
     * The dialog title is set again inside each branch, because TITLE is still null when the
     * builder is created. The Allow button reads PACKAGE_NAME and PACKAGE_ACTIVITY at click time,
     * after the branch has filled them.
     */
    public void deviceCheck()
    {
        // The first case is decided by Build.MANUFACTURER and the others by Build.BRAND, all
        // compared ignoring case.
        String manufacturer = Build.MANUFACTURER;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TITLE);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        // Allow opens the component named by PACKAGE_NAME and PACKAGE_ACTIVITY. If that app is not
        // present, the exception is swallowed and no toast appears.
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACTIVITY));
                    startActivity(intent);
                    Toast.makeText(Wallpaper_Start_Activity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                }catch (Exception e) {}
            }
        });

        if(manufacturer.equalsIgnoreCase("Xiaomi"))
        {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }
        else if(Build.BRAND.equalsIgnoreCase("Letv"))
        {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACTIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }
        else if(Build.BRAND.equalsIgnoreCase("vivo"))
        {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACTIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }
        else if(Build.BRAND.equalsIgnoreCase("oppo"))
        {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACTIVITY ="com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }
        else
        {
            // Other devices get no dialog, but they are still marked so the check does not run
            // again.
            sessionManager.setAutoStart(true);
        }
    }
    public void openBorderStyles() {


        // Notch mode is turned off before the border settings screen opens.
        prefs.edit().putBoolean(getPackageName() + ".enablenotch", false).apply();

        startActivity(new Intent(Wallpaper_Start_Activity.this, SettingActivity.class));

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    static int widths;
    static int heights;

    String PERMISSIONS[] = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.SET_WALLPAPER, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE, Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_TASKS, Manifest.permission.WAKE_LOCK, "android.permission.SYSTEM_OVERLAY_WINDOW", Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS};
    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission not granted, and true only when every one is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    private void goToMain() {
        // The whole PERMISSIONS array is requested with request code 1 when any entry is missing,
        // not only the missing entries.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);

        }

    }

    SharedPreferences prefs;
    SessionManager sessionManager;


}
