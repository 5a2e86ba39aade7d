/*
 * Supplies the pages of the video list's pager and wires each page to the VideoListingActivity_ve
 * that hosts it. FolderPage registers itself as the host's ListingListener and asks to be
 * notified, and applyData then fills its expandable folder list. ListPage builds a VideoListTab,
 * hands the host a ListingPresenter around it, and asks for notification the same way. A tapped
 * video on either page sends its path to the host's openVideo.
 */
package app.video.adapter;

import abc.com.activity_ve.VideoListingActivity_ve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.videoeditor.videotomp3converter.R;

import java.util.ArrayList;

import app.core.listing.ListingListener;
import app.core.listing.ListingPresenter;
import app.gallery.tabs.VideoListTab;
import app.media.MediaData;

/**
 * The two pages of the video list: folders at position 0, the flat list at position 1. Each page
 * registers with the hosting VideoListingActivity_ve and hands tapped videos to its openVideo.
 */
public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public CharSequence[] titles;

    public GalleryPagerAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the folder page and every other position gets a ListPage, so with
        // two titles position 1 is the flat list.
        if (position == 0) {
            return new FolderPage();
        }
        return new ListPage();
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so it must hold one title per page.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The folders, each expanding to its videos.
     */
    public static class FolderPage extends Fragment implements ListingListener {

        public FolderExpandableAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final VideoListingActivity_ve activity = (VideoListingActivity_ve) getActivity();
            View rootView = inflater.inflate(R.layout.tab_folderlist, container, false);
            ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.folderListView);
            // applyData writes into adapter, so the adapter is created before the page registers
            // and asks to be notified.
            adapter = new FolderExpandableAdapter(activity);
            listView.setAdapter(adapter);
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    activity.openVideo((String) adapter.getChild(groupPosition, childPosition));
                    // Returning true marks the click as handled.
                    return true;
                }
            });
            activity.setListingListener(this);
            activity.notifyListingListener();
            return rootView;
        }

        /**
         * The folder map's keys are already in order, as SearchUtils.sortGroups left them.
         */
        @Override
        public void applyData(MediaData data) {
            // Folder order comes from the key set copied into a new list, while the child lists
            // are the filtered map itself, not a copy.
            adapter.folderPaths = new ArrayList<>(data.filteredGroups.keySet());
            adapter.childrenByFolder = data.filteredGroups;
            adapter.mediaCache = data;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * All videos in one list.
     */
    public static class ListPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final VideoListingActivity_ve activity = (VideoListingActivity_ve) getActivity();
            // A new tab is built each time this view is created, and its root view becomes the
            // page's view.
            final VideoListTab listTab = new VideoListTab(activity, container, inflater);
            listTab.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the tab adapter's items list as it is at the moment of
                    // the tap.
                    activity.openVideo(listTab.adapter.items.get(position));
                }
            });
            // Each creation of this view gives the host a new presenter that wraps the new tab.
            activity.setPresenter(new ListingPresenter(listTab));
            activity.notifyPresenter();
            return listTab.rootView;
        }
    }
}
