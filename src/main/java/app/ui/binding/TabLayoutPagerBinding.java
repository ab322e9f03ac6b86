/*
 * Binds a LinearLayout that contains a TabLayout and a ViewPager, found by ViewIds.tabLayout and
 * ViewIds.viewPager. bind searches for them in that order and throws NullPointerException naming
 * the first missing ID. With no inflate method, the caller has to supply an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resources5.ViewIds;
import app.view.ViewFinder;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPagerBinding {
    private final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private TabLayoutPagerBinding(LinearLayout root, TabLayout tabLayout,
            ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static TabLayoutPagerBinding bind(View rootView) {
        int id;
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

            // The LinearLayout cast runs after both lookups, so a root of another type fails here
            // with ClassCastException.
            return new TabLayoutPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
