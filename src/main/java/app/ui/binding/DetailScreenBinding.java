/*
 * Binds the detail screen layout. inflate creates the view tree from LayoutIds.detailScreen and
 * always passes it to bind, which finds twenty-two views by ID, casts each to its widget type and
 * builds the binding on the ConstraintLayout root. One of those views, found under stateSwitcher,
 * is not stored directly: it is handed to ContentBinding.bind, and the resulting nested binding is
 * kept as loadingState. Any lookup that returns null ends the search and produces a
 * NullPointerException naming the resource ID being looked for at that point. getRoot returns the
 * same root that bind received.
 */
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

public final class DetailScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView adviserName;

  @NonNull
  public final TextView advisorNumberText;

  @NonNull
  public final TextView advisorText;

  @NonNull
  public final NestedScrollView contentAdvisor;

  /**
   * divider2 is a ConstraintLayout found under the bottomLayout ID, not a plain divider view.
   */
  @NonNull
  public final ConstraintLayout divider2;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final TextView bsb;

  @NonNull
  public final View cutoutView;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final MBErrorStatusView errorView;

  @NonNull
  public final MqButton submitButton;

  @NonNull
  public final TextView accNo;

  @NonNull
  public final ColorFilterImageView iconBack;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ConstraintLayout tabActions;

  /**
   * This field holds a nested binding rather than a view. It is built by ContentBinding.bind from
   * the stateSwitcher child, and anything that call throws is not caught here, so it propagates
   * out of this bind.
   */
  @NonNull
  public final ContentBinding loadingState;

  @NonNull
  public final ComposeView liveChatCardComposeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView accName;

  private DetailScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView titleText, @NonNull final TextView headerText,
      @NonNull final TextView detailsText, @NonNull final TextView adviserName,
      @NonNull final TextView advisorNumberText, @NonNull final TextView advisorText,
      @NonNull final NestedScrollView contentAdvisor, @NonNull final ConstraintLayout divider2,
      @NonNull final LinearLayoutCompat content, @NonNull final TextView bsb,
      @NonNull final View cutoutView, @NonNull final View tabBackground,
      @NonNull final MBErrorStatusView errorView, @NonNull final MqButton submitButton,
      @NonNull final TextView accNo, @NonNull final ColorFilterImageView iconBack,
      @NonNull final ImageView logoView, @NonNull final ConstraintLayout tabActions,
      @NonNull final ContentBinding loadingState, @NonNull final ComposeView liveChatCardComposeView,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView accName) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.headerText = headerText;
    this.detailsText = detailsText;
    this.adviserName = adviserName;
    this.advisorNumberText = advisorNumberText;
    this.advisorText = advisorText;
    this.contentAdvisor = contentAdvisor;
    this.divider2 = divider2;
    this.content = content;
    this.bsb = bsb;
    this.cutoutView = cutoutView;
    this.tabBackground = tabBackground;
    this.errorView = errorView;
    this.submitButton = submitButton;
    this.accNo = accNo;
    this.iconBack = iconBack;
    this.logoView = logoView;
    this.tabActions = tabActions;
    this.loadingState = loadingState;
    this.liveChatCardComposeView = liveChatCardComposeView;
    this.recyclerView = recyclerView;
    this.accName = accName;
  }

  /**
   * Lookups run in a fixed order and only the first missing ID is reported. Once one lookup fails,
   * the later IDs are not checked.
   */
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    TextView titleText;
    TextView headerText;
    TextView detailsText;
    TextView adviserName;
    TextView advisorNumberText;
    TextView advisorText;
    NestedScrollView contentAdvisor;
    ConstraintLayout divider2;
    LinearLayoutCompat content;
    TextView bsb;
    View cutoutView;
    View tabBackground;
    MBErrorStatusView errorView;
    MqButton submitButton;
    TextView accNo;
    ColorFilterImageView iconBack;
    ImageView logoView;
    ConstraintLayout tabActions;
    // stateSwitcherView is only a local. It is needed to build loadingState and is not kept as a
    // field.
    View stateSwitcherView;
    ContentBinding loadingState;
    ComposeView liveChatCardComposeView;
    RecyclerView recyclerView;
    TextView accName;
    missingId: {
      // Several fields are found under IDs with other names: headerText under descriptionText,
      // adviserName under secondaryLabel, tabActions under contentLayout, and so on. When renaming
      // either side, change the pair together.
      id = ViewIds.titleText;
      titleText = (TextView) ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      headerText = (TextView) ViewFinder.findChildView(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.primaryLabel;
      detailsText = (TextView) ViewFinder.findChildView(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = ViewIds.secondaryLabel;
      adviserName = (TextView) ViewFinder.findChildView(rootView, id);
      if (adviserName == null) {
        break missingId;
      }

      id = ViewIds.primaryValue;
      advisorNumberText = (TextView) ViewFinder.findChildView(rootView, id);
      if (advisorNumberText == null) {
        break missingId;
      }

      id = ViewIds.secondaryValue;
      advisorText = (TextView) ViewFinder.findChildView(rootView, id);
      if (advisorText == null) {
        break missingId;
      }

      id = ViewIds.bottomPanel;
      contentAdvisor = (NestedScrollView) ViewFinder.findChildView(rootView, id);
      if (contentAdvisor == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      divider2 = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.actionsContainer;
      content = (LinearLayoutCompat) ViewFinder.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.sectionText;
      bsb = (TextView) ViewFinder.findChildView(rootView, id);
      if (bsb == null) {
        break missingId;
      }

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
      submitButton = (MqButton) ViewFinder.findChildView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.noticeText;
      accNo = (TextView) ViewFinder.findChildView(rootView, id);
      if (accNo == null) {
        break missingId;
      }

      id = ViewIds.noticeIcon;
      iconBack = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = ViewIds.logoView;
      logoView = (ImageView) ViewFinder.findChildView(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // AmountBinding casts the view behind this same contentLayout ID to LinearLayout. Here it
      // must resolve to a ConstraintLayout within this screen's tree.
      id = ViewIds.contentLayout;
      tabActions = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
      if (tabActions == null) {
        break missingId;
      }

      id = ViewIds.stateSwitcher;
      stateSwitcherView = ViewFinder.findChildView(rootView, id);
      if (stateSwitcherView == null) {
        break missingId;
      }
      // ContentBinding.bind runs before the remaining lookups. If it throws, the compose host, the
      // recycler and the tab label are never looked up.
      loadingState = ContentBinding.bind(stateSwitcherView);

      id = ViewIds.composeBgHost;
      liveChatCardComposeView = (ComposeView) ViewFinder.findChildView(rootView, id);
      if (liveChatCardComposeView == null) {
        break missingId;
      }

      id = ViewIds.detailRecycler;
      recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tabLabel;
      accName = (TextView) ViewFinder.findChildView(rootView, id);
      if (accName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children and the nested binding
      // were resolved.
      return new DetailScreenBinding((ConstraintLayout) rootView, titleText, headerText,
          detailsText, adviserName, advisorNumberText, advisorText, contentAdvisor, divider2,
          content, bsb, cutoutView, tabBackground, errorView, submitButton,
          accNo, iconBack, logoView, tabActions, loadingState, liveChatCardComposeView,
          recyclerView, accName);
    }
    // For a failure at the stateSwitcher step, id names the switcher view itself, not anything
    // inside the nested binding.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters generated from a parent, and
   * the view is left unattached.
   */
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand. This way bind always receives
   * the layout's own root rather than the parent, while a non-null parent still supplies layout
   * parameters for the root.
   */
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      // Attaching only after inflation keeps rootView pointing at the inflated root. Parent must
      // be non-null whenever attachToParent is true.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
