/*
 * Builds a gallery screen inside a hosting activity. The constructor inflates the layout into the
 * given container, links a two-page pager to its tab strip, and makes the layout's toolbar the
 * activity's action bar, with a back icon that finishes the activity. Search is attached later
 * through bindSearchMenuItem. After that, every text change, submit and close reaches
 * toolbarListener as a query string, with an empty string on close. The scroll and click callbacks
 * do nothing.
 */
package app.gallery.tabs;

import app.video.adapter.GalleryPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.videoeditor.videotomp3converter.R;

public class GalleryView implements GalleryHost, ToolbarHost, View.OnClickListener ,SearchView.OnCloseListener ,SearchView.OnQueryTextListener, TabLayout.OnTabSelectedListener ,ObservableScrollViewCallbacks
{

    public View                      rootView;

    public AppBarLayout                appBarLayout;
    public Toolbar toolbar;
    public SearchView                   searchView;
    /**
     * Receives each search query. Nothing here assigns it, so the owner must set it before the
     * bound SearchView fires, or those callbacks fail on null.
     */
    public ToolbarHost.ToolbarListener toolbarListener;

    public ViewPager                        viewPager;
    public TabLayout tabLayout;
    public GalleryView(Context context, ViewGroup container)
    {

        // The context must be the hosting activity, because it is cast both to AppCompatActivity and to Activity.
        final AppCompatActivity baseActivity=(AppCompatActivity) context;

        // When a container is given and no attach flag is passed, inflate attaches the layout to
        // the container and returns the container itself. rootView is therefore the container, and
        // the lookups below search all of it.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_my_gallery, container);

        //views
        viewPager              = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(0);
        // Two titles, so the adapter is built for two pages, indices 0 and 1.
        CharSequence[] titles = {context.getResources().getString(R.string.folder_tab_name),context.getResources().getString(R.string.list_tab_name)};
        GalleryPagerAdapter galleryAdapter= new GalleryPagerAdapter(baseActivity.getSupportFragmentManager(),titles);
        viewPager.setAdapter(galleryAdapter);
        // Set after the adapter, so the screen opens on the second page, the one titled by
        // list_tab_name.
        viewPager.setCurrentItem(1);

        //set tab and ToolBar
        tabLayout              = (TabLayout)  rootView.findViewById(R.id.tablayout);
        appBarLayout=(AppBarLayout)  rootView.findViewById(R.id.appBarLayout);
        tabLayout.setupWithViewPager(viewPager);



        // The tab-selection listener is registered only on Lollipop and later, so on older
        // versions onTabSelected is never called from this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            tabLayout.addOnTabSelectedListener(this);
        }

        //tool bar
        toolbar =(Toolbar)  rootView.findViewById(R.id.tool_bar);
        // The toolbar becomes the action bar, so the activity's options menu is drawn on it; the
        // title is then cleared so only the icon and menu items show.
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setTitle((CharSequence) null);
        toolbar.setNavigationIcon(context.getResources().getDrawable(R.drawable.nav_ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Must receive a menu item whose action view is a SearchView, or the cast fails. The view
     * starts iconified and expands only when tapped.
     */
    public void bindSearchMenuItem(MenuItem item) {
        searchView = (SearchView) item.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns false in every state; it never consults searchView.
     */
    public boolean isSearchExpanded() {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        toolbarListener.onQueryChanged(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells SearchView the submit was handled, so it takes no default action of
        // its own.
        toolbarListener.onQueryChanged(query);
        return true;
    }

    /**
     * Closing the search shows the full lists again; returning false lets the search view collapse.
     */
    @Override
    public boolean onClose() {
        toolbarListener.onQueryChanged("");
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        // Only tabs outside the first three change the app bar background
        if (position != 0 && position != 1 && position != 2) {

            appBarLayout.setBackgroundResource(R.color.colorPrimary);
        }


    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
