package app.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.MediaData;

/**
 * The flat list of videos. items and listingData are set after construction. Rows are drawn by a
 * FolderExpandableAdapter that holds the whole list as its one folder, so both pages show the same
 * row.
 */
public class TabListAdapter extends ArrayAdapter<String> {

    public ArrayList<String> items;
    public MediaData listingData;
    public FolderExpandableAdapter rowAdapter;

    public TabListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        rowAdapter = new FolderExpandableAdapter(context);
        rowAdapter.folderPaths = new ArrayList<>();
        rowAdapter.folderPaths.add("");
        rowAdapter.childrenByFolder = new HashMap<String, List<String>>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowAdapter.childrenByFolder.put("", items);
        rowAdapter.mediaCache = listingData;
        return rowAdapter.getChildView(0, position, false, convertView, parent);
    }
}
