/*
 * Feeds an expandable list with one group per folder and one child row per video, reading all
 * shown values from a MediaData cache. folderPaths gives group order and childrenByFolder maps
 * each folder path to its video paths. None of folderPaths, childrenByFolder and mediaCache is set
 * here; they must be assigned before rows are drawn, since only the count methods check for null.
 * Child rows show title, size, resolution and duration, plus a thumbnail taken from the shared
 * ThumbnailCache or loaded by a background task behind a placeholder.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videoeditor.videotomp3converter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.MediaUtils;
import app.ads.ThumbnailCache;
import app.ads.ThumbnailDrawable;
import app.ads.ThumbnailTask;
import app.media.MediaData;

public class FolderExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * A group's position is its index in this list.
     */
    public ArrayList<String> folderPaths;
    /**
     * Must hold a list for every entry of folderPaths, or the lookups by folder path get null.
     */
    public HashMap<String, List<String>> childrenByFolder;
    /**
     * Every child path needs entries in titles, sizes, widths, heights, durations and ids; the
     * numeric ones are unboxed, so a missing entry throws.
     */
    public MediaData mediaCache;
    public Bitmap placeholderBitmap;

    public FolderExpandableAdapter(Context context) {
        this.context = context;

        // One blank 100x100 bitmap shared by every placeholder drawable instead of one per row.
        this.placeholderBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Override
    public  Object getChild(int groupPosition, int childPosition) {
        // Group position maps to a folder path, then the child position indexes that folder's
        // list.
        return this.childrenByFolder.get(this.folderPaths.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String videoPath = (String) getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows bring their holder
        // in the tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tab_child, parent, false);

            holder = new ChildViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.VideoTitleNew);
            holder.resolutionView = (TextView) convertView.findViewById(R.id.VideoResolutionNew);
            holder.sizeView = (TextView) convertView.findViewById(R.id.VideoSizeNew);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.VideoThumbnailNew);
            holder.durationView = (TextView) convertView.findViewById(R.id.VideoDurationNew);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.titleView.setText(this.mediaCache.titles.get(videoPath));
        // The Long size is turned into a decimal string for MediaUtils.formatSize.
        final String sizeString = this.mediaCache.sizes.get(videoPath).toString();
        holder.sizeView.setText(MediaUtils.formatSize(sizeString));

        int width = this.mediaCache.widths.get(videoPath);
        int height = this.mediaCache.heights.get(videoPath);

        holder.resolutionView.setText(width + "x" + height);

        long timeInMilliseconds = this.mediaCache.durations.get(videoPath);

        // For 3,725,000 ms: hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, shown as 1:2:5
        // with no zero padding.
        holder.durationView.setText(String.format("%d:%d:%d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)))
        );

        // The media id is passed to MediaUtils.isLoadNeeded and to the task.
        long id = this.mediaCache.ids.get(videoPath);
        Bitmap thumbnail = ThumbnailCache.getInstance().bitmaps.get(videoPath);

        // A cached bitmap is shown at once and no task starts.
        if (thumbnail != null) {
            holder.thumbnail.setImageBitmap(thumbnail);
        } else if (MediaUtils.isLoadNeeded(id, holder.thumbnail)) {

            // A task starts only when MediaUtils.isLoadNeeded returns true for this id and image
            // view; otherwise the view keeps what it already shows.
            ThumbnailTask loadGalleryImageTask = new ThumbnailTask(holder.thumbnail,
                    context.getContentResolver(), videoPath);

            // The blank placeholder goes on the view before the task starts, with the task given
            // to its drawable.
            ThumbnailDrawable placeholderDrawable = new ThumbnailDrawable(context.getResources(), placeholderBitmap, loadGalleryImageTask);

            holder.thumbnail.setImageDrawable(placeholderDrawable);

            // Task parameters are the media id as a string, then the file path.
            loadGalleryImageTask.execute(new String[]{String.valueOf(id), videoPath});
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Before childrenByFolder is set, every group reports no children.
        if (this.childrenByFolder == null) {
            return 0;
        } else {
            return this.childrenByFolder.get(this.folderPaths.get(groupPosition)).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.folderPaths.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // With folderPaths unset the list shows no groups.
        if (this.folderPaths == null) {
            return 0;
        } else {
            return this.folderPaths.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String path = this.folderPaths.get(groupPosition);
        int videoCountInFolder = this.getChildrenCount(groupPosition);
        int index = path.lastIndexOf("/");

        // For /storage/emulated/0/Movies the name is Movies and the path line below shows
        // /storage/emulated/0.
        String folderName = path.substring(index + 1);

        // Group rows keep no holder, so the three lookups below run on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tab_folderlist_parent, parent, false);
        }

        TextView folderNameview = (TextView) convertView.findViewById(R.id.parent_txt);
        TextView videoCount = (TextView) convertView.findViewById(R.id.videoCount);
        TextView folderPath = (TextView) convertView.findViewById(R.id.folder_path);

        folderNameview.setText(folderName);
        // Concatenation turns the count into text, because setText with an int would treat it as a
        // resource id.
        videoCount.setText(videoCountInFolder + "");
        folderPath.setText(path.substring(0, index));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for child click callbacks to fire.
        return true;
    }

    /**
     * Holds the child row's views and is stored in the row's tag.
     */
    public class ChildViewHolder {

        public ImageView thumbnail;
        public TextView titleView;
        public TextView resolutionView;
        public TextView sizeView;
        public TextView durationView;
    }
}
