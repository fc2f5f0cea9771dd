/*
 * Settings hub for the border wallpaper. Its buttons open the border, notch, name and background
 * image settings screens, and the system live wallpaper picker with this app's
 * EdgeWallpaperService preselected. The background image button first shows an interstitial ad
 * when one has loaded; closing the ad then opens the image settings. The border and name buttons
 * share a POS field that each click sets just before choosing its screen.
 */
package galbevik.liveborderwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Activity extends AppCompatActivity {
    private TextView btn_bg_setting;
    private TextView btn_border_setting;
    private RelativeLayout banner_layout;

    private TextView btn_name_setting;

    private TextView btn_notch_setting;
    private TextView btn_set_lwp;

    /**
     * Set to 1 by the border button and 2 by the name button right before it is tested, so each
     * click picks its own target.
     */
    int POS;
    public InterstitialAd mInterstitialAdMob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // Loading starts at creation so the ad can be ready when the background button is tapped.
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
                // The next ad starts loading first, then the image settings open, so the ad acts
                // as a gate in front of that screen.
                startActivity(new Intent(Main_Activity.this, EdgeImageSettingsActivity.class));

            }

        });


        banner_layout = findViewById(R.id.banner_layout);
        btn_border_setting = findViewById(R.id.btn_border_setting);
        btn_border_setting.setOnClickListener(new View.OnClickListener()
                                              {
                                                  @Override
                                                  public void onClick(View v)
                                                  {
                                                      // With POS 1 the border settings screen opens.
                                                      POS = 1;
                                                      try
                                                      {
                                                          if (POS == 1)
                                                          {
                                                              startActivity(new Intent(Main_Activity.this, EdgeMainSettingsActivity.class));
                                                          }
                                                          else if (POS == 2)
                                                          {
                                                              startActivity(new Intent(Main_Activity.this, EdgeNameSettingActivity.class));
                                                          }
                                                      }
                                                      catch (Exception e)
                                                      {
                                                          // A failed startActivity, for example an activity
                                                          // missing from the manifest, is printed instead of
                                                          // crashing the screen.
                                                          e.printStackTrace();
                                                      }
                                                  }
                                              });
        btn_notch_setting = findViewById(R.id.btn_notch_setting);
        btn_notch_setting.setOnClickListener(new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     // Opens the notch shape settings.
                                                     startActivity(new Intent(Main_Activity.this, EdgeNotchSettingsActivity.class));
                                                 }
                                             });
        btn_bg_setting = findViewById(R.id.btn_bg_setting);
        btn_bg_setting.setOnClickListener(new View.OnClickListener()
                                          {
                                              @Override
                                              public void onClick(View v)
                                              {
                                                  // Without a loaded ad the image settings open
                                                  // directly, so the tap is never lost.
                                                  if(mInterstitialAdMob.isLoaded())
                                                  {
                                                      mInterstitialAdMob.show();
                                                  }
                                                  else
                                                   {
                                                       startActivity(new Intent(Main_Activity.this, EdgeImageSettingsActivity.class));
                                                  }
                                              }
                                          });
        btn_name_setting = findViewById(R.id.btn_name_setting);
        btn_name_setting.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    // With POS 2 the name settings screen opens.
                                                    POS = 2;
                                                    try
                                                    {
                                                        if (POS == 1)
                                                        {
                                                            startActivity(new Intent(Main_Activity.this, EdgeMainSettingsActivity.class));
                                                        }
                                                        else if (POS == 2)
                                                        {
                                                            startActivity(new Intent(Main_Activity.this, EdgeNameSettingActivity.class));
                                                        }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
        btn_set_lwp = findViewById(R.id.btn_set_lwp);
        btn_set_lwp.setOnClickListener(new View.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(View v)
                                           {

                                               // This action string is the value of
                                               // WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER. It
                                               // opens the system preview for a single live
                                               // wallpaper rather than the general chooser.
                                               Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                               // The component is built from this app's package and
                                               // the EdgeWallpaperService class, so the preview
                                               // shows that service ready to set.
                                               intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Main_Activity.this, EdgeWallpaperService.class));
                                               startActivity(intent);
                                           }
                                       });
    }
}
