/*
 * Inflates the video-list tab and binds a TabListAdapter, built with the tab_child row layout, to
 * its ObservableListView.
 */
package app.gallery.tabs;

import app.video.adapter.TabListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.videoeditor.videotomp3converter.R;

public class VideoListTab implements TabPage
{
    public View             rootView;
    public TabListAdapter   adapter;
    public ObservableListView listView;
    public VideoListTab(Context context, ViewGroup container, LayoutInflater inflater)
    {
        // attachToRoot is false, so the caller must add rootView to a parent itself.
        rootView = inflater.inflate(R.layout.tab_videolist, container, false);
        adapter = new TabListAdapter(context, R.layout.tab_child);
        listView=(ObservableListView) rootView.findViewById(R.id.ListView);
        listView.setAdapter(adapter);
    }

}
