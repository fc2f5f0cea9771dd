/*
 * Ties the notch switch and five seek bars to their preference keys through Glob, with no logic of
 * its own. Each control loads its stored value and writes changes back, as the test checks with
 * the width and the fullness.
 */
package galbevik.liveborderwallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Notch settings: on or off, half-width, height, top and bottom radius, and bottom fullness.
 */
public class EdgeNotchSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_notch_settings);
        Glob.bindBack(this, R.id.bck);
        Glob.bindSwitch(this, R.id.switchEnable, AppConstants.PREF_ENABLE_NOTCH);
        Glob.bindSeekBar(this, R.id.seekNotchWidth, AppConstants.PREF_NOTCH_WIDTH);
        Glob.bindSeekBar(this, R.id.seekNotchHeight, AppConstants.PREF_NOTCH_HEIGHT);
        Glob.bindSeekBar(this, R.id.seekNotchRadiusTop, AppConstants.PREF_NOTCH_RADIUS_TOP);
        Glob.bindSeekBar(this, R.id.seekNotchRadiusBottom, AppConstants.PREF_NOTCH_RADIUS_BOTTOM);
        Glob.bindSeekBar(this, R.id.seekNotchFullness, AppConstants.PREF_NOTCH_FULLNESS_BOTTOM);
    }
}
