package app.gallery.tabs;

/**
 * This is only a type marker: neither it nor ToolbarListener declares any method.
 */
public interface ToolbarHost
{
    interface ToolbarListener
    {
    }
}
