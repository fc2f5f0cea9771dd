/*
 * Edits the border lighting settings: it loads the saved colors, mix-color switch, speed and
 * thickness from AppPrefrences into the views, then writes each change back as the user makes it.
 * The color cards open an AmbilWarnaDialog picker, and the switch shows or hides the second color
 * row. Both seek bars share one listener that saves only when the touch ends. Color and switch
 * changes, and an overlay grant returned under REQUESTCODE, call changeToolService. The set button
 * turns the lock screen flag on and starts the lock screen service, and a banner ad loads when the
 * screen opens.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import galbevik.liveborderwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import galbevik.liveborderwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;
import galbevik.liveborderwallpaper.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Wallpaper_LightingActivity extends Activity {
    /**
     * Request code checked in onActivityResult; a result that arrives with any other code is
     * ignored.
     */
    int REQUESTCODE = 101;
    private int defaultAlpha = 255;
    private int defaultThickness = 20;
    AppPrefrences appPrefrences;
    public CardView img_singleColorLighting;
    public CardView img_MixColorLighting;
    public RelativeLayout layout_color2;
    public ToggleButton switchMixColor;
    TextView  btnset;
    public Wallpaper_LightingActivity colorContext;
    public Context context;
    boolean isNotification = false;
    ImageView bck;
    private SeekBar seekBarSpeed;
    private SeekBar seekBarThickness;
    private AdView mAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);

        // Keeps the display awake while this screen is shown and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // showbanner has to run after setContentView, because it looks up the ad view in the
        // inflated layout.
        showbanner();
        context = this;
        colorContext = this;
        appPrefrences = new AppPrefrences(context);
        btnset = findViewById(R.id.btnset);
        bck = findViewById(R.id.bck1);
        seekBarSpeed = findViewById(R.id.seekBarSpeed);
        seekBarThickness = findViewById(R.id.seekBarThickness);
        switchMixColor = findViewById(R.id.switchMixEnable);



        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is queued before the flag and the service are touched, so it shows
                // even if starting the service fails.
                Toast.makeText(Wallpaper_LightingActivity.this, "Set LockScreen Succesfully", Toast.LENGTH_SHORT).show();
                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                Lockscreen.getInstance(Wallpaper_LightingActivity.this).startLockscreenService();
            }
        });


        layout_color2 = findViewById(R.id.layout_color2);
        img_MixColorLighting = findViewById(R.id.img_MixColorLighting);
        img_singleColorLighting = findViewById(R.id.img_singleColorLighting);

        // Each card is painted with its saved color: color2 on the mix card and color1 on the
        // single card.
        img_MixColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color2());
        img_singleColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color1());

        // Progress is restored before the shared seek bar listener is attached at the end of
        // onCreate, so loading these values does not write them back.
        seekBarSpeed.setProgress(AppPrefrences.key_current_edge_speed(context));
        seekBarThickness.setProgress(appPrefrences.key_current_edge_thick());


        // The switch listener is attached further down, so restoring the state neither saves it
        // nor calls changeToolService. The row's visibility is set by hand here because no
        // listener fires.
        switchMixColor.setChecked(appPrefrences.key_edge_mix_color());
        layout_color2.setVisibility(switchMixColor.isChecked() ? View.VISIBLE : View.GONE);


        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switchMixColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved first, and then the second color row is shown only while
                // mixing is on.
                appPrefrences.set_key_edge_mix_color(isChecked);
                if (!isChecked) {
                    layout_color2.setVisibility(View.GONE);
                } else {
                    layout_color2.setVisibility(View.VISIBLE);
                }
                changeToolService();
            }
        });


        img_singleColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // initialize AmbilWarnaDialog
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(Wallpaper_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        // On OK the card, the saved color1 and the tool service are updated, in
                        // that order.
                        img_singleColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color1(color);
                        changeToolService();

                    }
                });
                colorPickerDialog.show();

            }

        });

        img_MixColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // initialize AmbilWarnaDialog
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(Wallpaper_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        img_MixColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color2(color);
                        changeToolService();

                    }
                });
                colorPickerDialog.show();

            }

        });


        // One listener serves both seek bars. It saves the released bar's own progress only when
        // the touch ends, so one drag causes one write.
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            // This value is shared by both bars and is only scratch, because onStopTrackingTouch
            // reads the bar again.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released bar is read again because the shared field may still hold a value
                // reported by the other bar. For example, drag speed to 40, then tap thickness and
                // release it without moving: the field still holds 40, but getProgress returns the
                // thickness bar's own value.
                progress = seekBar.getProgress();
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: " + progress);
                // Any other view id falls through, and nothing is written.
                switch (seekBar.getId()) {
                    case R.id.seekBarSpeed:
                        appPrefrences.set_key_current_edge_speed(progress);
                        break;

                    case R.id.seekBarThickness:
                        appPrefrences.set_key_current_edge_thick(progress);
                        break;
                }
            }
        };

        seekBarSpeed.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarThickness.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;


    public void changeToolService() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUESTCODE is handled. Below API 23 there is no overlay check, so nothing happens.
        if (requestCode == REQUESTCODE) {
            /** if so check once again if we have permission */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    changeToolService();
                }
            }
        }

    }


    /**
     * Initializes the Mobile Ads SDK with the app id from resources and loads one banner request
     * into the layout's adView.
     */
    private void showbanner() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // Load the adView.
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so this screen closes and the previous activity in the
        // task shows again.
        finish();
    }
}
