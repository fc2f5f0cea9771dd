/*
 * Backs a grid of video thumbnails, one row per name in the given list, and starts setting a video
 * wallpaper when a thumbnail is tapped. Rows are inflated once, sized from the screen's pixel size
 * and cached in a ViewHolder kept in the view's tag, then rebound on reuse. Each bind loads the
 * thumbnail through Glide from a raw resource looked up by the row's name. A tap stores that name
 * without ".mp4" in the static videoName1 and then calls
 * Wallpaper_List_Video_Activity.setVideoWallpaper().
 */
package galbevik.liveborderwallpaper.Custom_Wallpaper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import galbevik.liveborderwallpaper.R;

public class AnimationVideo_GalleryAdapter extends BaseAdapter {

    /**
     * Overwritten on every bind, so it holds the name of the row bound most recently, not the one
     * tapped.
     */
    public static String videoName;
    /**
     * Written only on a tap, just before setVideoWallpaper() is called.
     */
    public static String videoName1;
    Context context;
    String applicationname;
    int newheight, newwidth;
    List<String> videoList = new ArrayList<>();
    File[] listFile;
    LayoutInflater inflater;
    int width, height;

    public AnimationVideo_GalleryAdapter(Context c, List<String> videoList) {
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
        this.videoList = videoList;
        // Half the screen width, with height 100 px more; a 1080 px wide screen gives 540 by 640.
        width = c.getResources().getDisplayMetrics().widthPixels / 2;
        height = width + 100;
    }

    public int getCount() {
        // Reports one fewer row than the list holds, so the final name never gets a row.
        return videoList.size() - 1;
    }

    public String getItem(int position) {
        return videoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Uri targetUri;
        ViewHolder holder = null;

        // Sizing runs only for a newly inflated view; a recycled view keeps its sizes and reuses
        // the holder from its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row, null);
            holder = new ViewHolder();

            holder.imageview = convertView.findViewById(R.id.thumbnail);
            holder.img_play = convertView.findViewById(R.id.play_thumb);
            holder.frm = convertView.findViewById(R.id.frm);
            // The play icon scales with the screen from a 1080x1920 base: 92x92 there, and 61x61
            // on 720x1280 after integer division.
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 92) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 92) / 1920);
            playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.img_play.setLayoutParams(playParams);
            // The thumbnail is 490x690 on a 1080x1920 screen and scales the same way on other
            // sizes.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 490) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 690) / 1920);
            params1.setMargins(3, 3, 3, 3);
            holder.imageview.setLayoutParams(params1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed, and the view is returned as it stands.
        try {

            targetUri = Uri.parse(videoList.get(position));

            if (targetUri != null) {
                videoName = videoList.get(position).replace(".mp4", "");
                // thumbnail is loaded from the raw resource of the same name
                int rawId = context.getResources().getIdentifier(videoList.get(position), "raw", context.getPackageName());
                Glide.with(context)
                        .load(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId))
                        .into(holder.imageview);

                // The listener is set again on each bind so a recycled view captures its current
                // position rather than an earlier one.
                holder.imageview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Set before setVideoWallpaper() runs so the clicked row's name is in place
                        // when it is called.
                        videoName1 = videoList.get(position).replace(".mp4", "");

                        Wallpaper_List_Video_Activity.setVideoWallpaper();
                    }
                });
            }
        } catch (Exception ignored) {

        }
        return convertView;
    }

    class ViewHolder {
        SelectableRoundedImageView imageview;
        ImageView img_play;
        FrameLayout frm;
        TextView tv;
    }

}
