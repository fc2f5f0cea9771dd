/*
 * Starts the app: on creation it asks for storage and camera permissions, loads an interstitial
 * ad, and downloads a JSON list of entries in a background task that fills a grid. The shared
 * arrImageList is filled by loadFeed on a worker thread and only handed to the grid adapter in
 * onPostExecute, once the loading dialog is dismissed. Tapping a grid cell opens that entry's
 * path, while the start button leads to MainActivity, through the interstitial when one has
 * loaded. Back opens BackActivity instead of leaving.
 */
package galbevik.liveborderwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_First_Start_Activity extends AppCompatActivity
{

    private TextView start;
    /**
     * Created and first loaded in onCreate; its listener loads another after each close, so a
     * later tap on start can show a fresh ad.
     */
    public InterstitialAd mInterstitialAdMob;
    private RelativeLayout banner_layout;
    public GridView grid;
    /**
     * Shared between loadFeed, which fills it on the worker thread, and the adapter and click
     * handler, which read it on the main thread after onPostExecute.
     */
    ArrayList<ImageGeterSeter> arrImageList;
    public ProgressDialog progressDialog;
    /**
     * Set to the index of the last tapped grid cell.
     */
    int MAINPOSITION;
    private LinearLayout adView;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_first_start_activity);
        // Runtime permission requests exist from API 23 (M); on older versions this block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                // Asks for all three permissions together under request code 10 when any one is
                // missing, including ones already granted.
                ActivityCompat.requestPermissions(App_First_Start_Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    }
        }
        // Runs after the block above and may request write and camera again under request code 2;
        // onCreate doesn't use its boolean result.
        checkAndRequestPermissions();
        MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));

        banner_layout = findViewById(R.id.banner_layout);
        grid = findViewById(R.id.grid);
        // The ad is created and loaded before the start button is wired, so it can load while the
        // feed downloads.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            // Closing the ad both requests the next one and continues to MainActivity, so the
            // start flow ends in the same place with or without an ad.
            @Override
            public void onAdClosed() {
                mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
                startActivity(new Intent(App_First_Start_Activity.this,MainActivity.class));
            }
        });

        // The list must exist before the task starts, because loadFeed clears and fills it.
        arrImageList = new ArrayList<ImageGeterSeter>();
        // Runs onPreExecute on the main thread, loadFeed on a worker thread, then onPostExecute
        // back on the main thread.
        new App_First_Start_Activity.getOnlineImage().execute();
        start = findViewById(R.id.btn_startv);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           // Without a loaded ad, for example after a failed load, the button goes straight to
           // MainActivity; with one, MainActivity opens from onAdClosed instead.
           if(mInterstitialAdMob.isLoaded()){
                    mInterstitialAdMob.show();
                }
                else{
                    startActivity(new Intent(App_First_Start_Activity.this,MainActivity.class));
}
            }
        });

    }
    /**
     * Builds a list of only the missing permissions among write storage and camera. Example:
     * camera granted but write not gives a one-item request; both granted returns true with no
     * request.
     */
    private  boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePermission =  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Returns false as soon as a request is sent; the user's answer arrives later through
            // the system callback, not here.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),2);
            return false;
        }
        return true;
    }
     @SuppressLint("StaticFieldLeak")
    public class getOnlineImage extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(App_First_Start_Activity.this);
            progressDialog.setMessage("Loading...");
            // Back can cancel the dialog, but touches outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            loadFeed();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // isShowing is false if the user cancelled the dialog, and then none of the grid setup
            // below runs and the grid keeps no adapter.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                grid.setAdapter(new App_First_Start_Activity.CustomGridOnline(App_First_Start_Activity.this, arrImageList));
                grid = findViewById(R.id.grid);
                grid.setAdapter(new App_First_Start_Activity.CustomGridOnline(App_First_Start_Activity.this, arrImageList));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        MAINPOSITION = i;
                        // The entry's path is opened with ACTION_VIEW. If no app handles that URI,
                        // nothing opens.
                        Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(arrImageList.get(i).getPath()));
                        try {
                            startActivity(marketIntent1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        Log.d("strId1", "" + arrImageList.get(i).getId());
                        Log.d("arrImageList1", "" + arrImageList.size());
                    }
                });

            }
        }
    }
    /**
     * Adapter over the entry list: getCount follows the list's size, and each cell shows the
     * entry's name and an image Glide loads from its image string.
     */
    public class CustomGridOnline extends BaseAdapter{
        private Activity activity;
        private ArrayList<ImageGeterSeter> data;
        private LayoutInflater inflater=null;


        public CustomGridOnline(Activity a, ArrayList<ImageGeterSeter> d)
        {
            activity = a;
            data = d;
            inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; code needing the entry reads the
            // list by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View localView, ViewGroup viewGroup) {
            View view = localView;
            // Inflates a new cell only when the grid hands over no recycled view; a recycled view
            // is refilled below, so its old image and text are replaced.
            if (localView == null)
                view = inflater.inflate(R.layout.vertical_grid_single, null);
            TextView textName = view.findViewById(R.id.txtName);
            ImageView photo = view.findViewById(R.id.grid_image);
            Glide.with(App_First_Start_Activity.this).load(data.get(i).getImage()).into(photo);
            textName.setText(data.get(i).getName());
            textName.setSelected(true);
            return view;
        }
    }

    /**
     * Downloads the text at the COMMON_URL string resource, parses it as a JSON object and adds
     * one entry per element of its SmartThinkMoreApp array. Each element needs the string fields
     * id, image, name and path.
     */
    public void loadFeed()
    {
        // Clearing first means a repeated run replaces the list instead of appending duplicates.
        arrImageList.clear();
        String line = "";
        String result = "";
        String allUrl;

        // Any failure ends the whole try; it is printed or, for NullPointerException, dropped
        // silently, and onPostExecute still shows whatever the list holds, possibly nothing.
        try {
            allUrl = getString(R.string.COMMON_URL);

            URL url  = new URL(allUrl);
            Log.d("hp",""+url);
            URLConnection conn = url.openConnection();
            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            // Lines are joined without separators; JSON needs no line breaks between tokens and
            // allows none inside strings, so parsing still works.
            line = in.readLine();
            while(line != null) {
                result += line;
                line = in.readLine();
            }
            in.close();

            JSONObject MainObject = new JSONObject(result);
            Log.d("Object",""+MainObject);
            // getJSONArray throws JSONException when the key is missing or not an array, which
            // lands in the catch below with the list still empty.
            JSONArray json = MainObject.getJSONArray("SmartThinkMoreApp");
            JSONObject subObject;
            for(int i = 0; i < json.length(); i++) {
                subObject = json.getJSONObject(i);
                Log.d("Object1",""+subObject);

                ImageGeterSeter sch = new ImageGeterSeter();

                // A missing field throws JSONException here; entries added before that element
                // stay. Example: if the third element lacks path, the grid shows the first two.
                sch.setId(subObject.getString("id"));
                sch.setImage(subObject.getString("image"));
                sch.setName(subObject.getString("name"));
                sch.setPath(subObject.getString("path"));
                Log.d("Object2",""+sch);

                arrImageList.add(sch);
            }
        }catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        }catch (NullPointerException e){
        }
    }
    /**
     * Returns true only when an active network exists and is connected or connecting; no active
     * network gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Opens the system chooser for a plain-text message built from Glob.app_name and
     * Glob.app_link.
     */
    public void share(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,Glob.app_name + " Created By :" + Glob.app_link);
        startActivity(Intent.createChooser(share, "Share App"));
    }
    public void gotoStore() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back doesn't finish this activity; it opens BackActivity on top, which decides whether
        // to exit.
        startActivity(new Intent(App_First_Start_Activity.this, BackActivity.class));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            Settings.canDrawOverlays(this);
        }
    }
}
