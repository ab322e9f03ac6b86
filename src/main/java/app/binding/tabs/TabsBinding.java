/*
 * Binds the layout TabsLayoutIds.tabsLayout, pairing its TabLayout and ViewPager, found under
 * TabsViewIds IDs, with a LinearLayout root. inflate inflates the layout, attaches it to parent if
 * asked and calls bind. bind throws a NullPointerException naming the first missing ID and casts
 * the root last. Unlike the screen bindings, this class has no one-argument inflate and no
 * getRoot.
 */
package app.binding.tabs;

import app.resources.ids.TabsLayoutIds;
import app.resources.ids.TabsViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import viewbinding.ViewFinder;

public final class TabsBinding {

    private final LinearLayout rootView;

    /** Tab layout. */
    public final TabLayout tabLayout;

    /** View pager. */
    public final ViewPager viewpager;

    private TabsBinding(
            final LinearLayout rootView,
            final TabLayout tabLayout,
            final ViewPager viewpager
    ) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    /** Binds a TabsBinding instance to the given view tree. */
    public static TabsBinding bind(final View rootView) {
        TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, TabsViewIds.tabLayoutId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(TabsViewIds.tabLayoutId));
        }

        ViewPager viewpager = (ViewPager) ViewFinder.findChildViewById(rootView, TabsViewIds.viewPagerId);
        if (viewpager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(TabsViewIds.viewPagerId));
        }

        return new TabsBinding((LinearLayout) rootView, tabLayout, viewpager);
    }

    /** Inflates and binds. */
    public static TabsBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToParent true needs a non-null parent. The inflater never attaches, so bind
        // receives the layout root.
        View root = inflater.inflate(TabsLayoutIds.tabsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
