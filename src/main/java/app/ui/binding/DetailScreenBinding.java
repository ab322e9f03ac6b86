package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;

import mqui.customview.MqButton;

/**
 * Holds typed references to the detail screen's views. bind fails if any one of them is absent
 * from the layout.
 */
public final class DetailScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final NestedScrollView bottomPanel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayoutCompat actionsContainer;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final View cutoutView;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final MBErrorStatusView errorView;

  @NonNull
  public final MqButton infoButton;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final ColorFilterImageView noticeIcon;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ConstraintLayout tabActions;

  @NonNull
  public final ContentBinding stateSwitcher;

  @NonNull
  public final ComposeView composeBgHost;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabLabel;

  private DetailScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView titleText, @NonNull final TextView descriptionText,
      @NonNull final TextView primaryLabel, @NonNull final TextView secondaryLabel,
      @NonNull final TextView primaryValue, @NonNull final TextView secondaryValue,
      @NonNull final NestedScrollView bottomPanel, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final LinearLayoutCompat actionsContainer, @NonNull final TextView sectionText,
      @NonNull final View cutoutView, @NonNull final View tabBackground,
      @NonNull final MBErrorStatusView errorView, @NonNull final MqButton infoButton,
      @NonNull final TextView noticeText, @NonNull final ColorFilterImageView noticeIcon,
      @NonNull final ImageView logoView, @NonNull final ConstraintLayout tabActions,
      @NonNull final ContentBinding stateSwitcher, @NonNull final ComposeView composeBgHost,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView tabLabel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
    this.bottomPanel = bottomPanel;
    this.bottomLayout = bottomLayout;
    this.actionsContainer = actionsContainer;
    this.sectionText = sectionText;
    this.cutoutView = cutoutView;
    this.tabBackground = tabBackground;
    this.errorView = errorView;
    this.infoButton = infoButton;
    this.noticeText = noticeText;
    this.noticeIcon = noticeIcon;
    this.logoView = logoView;
    this.tabActions = tabActions;
    this.stateSwitcher = stateSwitcher;
    this.composeBgHost = composeBgHost;
    this.recyclerView = recyclerView;
    this.tabLabel = tabLabel;
  }

  /**
   * Lookups run in declaration order. The first null breaks out with id set to that view's ID, so
   * the exception names only one missing view even when several are absent.
   */
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    TextView titleText;
    TextView descriptionText;
    TextView primaryLabel;
    TextView secondaryLabel;
    TextView primaryValue;
    TextView secondaryValue;
    NestedScrollView bottomPanel;
    ConstraintLayout bottomLayout;
    LinearLayoutCompat actionsContainer;
    TextView sectionText;
    View cutoutView;
    View tabBackground;
    MBErrorStatusView errorView;
    MqButton infoButton;
    TextView noticeText;
    ColorFilterImageView noticeIcon;
    ImageView logoView;
    ConstraintLayout tabActions;
    View stateSwitcherView;
    ContentBinding stateSwitcher;
    ComposeView composeBgHost;
    RecyclerView recyclerView;
    TextView tabLabel;
    missingId: {
      id = ViewIds.titleText;
      titleText = (TextView) ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      descriptionText = (TextView) ViewFinder.findChildView(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.primaryLabel;
      primaryLabel = (TextView) ViewFinder.findChildView(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ViewIds.secondaryLabel;
      secondaryLabel = (TextView) ViewFinder.findChildView(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = ViewIds.primaryValue;
      primaryValue = (TextView) ViewFinder.findChildView(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = ViewIds.secondaryValue;
      secondaryValue = (TextView) ViewFinder.findChildView(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = ViewIds.bottomPanel;
      bottomPanel = (NestedScrollView) ViewFinder.findChildView(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      bottomLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.actionsContainer;
      actionsContainer = (LinearLayoutCompat) ViewFinder.findChildView(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = ViewIds.sectionText;
      sectionText = (TextView) ViewFinder.findChildView(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // cutoutView and tabBackground stay plain Views with no cast, so a view of any type with
      // these IDs is accepted.
      id = ViewIds.cutoutView;
      cutoutView = ViewFinder.findChildView(rootView, id);
      if (cutoutView == null) {
        break missingId;
      }

      id = ViewIds.tabBackground;
      tabBackground = ViewFinder.findChildView(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = ViewIds.errorView;
      errorView = (MBErrorStatusView) ViewFinder.findChildView(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.infoButton;
      infoButton = (MqButton) ViewFinder.findChildView(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.noticeText;
      noticeText = (TextView) ViewFinder.findChildView(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = ViewIds.noticeIcon;
      noticeIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = ViewIds.logoView;
      logoView = (ImageView) ViewFinder.findChildView(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // tabActions is found under the contentLayout ID, which does not match its field name.
      // Renaming either side must keep them paired.
      id = ViewIds.contentLayout;
      tabActions = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
      if (tabActions == null) {
        break missingId;
      }

      // Only the nested layout's root is checked here. Its children are bound by
      // ContentBinding.bind, and any exception thrown there propagates instead of producing this
      // method's missing-view message.
      id = ViewIds.stateSwitcher;
      stateSwitcherView = ViewFinder.findChildView(rootView, id);
      if (stateSwitcherView == null) {
        break missingId;
      }
      stateSwitcher = ContentBinding.bind(stateSwitcherView);

      id = ViewIds.composeBgHost;
      composeBgHost = (ComposeView) ViewFinder.findChildView(rootView, id);
      if (composeBgHost == null) {
        break missingId;
      }

      id = ViewIds.detailRecycler;
      recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tabLabel;
      tabLabel = (TextView) ViewFinder.findChildView(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new DetailScreenBinding((ConstraintLayout) rootView, titleText, descriptionText,
          primaryLabel, secondaryLabel, primaryValue, secondaryValue, bottomPanel, bottomLayout,
          actionsContainer, sectionText, cutoutView, tabBackground, errorView, infoButton,
          noticeText, noticeIcon, logoView, tabActions, stateSwitcher, composeBgHost,
          recyclerView, tabLabel);
    }
    // Reached only through a break. getResourceName converts the int ID into a readable resource
    // name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates with no parent and leaves the view detached. With no parent, the root's layout_
   * attributes are not turned into layout params.
   */
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // parent is still used to build the root's layout params. Adding the view afterwards keeps
    // bind working on the inflated root.
    View rootView = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
