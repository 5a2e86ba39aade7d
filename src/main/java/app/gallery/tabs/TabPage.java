package app.gallery.tabs;

/**
 * Marks a page of the gallery's tabs.
 */
public interface TabPage
{
}
