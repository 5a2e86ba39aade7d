/*
 * Adds no members to TabPage; GalleryView implements it as a marker.
 */
package app.gallery.tabs;

public interface GalleryHost extends TabPage
{
}
