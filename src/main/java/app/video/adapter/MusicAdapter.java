/*
 * Binds a list of audio file paths to cards in a RecyclerView, showing each file's name and a size
 * in KB, MB or GB read from disk on every bind. Taps on the card and on its delete button go
 * through MusicItemClickListener and MusicItemDeleteListener, which carry the bound position and
 * cast this adapter's listeners to the music screen's handler types.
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

import com.videoeditor.videotomp3converter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The recycler view adapter listing audio files with their names and sizes.
 *
 */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; changes show only after the adapter is notified.
     */
    public ArrayList<String> paths;
    public final OnItemClickListener clickListener;
    public final OnItemDeleteListener deleteListener;

    /**
     * This is constructor of recycler view adapter.
     *
     * @param context Context of the current activity.
     * @param paths Paths of the audio files to show.
     */
    public MusicAdapter(Context context, ArrayList<String> paths,
                        OnItemClickListener clickListener, OnItemDeleteListener deleteListener) {
        this.paths = paths;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Declares no methods; MusicItemClickListener casts the object to MusicCreations.ClickHandler,
     * so it must implement that type.
     */
    public interface OnItemClickListener{
    }

    /**
     * Declares no methods; MusicItemDeleteListener casts the object to
     * MusicCreations.DeleteHandler, so it must implement that type.
     */
    public interface OnItemDeleteListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation_music, parent, false);
       return new MusicViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        File file = new File(this.paths.get(position));

        holder.titleView.setText(file.getName());
        // Fresh listeners capture this position on each bind, so a recycled card reports the
        // position it was last bound to.
        holder.card.setOnClickListener(new MusicItemClickListener(this,position));
        holder.deleteButton.setOnClickListener(new MusicItemDeleteListener(this,position));

        java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
        // File.length() returns 0 for a missing file, which shows as 0.00 KB.
        long sizeBytes = new File(this.paths.get(position)).length();
        String sizeText = "";
        // For 524,288 bytes the first test passes: 524,288 / 1024 = 512.00 KB; at 1024 GB or more
        // no branch matches and the text stays empty.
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
        return this.paths.size();
    }


    /**
     * This is holder of all the views of the recycler view layout contents.
     *
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder{
        public final TextView sizeView;
        public final TextView titleView;
        public final CardView card;
        public final ImageView deleteButton;

        /**
         * Finds each card view once, when the holder is created.
         */
        public MusicViewHolder(View convertView) {
            super(convertView);
            card = (CardView) convertView.findViewById(R.id.click_card);
            ImageView thumbnail = (ImageView) convertView.findViewById(R.id.img_icon);
            titleView = (TextView) convertView.findViewById(R.id.txt_video_hdr);
            sizeView = (TextView) convertView.findViewById(R.id.txt_video_size);
            deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
        }
    }
}
