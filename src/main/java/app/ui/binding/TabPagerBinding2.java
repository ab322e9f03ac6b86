/*
 * Binds a LinearLayout that holds a TabLayout and a ViewPager2. bind finds the tab layout, then
 * the pager, and throws a NullPointerException naming the first missing id. inflate builds the
 * view from LayoutIds.tabPagerLayout, optionally adds it to a parent, then calls bind. Nothing
 * here connects the tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/** View binding for a layout with tabs and a pager. */
public final class TabPagerBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the child whose id is ViewIds.tabLayout.
   */
  @NonNull
  public final TabLayout creditCardRepaymentTabLayout;

  /**
   * Holds the child whose id is ViewIds.tabPager.
   */
  @NonNull
  public final ViewPager2 creditCardRepaymentViewPager;

  private TabPagerBinding2(@NonNull LinearLayout rootView, @NonNull TabLayout creditCardRepaymentTabLayout,
      @NonNull ViewPager2 creditCardRepaymentViewPager) {
    this.rootView = rootView;
    this.creditCardRepaymentTabLayout = creditCardRepaymentTabLayout;
    this.creditCardRepaymentViewPager = creditCardRepaymentViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View view) {
    int viewId;
    // If the tab layout is missing, the pager is never looked up, so the message names
    // ViewIds.tabLayout even when both views are absent.
    missingId: {
      viewId = ViewIds.tabLayout;
      final TabLayout creditCardRepaymentTabLayout;
      creditCardRepaymentTabLayout = (TabLayout) ViewBindings.findChildViewById(view, viewId);
      if (creditCardRepaymentTabLayout == null) {
        break missingId;
      }

      viewId = ViewIds.tabPager;
      final ViewPager2 creditCardRepaymentViewPager;
      creditCardRepaymentViewPager = (ViewPager2) ViewBindings.findChildViewById(view, viewId);
      if (creditCardRepaymentViewPager == null) {
        break missingId;
      }

      return new TabPagerBinding2((LinearLayout) view, creditCardRepaymentTabLayout, creditCardRepaymentViewPager);
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent, if given, only supplies layout params.
    final View view = inflater.inflate(LayoutIds.tabPagerLayout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
