/*
 * Binds a list of image file paths to cards in a RecyclerView. Each card shows a Glide-loaded
 * thumbnail, the file name and a size in KB, MB or GB read from disk on every bind. Taps on the
 * card and on its delete button go through ItemClickListener and ItemDeleteListener, which carry
 * the bound position and cast this adapter's listeners to the image screen's handler types.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoeditor.videotomp3converter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The recycler view adapter listing image files with their names and sizes.
 *
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The list is kept by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public ArrayList<String> imagePaths;
    public final OnItemClickListener clickListener;
    public final OnItemDeleteListener deleteListener;

    /**
     * This is constructor of recycler view adapter.
     *
     * @param context Context of the current activity.
     * @param imagePaths Paths of the image files to show.
     */
    public ImageAdapter(Context context, ArrayList<String> imagePaths,
                        OnItemClickListener clickListener, OnItemDeleteListener deleteListener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Declares no methods; ItemClickListener casts the object to ImageCreations.ClickHandler, so
     * it must implement that type too.
     */
    public interface OnItemClickListener{
    }

    /**
     * Declares no methods; ItemDeleteListener casts the object to ImageCreations.DeleteHandler, so
     * it must implement that type too.
     */
    public interface OnItemDeleteListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The parent supplies layout params while RecyclerView does the attaching.
       View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation_image, parent, false);
       return new ImageViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        // Glide loads the file at this path as a bitmap into the thumbnail view, off the main
        // thread.
        Glide.with(this.context)
                .load(this.imagePaths.get(position))
                .asBitmap()
                .into(holder.thumbnail);

           File file = new File(this.imagePaths.get(position));
        holder.titleView.setText(file.getName());
        // Fresh listeners capture this position on each bind, so a recycled card reports the
        // position it was last bound to.
        holder.card.setOnClickListener(new ItemClickListener(this,position));
        holder.deleteButton.setOnClickListener(new ItemDeleteListener(this,position));

        java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
        // File.length() returns 0 for a missing file, which shows as 0.00 KB.
        long sizeBytes = new File(imagePaths.get(position)).length();
        String sizeText = "";
        // For 1,572,864 bytes the first test fails (not under 1,048,576) and the second passes,
        // giving 1,572,864 / 1,048,576 = 1.50 MB; sizes of 1024 GB or more match no branch and
        // leave the text empty.
        if ((float)sizeBytes < 1024.0f * 1024) {
            sizeText = df.format((float)sizeBytes / 1024F) + " KB";
        } else if ((float)sizeBytes < (float)1024*1024*1024) {
            sizeText = df.format((float)sizeBytes / (1024f*1024f)) + " MB";
        } else if ((float)sizeBytes < ((float)1024 * 1024 * 1024) * 1024) {
            sizeText = df.format((float)sizeBytes / ((1024f*1024f)*1024f)) + " GB";
        }
        holder.sizeView.setText(sizeText);
    }

    @Override
    public int getItemCount() {
        // One card per path in the list.
        return this.imagePaths.size();
    }


    /**
     * This is holder of all the views of the recycler view layout contents.
     *
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder{
        public final TextView sizeView;
        public final TextView titleView;
        public final ImageView thumbnail;
        public final CardView card;
        public final ImageView deleteButton;

        /**
         * Finds each card view once, when the holder is created.
         */
        public ImageViewHolder(View convertView) {
            super(convertView);

            card = (CardView) convertView.findViewById(R.id.click_card);
            thumbnail = (ImageView) convertView.findViewById(R.id.img_icon);
            titleView = (TextView) convertView.findViewById(R.id.txt_video_hdr);
            sizeView = (TextView) convertView.findViewById(R.id.txt_video_size);
            deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
        }
    }
}
