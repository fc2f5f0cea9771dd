/*
 * Provides static helpers for the settings screens: reading and writing int and boolean values in
 * a private preferences file named after the package, tying seek bars and switches to keys so each
 * change is saved as it happens, closing an activity from a view, and checking network
 * connectivity. It also holds static fields shared across the app.
 */
package galbevik.liveborderwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

public class Glob {

    public static String app_name = "Border Light";
    public static String app_link = "https://play.google.com/store/apps/details?id=galbevik.liveborderwallpaper";
    public static boolean dialog = true;
    public static Bitmap bitmap;
    public static Bitmap bitmaporiginal;

    /**
     * apply() writes asynchronously; readers in the same process see the value at once.
     */
    public static void setPref(Context context,String key,int value) {
        context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().putInt(key,value).apply();

    }
    /**
     * Returns 1 when the key is unset, which is what bindSeekBar shows for a new key.
     */
    public static int getPref(Context context,String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
        return prefs.getInt(key,1);

    }
    public static void setBoolPref(Context context,String key,boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * Returns false when the key is unset.
     */
    public static boolean getBoolPref(Context context,String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
        return prefs.getBoolean(key,false);
    }

    /**
     * The activity's own back button closes it.
     */
    public static void bindBack(final Activity activity, int id) {
        activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Shows the stored value of key on the activity's seek bar, and stores each move at once.
     */
    public static void bindSeekBar(final Activity activity, int id, final String key) {
        // The bar starts at the stored value and saves every progress change, including those made
        // from code.
        SeekBar seekBar = activity.findViewById(id);
        seekBar.setProgress(getPref(activity, key));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setPref(activity, key, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the stored flag of key on the activity's switch, and stores each change at once.
     */
    public static void bindSwitch(final Activity activity, int id, final String key) {
        // Set before the listener is attached, so showing the stored state writes nothing back.
        CompoundButton button = activity.findViewById(id);
        button.setChecked(getBoolPref(activity, key));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBoolPref(activity, key, isChecked);
            }
        });
    }

    public static Boolean CheckNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return networkInfo != null && networkInfo.isConnected();

    }
}
