/*
 * Binds the switch and two seek bars through Glob, and edits the name text directly in the
 * package-named preference file. Every edit, one keystroke at a time, rewrites PREF_NAME_STRING.
 * There is no save button, and an emptied field stores an empty string instead of falling back to
 * the default.
 */
package galbevik.liveborderwallpaper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Name settings: on or off, the text (one line of the wallpaper per line), its size and its font,
 * 1 to 12.
 */
public class EdgeNameSettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_name_settings);
        Glob.bindBack(this, R.id.bck);
        Glob.bindSwitch(this, R.id.switchEnable, AppConstants.PREF_ENABLE_NAME);
        Glob.bindSeekBar(this, R.id.seekNameSize, AppConstants.PREF_NAME_SIZE);
        Glob.bindSeekBar(this, R.id.seekFont, AppConstants.PREF_NAME_TYPE);

        EditText name = findViewById(R.id.editName);
        // The wallpaper's own default when no name is stored.
        name.setText(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(AppConstants.PREF_NAME_STRING, "Edge"));
        // setText runs before the watcher is attached, so loading the stored text does not write
        // it straight back.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                        .putString(AppConstants.PREF_NAME_STRING, s.toString()).apply();
            }
        });
    }
}
