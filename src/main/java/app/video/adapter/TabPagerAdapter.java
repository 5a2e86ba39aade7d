package app.video.adapter;

public class TabPagerAdapter extends c.j.a.m {

    //Count number of tabs
    public int pageCount;

    /**
     * Constructor take fragment-manager and number of tab to operate the data.
     *
     * @param fm fragment-manager
     * @param pageCount number of tab
     */
    public TabPagerAdapter(c.j.a.g_2 fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    /**
     * This method is used to find the numbers of list to be displayed.
     *
     * @return number of tab
     */
    @Override
    public int a() {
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
    public CharSequence a(int position) {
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
}
