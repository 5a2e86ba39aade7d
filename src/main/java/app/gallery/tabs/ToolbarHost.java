package app.gallery.tabs;

/**
 * This is only a type marker; its ToolbarListener is told each new search query.
 */
public interface ToolbarHost
{
    interface ToolbarListener
    {
        void onQueryChanged(String query);
    }
}
