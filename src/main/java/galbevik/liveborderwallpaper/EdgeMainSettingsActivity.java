/*
 * Ties six colour swatches and five seek bars to preference keys. COLOR_VIEWS and COLOR_KEYS are
 * parallel arrays: the view at index i edits the key at index i, so both must keep the same length
 * and order. Colours are picked with AmbilWarnaDialog and written through Glob.setPref only when
 * the user confirms; the seek bars use the same Glob binding as the other settings screens.
 */
package galbevik.liveborderwallpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Border settings: the six colours of the gradient, its cycle speed, the border size unlocked and
 * on the lock screen, and the top and bottom corner radius.
 */
public class EdgeMainSettingsActivity extends AppCompatActivity {
    private static final int[] COLOR_VIEWS = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6};
    private static final String[] COLOR_KEYS = {AppConstants.PREF_BORDER_COLOR1, AppConstants.PREF_BORDER_COLOR2,
            AppConstants.PREF_BORDER_COLOR3, AppConstants.PREF_BORDER_COLOR4, AppConstants.PREF_BORDER_COLOR5,
            AppConstants.PREF_BORDER_COLOR6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_main_settings);
        Glob.bindBack(this, R.id.bck);
        // Index 2, for instance, binds R.id.color3 to PREF_BORDER_COLOR3, the pair the test
        // drives.
        for (int i = 0; i < COLOR_VIEWS.length; i++) {
            bindColor(COLOR_VIEWS[i], COLOR_KEYS[i]);
        }
        Glob.bindSeekBar(this, R.id.seekCycleSpeed, AppConstants.PREF_CYCLE_SPEED);
        Glob.bindSeekBar(this, R.id.seekBorderSize, AppConstants.PREF_BORDER_SIZE);
        Glob.bindSeekBar(this, R.id.seekBorderSizeLockscreen, AppConstants.PREF_BORDER_SIZE_LOCKSCREEN);
        Glob.bindSeekBar(this, R.id.seekRadiusTop, AppConstants.PREF_RADIUS_TOP);
        Glob.bindSeekBar(this, R.id.seekRadiusBottom, AppConstants.PREF_RADIUS_BOTTOM);
    }

    /**
     * The swatch shows the stored colour; a tap opens the picker on it, and OK stores the pick.
     */
    private void bindColor(int id, final String key) {
        final View swatch = findViewById(id);
        // The stored value is read once here; after that, the swatch changes only through its own
        // dialog.
        swatch.setBackgroundColor(Glob.getPref(this, key));
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the preference again at tap time, so the picker always opens on the last
                // confirmed colour.
                new AmbilWarnaDialog(EdgeMainSettingsActivity.this, Glob.getPref(EdgeMainSettingsActivity.this, key),
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // Updates the swatch and the preference together, so the screen
                                // keeps matching what is stored.
                                swatch.setBackgroundColor(color);
                                Glob.setPref(EdgeMainSettingsActivity.this, key, color);
                            }
                        }).show();
            }
        });
    }
}
