/*
 * Binds a layout rooted at a LinearLayout to a CirclePageIndicator and a ViewPager, looking up the
 * indicator first and the pager second. bind is the only factory, so the caller inflates the
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.pageindicator.CirclePageIndicator;

public final class PageIndicatorBinding {
    private final LinearLayout rootView;

    public final CirclePageIndicator indicator;

    public final ViewPager pager;

    private PageIndicatorBinding(LinearLayout rootView, CirclePageIndicator indicator,
            ViewPager pager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    public static PageIndicatorBinding bind(View rootView) {
        int id;
        id = ViewIds.indicator;
        // Looked up before the pager, so a layout missing both views reports ViewIds.indicator.
        CirclePageIndicator indicator = (CirclePageIndicator)ViewFinder.find(rootView, id);
        if (indicator != null) {
            id = ViewIds.indicatorPager;
            ViewPager pager = (ViewPager) ViewFinder.find(rootView, id);
            if (pager != null) {
                // The root is cast only after both children are found.
                return new PageIndicatorBinding((LinearLayout) rootView, indicator, pager);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
