package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Filters video paths by a search query and orders folder maps.
 */
public class SearchUtils {

    /**
     * Keeps, in order, the paths whose file name contains the query, ignoring case.
     */
    public static ArrayList<String> filterItems(String query, List<String> items) {
        String lowerQuery = query.toLowerCase();
        ArrayList<String> result = new ArrayList<>();
        for (String path : items) {
            if (path.substring(path.lastIndexOf('/') + 1).toLowerCase().contains(lowerQuery)) {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * Filters each folder's videos with filterItems; folders left without a video are dropped.
     */
    public static HashMap<String, List<String>> filterGroups(String query, HashMap<String, List<String>> groups) {
        HashMap<String, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
            List<String> children = filterItems(query, entry.getValue());
            if (!children.isEmpty()) {
                result.put(entry.getKey(), children);
            }
        }
        return result;
    }

    /**
     * Re-adds the entries in folder path order. The maps of MediaData and filterGroups are
     * LinkedHashMaps, which keep that order.
     */
    public static void sortGroups(HashMap<String, List<String>> groups) {
        TreeMap<String, List<String>> sorted = new TreeMap<>(groups);
        groups.clear();
        groups.putAll(sorted);
    }
}
