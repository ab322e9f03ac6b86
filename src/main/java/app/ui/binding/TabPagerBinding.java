/*
 * Binds an already inflated LinearLayout root to its TabLayout and ViewPager children, which bind
 * finds by ViewIds.tabLayout and ViewIds.viewPager in that order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resources5.ViewIds;
import app.view.ViewFinder;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    private final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private TabPagerBinding(LinearLayout root, TabLayout tabLayout,
            ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        // id holds the ID being searched. If the tab layout is found but no ViewPager is, the
        // message names ViewIds.viewPager. If both are missing, it names ViewIds.tabLayout and the
        // second search never runs.
        missingId: {
            id = ViewIds.tabLayout;
            TabLayout tabLayout = ViewFinder.find(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager viewPager = ViewFinder.find(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new TabPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
