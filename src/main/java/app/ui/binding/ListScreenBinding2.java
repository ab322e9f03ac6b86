/*
 * Inflates and binds a list screen layout rooted in a ConstraintLayout: app bar, error status,
 * icons, a RecyclerView, a nested header binding, a swipe refresh container, a toolbar, and title
 * and action views. The inflate overloads produce the root and pass it to bind, which performs
 * eleven ordered lookups, wraps the list_header view in FrameTextBinding, and throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.SimpleToolBar;

import com.google.android.material.appbar.AppBarLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ListScreenBinding2 {
  private final ConstraintLayout rootLayout;

  public final AppBarLayout appbar;

  /**
   * Bound from error_status_view, the same ID FormBinding stores as errorStatusView.
   */
  public final MBErrorStatusView errorState;

  public final AppCompatImageView iconView;

  public final DashboardBehaviorImageView behaviorImageView;

  /**
   * Bound from the generic recycler_view ID.
   */
  public final RecyclerView insightRecyclerViewSummary;

  /**
   * Nested binding over the list_header view, not a view itself.
   */
  public final FrameTextBinding listHeader;

  /**
   * Bound from header_image; actionImageView below is the same class but comes from
   * action_image_view.
   */
  public final ColorFilterImageView imageView;

  public final SwipeRefreshLayout refreshLayout;

  public final SimpleToolBar toolBar;

  public final RobotoTextView titleText;

  public final ColorFilterImageView actionImageView;

  private ListScreenBinding2(ConstraintLayout rootLayout, AppBarLayout appbar,
      MBErrorStatusView errorState, AppCompatImageView iconView,
      DashboardBehaviorImageView behaviorImageView, RecyclerView insightRecyclerViewSummary,
      FrameTextBinding listHeader, ColorFilterImageView imageView, SwipeRefreshLayout refreshLayout,
      SimpleToolBar toolBar, RobotoTextView titleText, ColorFilterImageView actionImageView) {
    this.rootLayout = rootLayout;
    this.appbar = appbar;
    this.errorState = errorState;
    this.iconView = iconView;
    this.behaviorImageView = behaviorImageView;
    this.insightRecyclerViewSummary = insightRecyclerViewSummary;
    this.listHeader = listHeader;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
    this.titleText = titleText;
    this.actionImageView = actionImageView;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no parent LayoutParams.
   */
  public static ListScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so inflate returns this layout's root, which bind needs;
    // attaching is done separately.
    View root = inflater.inflate(LayoutIds.list_screen_2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is guarded by the previous one, so the reported ID is the earliest missing one in
   * this order, not necessarily the only one.
   */
  public static ListScreenBinding2 bind(View rootView) {
    int id;
    id = ViewIds.app_bar;
    AppBarLayout appbar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
    if (appbar != null) {
      id = ViewIds.error_status_view;
      MBErrorStatusView errorState = (MBErrorStatusView) ViewFinder.findChildViewById(rootView, id);
      if (errorState != null) {
        id = ViewIds.icon_view;
        AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
        if (iconView != null) {
          id = ViewIds.behavior_image_view;
          DashboardBehaviorImageView behaviorImageView = (DashboardBehaviorImageView) ViewFinder.findChildViewById(rootView, id);
          if (behaviorImageView != null) {
            id = ViewIds.recycler_view;
            RecyclerView insightRecyclerViewSummary = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (insightRecyclerViewSummary != null) {
              id = ViewIds.list_header;
              // Found as a plain View since FrameTextBinding types its contents.
              View listHeader = ViewFinder.findChildViewById(rootView, id);
              if (listHeader != null) {
                // The header binding is built right away; if a later lookup such as toolbar fails,
                // this object is discarded with the rest.
                FrameTextBinding listHeader1 = FrameTextBinding.bind(listHeader);
                id = ViewIds.header_image;
                ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
                if (imageView != null) {
                  id = ViewIds.refresh_layout;
                  SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
                  if (refreshLayout != null) {
                    id = ViewIds.toolbar;
                    SimpleToolBar toolBar = (SimpleToolBar) ViewFinder.findChildViewById(rootView, id);
                    if (toolBar != null) {
                      id = ViewIds.list_title_text;
                      RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                      if (titleText != null) {
                        id = ViewIds.action_image_view;
                        ColorFilterImageView actionImageView = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
                        if (actionImageView != null) {
                          // The root is cast to ConstraintLayout only after all eleven lookups
                          // pass.
                          return new ListScreenBinding2((ConstraintLayout) rootView, appbar, errorState, iconView, behaviorImageView, insightRecyclerViewSummary, listHeader1, imageView, refreshLayout, toolBar, titleText, actionImageView);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Resolves the stored ID, e.g. refresh_layout if the swipe container is absent, into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
