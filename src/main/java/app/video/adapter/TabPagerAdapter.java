package app.video.adapter;

import app.creations.ImageCreations;
import app.creations.MusicCreations;
import app.creations.VideoCreations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    //Count number of tabs
    public int pageCount;

    /**
     * Constructor take fragment-manager and number of tab to operate the data.
     *
     * @param fm fragment-manager
     * @param pageCount number of tab
     */
    public TabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    /**
     * This method is used to find the numbers of list to be displayed.
     *
     * @return number of tab
     */
    @Override
    public int getCount() {
        // Only positions 0 to 2 have their own titles. With a count above 3, every extra tab is
        // titled "Videos".
        return pageCount;
    }

    /**
     * This method is used to display tab content.
     *
     * @param position to get position
     * @return title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "My Videos";
            case 1:
                return "My Music";
            case 2:
                return "My Images";
            default:
                return "Videos";
        }
    }

    /**
     * Position 0 lists the videos, 1 the music, and 2 (or any other) the images.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new VideoCreations();
            case 1:
                return new MusicCreations();
            default:
                return new ImageCreations();
        }
    }
}
