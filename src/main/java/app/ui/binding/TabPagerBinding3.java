/*
 * Binds a layout rooted at a LinearLayout to a ViewPager2 and a TabLayout. inflate loads
 * LayoutIds.tabPager and hands the root to bind, which looks up the pager before the tabs. Only
 * the three-argument inflate is offered, so callers must pass a parent or null explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 {
    private final LinearLayout rootView;

    public final ViewPager2 pager;

    public final TabLayout tabs;

    private TabPagerBinding3(LinearLayout rootView, ViewPager2 pager, TabLayout tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout parameters during inflation; attachment happens separately
     * through addView, so bind gets the inflated root.
     */
    public static TabPagerBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing pager stops the lookup before the tabs are searched, and the throw names
     * ViewIds.pager.
     */
    public static TabPagerBinding3 bind(View rootView) {
        int id;
        id = ViewIds.pager;
        ViewPager2 pager = (ViewPager2) ViewFinder.find(rootView, id);
        if (pager != null) {
            id = ViewIds.tabs;
            TabLayout tabs = (TabLayout) ViewFinder.find(rootView, id);
            if (tabs != null) {
                return new TabPagerBinding3((LinearLayout) rootView, pager, tabs);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
