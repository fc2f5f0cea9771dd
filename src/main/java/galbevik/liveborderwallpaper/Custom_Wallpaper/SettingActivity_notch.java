/*
 * Works like SettingActivity but lists the "thumb" asset folder through
 * Notch_GalleryAdapter_thumb_notch. It uses the same layout, the same preferences file and the
 * same "<package>.color.N" keys, so colours saved in either screen replace each other.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;

import galbevik.liveborderwallpaper.R;

public class SettingActivity_notch extends Activity {

    GridView list;
    String[] liststyle;
    SharedPreferences preferences;
    ImageView bck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        list = findViewById(R.id.listvideo1);
        try {
            // If listing fails, only the trace is printed, and the adapter receives a null array.
            liststyle = getAssets().list("thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.setAdapter(new Notch_GalleryAdapter_thumb_notch(this, liststyle));

        // Must be set before setColor is called, or the write has no preferences to use.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        bck = findViewById(R.id.bck);
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Slot i from 1 to 4 picks the key; other values only log. The write goes through apply(), so
     * it does not block.
     */
    public final void setColor(int i, int colorValue) {
        Log.d("if_you_need_color", String.valueOf(colorValue));
        if (i == 1)
            preferences.edit().putInt(getPackageName() + ".color.1", colorValue).apply();
        else if (i == 2)
            preferences.edit().putInt(getPackageName() + ".color.2", colorValue).apply();
        else if (i == 3)
            preferences.edit().putInt(getPackageName() + ".color.3", colorValue).apply();
        else if (i == 4)
            preferences.edit().putInt(getPackageName() + ".color.4", colorValue).apply();
    }


}
