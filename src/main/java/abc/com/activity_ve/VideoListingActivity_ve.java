/*
 * Shows the gallery of videos, keeps its lists filtered by the toolbar search, and opens the
 * chosen video in an editor screen. MediaLoader loads the media in the background and hands each
 * result to onMediaLoaded. That method either filters the lists by the current query or restores
 * the full lists, then sorts the groups. It then pushes the data to the registered ListingListener
 * and to the presenter's tab adapter. The sort order is kept in the "sort_type" preference, and
 * changing it restarts the loader. The presenter and listener may register before or after the
 * first load, because each push is skipped until both sides exist.
 */
package abc.com.activity_ve;

import app.video.adapter.TabListAdapter;
import app.core.listing.ListingListener;
import app.core.listing.ListingPresenter;
import app.media.MediaData;
import app.ads2.MediaLoader;
import app.ads.AdManager;
import app.ads.EditorSession;
import app.ads.SearchHost;
import app.ads.SearchListener;
import app.ads.SearchUtils;
import app.gallery.tabs.GalleryView;
import app.gallery.tabs.ToolbarHost;
import app.gallery.tabs.VideoListTab;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.videoeditor.videotomp3converter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VideoListingActivity_ve extends AppCompatActivity implements SearchListener.OpenListener, SearchHost {

    /**
     * Last text typed in the toolbar search; onMediaLoaded filters with it while searching is
     * true.
     */
    public String searchQuery;
    public ListingListener listingListener;
    public ListingPresenter listingPresenter;
    /**
     * True while a non-blank query is active; decides whether freshly loaded data is filtered or
     * shown in full.
     */
    public boolean searching;
    public MediaLoader mediaLoader;
    public GalleryView galleryView;
    /**
     * Read once in onCreate and used only to choose which sort item is checked when the menu is
     * built.
     */
    public int sortType;
    /**
     * Latest loaded data, null until the first load; its filtered collections are refilled in
     * place or replaced by search results.
     */
    public MediaData listingData;

    @Override
    public void onMediaLoaded(MediaData data) {
        listingData = data;
        if (searching) {
            listingData.filteredItems = SearchUtils.filterItems(searchQuery, listingData.paths);
            listingData.filteredGroups = SearchUtils.filterGroups(searchQuery, listingData.folders);
        } else {
            ArrayList<String> filteredItems = listingData.filteredItems;
            if (filteredItems != null) {
                filteredItems.clear();
            }
            listingData.filteredItems.addAll(listingData.paths);
            HashMap<String, List<String>> filteredGroups = listingData.filteredGroups;
            if (filteredGroups != null) {
                filteredGroups.clear();
            }
            listingData.filteredGroups.putAll(listingData.folders);
        }
        // Sorting after either branch gives the groups the same order whether or not a search is
        // active.
        SearchUtils.sortGroups(listingData.filteredGroups);
        notifyListingListener();
        notifyPresenter();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context before the activity uses it, so views inflated here get the
        // wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * Saves the choice under "sort_type" so onCreate reads it next time. It then sets the loader's
     * sortMode and restarts loader 0 with the loader as its callbacks. The reload reaches
     * onMediaLoaded, which shows the new order.
     */
    public final void applySortType(int type) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putInt("sort_type", type);
        edit.apply();
        MediaLoader mediaLoader = this.mediaLoader;
        mediaLoader.sortMode = type;
        mediaLoader.activity.getLoaderManager().restartLoader(0, null, mediaLoader);
    }

    public void notifyListingListener() {
        // Does nothing until both a listener has registered and data has loaded.
        if (!(this.listingListener == null || this.listingData == null)) {
            this.listingListener.applyData(this.listingData);
        }
    }

    /**
     * Hands the data to the presenter and to its list tab's adapter, then asks the adapter to
     * redraw.
     */
    public void notifyPresenter() {
        if (this.listingPresenter != null && this.listingData != null) {
            this.listingPresenter.listingData = this.listingData;
            VideoListTab videoListTab = this.listingPresenter.listTab;
            ArrayList<String> items = this.listingData.filteredItems;
            TabListAdapter tabListAdapter = videoListTab.adapter;
            // The adapter holds the same list object as filteredItems. A search replaces that
            // list, so the adapter's reference must be reassigned on every push.
            tabListAdapter.items = items;
            tabListAdapter.listingData = this.listingData;
            tabListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null before onCreate has run.
     */
    public GalleryView getListingView() {
        return this.galleryView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.galleryView = new GalleryView(this, null);
        // The gallery view builds its own layout; its root view becomes the activity's content.
        setContentView(this.galleryView.rootView);
        // With no stored value, sort type 3 is used, and onCreateOptionsMenu's default case also
        // checks that item.
        this.sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_type", 3);
        this.mediaLoader = new MediaLoader(this, this.sortType);
        // The listener is set after construction, so the first result can only reach onMediaLoaded
        // once this line has run.
        this.mediaLoader.listener = this;
        // An interstitial is requested on every creation of this screen.
        AdManager.showInterstitial(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.galleryView.bindSearchMenuItem(menu.findItem(R.id.action_search));
        // A blank or whitespace-only query ends the search and restores the full lists. Any other
        // text replaces the filtered collections with new filtered ones. This path does the same
        // work as onMediaLoaded, but pushes to the presenter before the listener.
        this.galleryView.toolbarListener = new ToolbarHost.ToolbarListener() {
            @Override
            public void onQueryChanged(String query) {
                // The query is stored before any branch, so a later load filters with it even when
                // this call returns early.
                searchQuery = query;
                // Before the first load only the query is kept; onMediaLoaded filters with it.
                if (listingData == null) {
                    searching = !query.trim().equals("");
                    return;
                }
                if (query.trim().equals("")) {
                    searching = false;
                    listingData.filteredItems.clear();
                    listingData.filteredItems.addAll(listingData.paths);
                    listingData.filteredGroups.clear();
                    listingData.filteredGroups.putAll(listingData.folders);
                } else {
                    searching = true;
                    listingData.filteredItems = SearchUtils.filterItems(query, listingData.paths);
                    listingData.filteredGroups = SearchUtils.filterGroups(query, listingData.folders);
                }
                // Groups are sorted here as in onMediaLoaded, so both paths show the same group
                // order.
                SearchUtils.sortGroups(listingData.filteredGroups);
                ListingPresenter presenter = listingPresenter;
                if (presenter != null) {
                    presenter.listingData = listingData;
                    VideoListTab videoListTab = presenter.listTab;
                    ArrayList<String> items = listingData.filteredItems;
                    TabListAdapter tabListAdapter = videoListTab.adapter;
                    tabListAdapter.items = items;
                    tabListAdapter.listingData = listingData;
                    tabListAdapter.notifyDataSetChanged();
                }
                if (listingListener != null) {
                    listingListener.applyData(listingData);
                }
            }
        };

        // Sort types: 0/1 name, 2/3 date, 4/5 size (ascending/descending)
        switch (this.sortType) {
            case 0:
                menu.findItem(R.id.sort_name_asc).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.sort_name_dsc).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.sort_date_asc).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.sort_date_dsc).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.sort_size_asc).setChecked(true);
                break;
            case 5:
                menu.findItem(R.id.sort_size_dsc).setChecked(true);
                break;
            // Any stored value outside 0–5 checks date descending.
            default:
                menu.findItem(R.id.sort_date_dsc).setChecked(true);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each sort item saves its code through applySortType and marks itself checked.
        switch (menuItem.getItemId()) {
            case R.id.sort_date_asc:
                applySortType(2);
                menuItem.setChecked(true);
                break;
            case R.id.sort_date_dsc:
                applySortType(3);
                menuItem.setChecked(true);
                break;
            case R.id.sort_name_asc:
                applySortType(0);
                menuItem.setChecked(true);
                break;
            case R.id.sort_name_dsc:
                applySortType(1);
                menuItem.setChecked(true);
                break;
            case R.id.sort_size_asc:
                applySortType(4);
                menuItem.setChecked(true);
                break;
            case R.id.sort_size_dsc:
                applySortType(5);
                menuItem.setChecked(true);
                break;
            // The search and up items sort nothing.
            case R.id.action_search:
            case android.R.id.home:
                break;
            // Any other item id falls back to sort type 3.
            default:
                applySortType(3);
                menuItem.setChecked(true);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Registering does not push data; the presenter sees data on the next load or query change.
     */
    public void setPresenter(ListingPresenter presenter) {
        this.listingPresenter = presenter;
    }

    /**
     * Registering does not push data; the listener gets it on the next load or query change.
     */
    public void setListingListener(ListingListener listener) {
        this.listingListener = listener;
    }

    @Override
    public void openVideo(String path) {
        EditorSession.videoUri = Uri.parse(path);
        if (EditorSession.editorMode == 15) {
            if (EditorSession.videoUri != null) {
                Intent intent = new Intent(this, VideoAudioMixerActivity_ve.class);
                intent.putExtra("VideoPath", path);
                startActivity(intent);
            }
        } else if (EditorSession.editorMode == 2) {
            Intent intent = new Intent(this, TrimVideoAvity_ve.class);
            intent.putExtra("TrimVideoPath", path);
            startActivity(intent);
        } else if (EditorSession.editorMode == 4) {
            // VideoToAudioActivity_ve reads this "TrimVideoPath" extra in its onCreate.
            Intent intent = new Intent(this, VideoToAudioActivity_ve.class);
            intent.putExtra("TrimVideoPath", path);
            startActivity(intent);
        } else if (EditorSession.videoUri != null) {
            startActivity(new Intent(this, VideoEdittivity_ve.class));
        }

    }
}
