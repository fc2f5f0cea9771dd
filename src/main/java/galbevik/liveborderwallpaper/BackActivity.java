/*
 * Exit screen reached from the first-start screen's back button. It offers a yes button that
 * closes the activities in the task and ends the process, a no button that opens MainActivity, and
 * a grid of entries downloaded from the COMMON_URL string resource. Loading follows the same
 * three-step task as the first-start screen: loadFeed fills arrImageList on a worker thread and
 * onPostExecute hands it to the grid once the loading dialog is dismissed, but here the entries
 * come from the AppDetail array.
 */
package galbevik.liveborderwallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends Activity {
    GridView grid;
    /**
     * Filled by loadFeed off the main thread and read by the adapter and click handler only after
     * onPostExecute.
     */
    ArrayList<ImageGeterSeter> arrImageList;
    ProgressDialog progressDialog;
    int MAINPOSITION;
    private TextView btnYes, btnNo;

    Typeface tfLato;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_page);


        grid = findViewById(R.id.grid);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);

        // No starts MainActivity without finishing this screen, so this screen stays in the back
        // stack beneath it.
        btnNo.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(BackActivity.this, MainActivity.class));

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // finishAffinity closes this activity and the ones below it in the task, then
                // System.exit(0) ends the process.
                finishAffinity();
                System.exit(0);
                finish();
            }
        });


        // Created before the task starts because loadFeed clears and fills it.
        arrImageList = new ArrayList<ImageGeterSeter>();
        new BackActivity.getOnlineImage().execute();
    }
    @SuppressLint("StaticFieldLeak")
    public class getOnlineImage extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BackActivity.this);
            progressDialog.setMessage("Loading...");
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
            // Grid setup runs only while the dialog still shows; cancelling it with back skips
            // this and leaves the grid empty.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                grid.setAdapter(new BackActivity.CustomGridOnline(BackActivity.this, arrImageList));
                grid = findViewById(R.id.grid);
                grid.setAdapter(new BackActivity.CustomGridOnline(BackActivity.this, arrImageList));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        MAINPOSITION = i;
                        // Opens the entry's path, taken from its Link field, with ACTION_VIEW;
                        // when no app handles it the exception is printed and nothing opens.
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
     * Same adapter as on the first-start screen: one cell per entry, showing its name and a
     * Glide-loaded image; getItem returns the position, not the entry.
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View localView, ViewGroup viewGroup) {
            View view = localView;
            if (localView == null)
                view = inflater.inflate(R.layout.vertical_grid_single, null);
            TextView textName = view.findViewById(R.id.txtName);
            ImageView photo = view.findViewById(R.id.grid_image);
            Glide.with(BackActivity.this).load(data.get(i).getImage()).into(photo);
            textName.setText(data.get(i).getName());
            textName.setSelected(true);
            return view;
        }
    }

    /**
     * Same download and parse as on the first-start screen, but reads the AppDetail array, mapping
     * Icon, Name and Link into image, name and path and keeping id as is.
     */
    public void loadFeed()
    {
        arrImageList.clear();
        String line = "";
        String result = "";
        String allUrl;

        try {
            allUrl = getString(R.string.COMMON_URL);

            URL url  = new URL(allUrl);
            Log.d("hp",""+url);
            URLConnection conn = url.openConnection();
            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            line = in.readLine();
            while(line != null) {
                result += line;
                line = in.readLine();
            }
            in.close();

            JSONObject MainObject = new JSONObject(result);
            Log.d("Object",""+MainObject);
            // A missing key, or an element without one of the four fields, throws JSONException;
            // entries parsed before it remain and the rest are skipped.
            JSONArray json = MainObject.getJSONArray("AppDetail");
            JSONObject subObject;
            for(int i = 0; i < json.length(); i++) {
                subObject = json.getJSONObject(i);
                Log.d("Object1",""+subObject);

                ImageGeterSeter sch = new ImageGeterSeter();

                sch.setId(subObject.getString("id"));
                sch.setImage(subObject.getString("Icon"));
                sch.setName(subObject.getString("Name"));
                sch.setPath(subObject.getString("Link"));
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
     * Back here only closes this screen, returning to the activity beneath it, unlike the yes
     * button, which ends the whole process.
     */
    @Override
    public void onBackPressed() {

        finish();


    }
}
