package app.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The loaded videos. paths and folders (folder path to its video paths) hold everything;
 * filteredItems and filteredGroups are the same two collections after the search filter. The other
 * maps are keyed by video path.
 */
public class MediaData {

    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<String> filteredItems = new ArrayList<>();
    // LinkedHashMaps, so that SearchUtils.sortGroups can order their keys.
    public HashMap<String, List<String>> folders = new LinkedHashMap<>();
    public HashMap<String, List<String>> filteredGroups = new LinkedHashMap<>();
    public HashMap<String, Integer> ids = new HashMap<>();
    public HashMap<String, String> titles = new HashMap<>();
    public HashMap<String, Long> sizes = new HashMap<>();
    public HashMap<String, Integer> widths = new HashMap<>();
    public HashMap<String, Integer> heights = new HashMap<>();
    public HashMap<String, Integer> durations = new HashMap<>();
}
