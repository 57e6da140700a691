/*
 * Static tables describing five tabs by position: a string resource for the name, a Fragment, and
 * an identifier string, plus two switches that map an identifier to a display title and to a key.
 * Position i in tabNames, fragments and tabIds describes the same tab, so the three must change
 * together. getTabCount counts only tabNames.
 */
package com.callator.firetv.utils;

import android.app.Fragment;

import com.callator.firetv.R;
import com.callator.firetv.fragment.ForecastFragment;
import com.callator.firetv.fragment.MapsFragment;
import com.callator.firetv.fragment.SettingsFragment;
import com.callator.firetv.fragment.TodayFragment;
import com.callator.firetv.fragment.VideoFragment;

import java.util.HashMap;

public class TabManager {

    final private static int[] tabNames = {
            R.string.tab_name_1,
            R.string.tab_name_2,
            R.string.tab_name_3,
            R.string.tab_name_4,
            R.string.tab_name_5
    };
    /**
     * Created once when the class loads; getFragment returns these same instances on every call.
     */
    private final static Fragment[] fragments = {
            new TodayFragment(),
            new ForecastFragment(),
            new MapsFragment(),
            new VideoFragment(),
            new SettingsFragment()
    };
    /**
     * Keys are tab positions 0 to 4, matching the arrays above.
     */
    private final static HashMap<Integer, String> tabIds = new HashMap<>();

    static {
        tabIds.put(0, "15821903");
        tabIds.put(1, "15821917");
        tabIds.put(2, "15821920");
        tabIds.put(3, "15821921");
        tabIds.put(4, "15821923");
    }

    public static int getTabCount() {
        return tabNames.length;
    }

    public static int getTabName(int index) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, as does getFragment.
        return tabNames[index];
    }

    public static String getTabTitle(String tabId) {
        String tabTitle;
        // Unknown identifiers give an empty title.
        switch (tabId) {
            case "15821903":
                tabTitle = "Now";
                break;
            case "15821917":
                tabTitle = "Forecast Summary";
                break;
            case "15821920":
                tabTitle = "Maps";
                break;
            case "15821921":
                tabTitle = "Video";
                break;
            case "15821923":
                tabTitle = "User Preferences";
                break;
            default:
                tabTitle = "";
        }
        return tabTitle;
    }

    public static Fragment getFragment(final int index) {
        return fragments[index];
    }

    public static String getTabKey(String tabId) {
        String tabKey;
        // Keys match the titles except for the forecast tab, whose key has no space; unknown
        // identifiers give an empty string.
        switch (tabId) {
            case "15821903":
                tabKey = "Now";
                break;
            case "15821917":
                tabKey = "ForecastSummary";
                break;
            case "15821920":
                tabKey = "Maps";
                break;
            case "15821921":
                tabKey = "Video";
                break;
            case "15821923":
                tabKey = "User Preferences";
                break;
            default:
                tabKey = "";
        }
        return tabKey;
    }

    public static String getTabId(final int index) {
        // A position with no entry returns null.
        return tabIds.get(index);
    }
}
