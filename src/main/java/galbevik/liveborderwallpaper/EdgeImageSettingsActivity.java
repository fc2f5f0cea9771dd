/*
 * Connects the background image screen to the preferences through Glob's binding calls: one switch
 * and four seek bars, each passed its AppConstants key. The pick button launches the system
 * content picker for any image type, and the returned URI is handed to ImageProvider. Only a
 * result with the PICK_IMAGE request code, RESULT_OK and non-null data is imported.
 */
package galbevik.liveborderwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * Background image settings: on or off, the image itself, and its visibility and desaturation,
 * locked and unlocked.
 */
public class EdgeImageSettingsActivity extends AppCompatActivity {
    /**
     * The request code that ties the picker's result back to this screen.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_image_settings);
        Glob.bindBack(this, R.id.bck);
        findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        Glob.bindSwitch(this, R.id.switchEnable, AppConstants.PREF_ENABLE_IMAGE);
        Glob.bindSeekBar(this, R.id.seekVisibilityLocked, AppConstants.PREF_IMAGE_VISIBILITY_LOCKED);
        Glob.bindSeekBar(this, R.id.seekVisibilityUnlocked, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED);
        Glob.bindSeekBar(this, R.id.seekDesaturationLocked, AppConstants.PREF_IMAGE_DESATURATION_LOCKED);
        Glob.bindSeekBar(this, R.id.seekDesaturationUnlocked, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED);
    }

    /**
     * The picked image becomes bg.png, and its flag makes a running wallpaper reload it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check, leaving the stored image as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // An import error is only logged, so the screen gives no sign that the image was
                // not replaced.
                new ImageProvider().importFile(data.getData(), this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
