/*
 * Lists the video clips bundled as raw resources in a grid and sets one as the live wallpaper.
 * onCreate stores the screen size in the "dim" preferences, marks consent as done and loads a
 * banner. It then collects the resource names from R.raw by reflection while a loading dialog is
 * shown. The grid adapter keeps the chosen name in its static videoName1. Static setVideoWallpaper
 * reads that name, saves the clip's resource URI for Wallpaper_VideoLiveWallpaper and opens the
 * system live wallpaper chooser. That method relies on the static act, so an instance of this
 * activity must be created first.
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import galbevik.liveborderwallpaper.MainActivity;
import galbevik.liveborderwallpaper.R;

public class Wallpaper_List_Video_Activity extends Activity {
	/**
	 * Video holds the raw resource names as declared. name holds the same names in the same order,
	 * with underscores turned into spaces.
	 */
	ArrayList<String> Video,name;
	GridView list;

	public static Activity act;
	AnimationVideo_GalleryAdapter ad;
	
	
	ProgressDialog pd;
	
	SharedPreferences share;

	ImageView back1;



	List<String> videoNames;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static act lets static setVideoWallpaper() reach a Context. It points at the most
        // recently created instance.
        act = this;
         pm1 = (PowerManager) getSystemService(POWER_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		share = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// commit writes synchronously, so width and height are stored before onCreate goes on.
		SharedPreferences.Editor ed = getSharedPreferences("dim",
				Context.MODE_PRIVATE).edit();
		ed.putInt("width", dm.widthPixels);
		ed.putInt("height", dm.heightPixels);
		ed.commit();
        setContentView(R.layout.activity_list_video);
        setPref();
		goToMain();
		showbanner();
        list = findViewById(R.id.listvideo);
        back1 = findViewById(R.id.back1);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
		pd = new ProgressDialog(this);
		pd.setIndeterminate(false);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Loading...");
		pd.setCancelable(false);
		pd.setMax(100);
		pd.show();
     
        // Each public field of R.raw is one bundled raw resource. Reflection does not guarantee
        // the order of the fields.
        Field[] ID_Fields= R.raw.class.getFields();
        Video = new ArrayList<String>();
        name = new ArrayList<String>();
		for (int i = 0; i < ID_Fields.length; i++)
        {
			// matches tests the whole name against a pattern, so only a resource named exactly
			// gtm_analytics is left out.
			if(!ID_Fields[i].getName().matches("gtm_analytics")) {
				// A resource named a_b, for example, becomes "a b" here and stays "a_b" in Video.
				name.add(ID_Fields[i].getName().replace("_", " "));
				Video.add(ID_Fields[i].getName());
			}
        }

		final Handler handler = new Handler();
		// The adapter is set after one second and the dialog is dismissed after two, both on this
		// handler's thread. The dialog cannot be cancelled, so it blocks input until it is
		// dismissed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ad = new AnimationVideo_GalleryAdapter(Wallpaper_List_Video_Activity.this,
						Video);
				list.setAdapter(ad);
			}
		}, 1000);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        }, 2000);


    }

	public static void setVideoWallpaper() {
		// Copied to a local so both checks below see the same value. Null means no clip was
		// chosen, and then nothing is written or started.
		final String videoName1 = AnimationVideo_GalleryAdapter.videoName1;

		if (videoName1 != null) {
			String pkg = act.getPackageName();

			SharedPreferences preferences = act
					.getSharedPreferences(
							"galbevik.liveborderwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper",
							Context.MODE_PRIVATE);
			preferences.edit()
					.putString(
							act.getString(R.string.uri),
							Uri.parse(
									"android.resource://" + pkg + "/raw/"
											+ videoName1).toString()).commit();
		}


		if (videoName1 != null) {
			try {
				// The current wallpaper is cleared before the chooser opens. An IOException is
				// only logged, and the chooser still starts.
				act.clearWallpaper();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// Asks the system chooser to preselect Wallpaper_VideoLiveWallpaper; the user still
			// confirms the choice there.
			Intent intent = new Intent(
					"android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
					new ComponentName(act, Wallpaper_VideoLiveWallpaper.class));
			act.startActivity(intent);


        }

}
    @Override
    public void onBackPressed() {
        // super already finishes this screen. MainActivity is then started with CLEAR_TOP, so an
        // existing instance comes forward and the activities above it are removed.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



	private void goToMain() {
	}
	public void setPref()
	{
		// Written with apply on every onCreate, so isConsentDone returns true once this screen has
		// been opened.
		SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isDone", true);

		editor.apply();
	}
	public  boolean isConsentDone() {
		SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
		return sharedPreferences.getBoolean("isDone", false);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network, and also when the active one is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private AdView mAdView;
	PowerManager pm1;

	/**
	 * Loads one banner into the adView of the current layout, so it must run after setContentView.
	 */
	private void showbanner() {
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Load the adView.
		mAdView.loadAd(adRequest);
	}
}
