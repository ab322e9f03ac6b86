/*
 * Colours a SwipeRefreshLayout from app resources: the spinner background comes from one colour
 * resource and the spinner's cycling colours from an integer array.
 */
package au.com.valrevan.view;

import android.content.res.Resources;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.ArrayIds;
import theme.ColorRes;

/**
 * SwipeRefreshLayout styler
 */
public class SwipeRefreshStyler {

    /**
     * apply style to swipe refresh
     * @param swipeRefreshLayout SwipeRefreshLayout
     */

    public static void applyStyle(SwipeRefreshLayout swipeRefreshLayout) {
        Resources resources = swipeRefreshLayout.getContext().getResources();
        // The spinner steps through the colours in the array's order, and setColorSchemeColors
        // takes them as resolved colour values, not resource ids.
        int[] colorScheme = resources.getIntArray(ArrayIds.swipe_refresh_progress_colors);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(ColorRes.swipeRefreshBackground));
        swipeRefreshLayout.setColorSchemeColors(colorScheme);
    }
}
