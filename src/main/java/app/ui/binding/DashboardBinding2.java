/*
 * Binds the dashboard layout by finding nineteen required children by id under a ConstraintLayout
 * root and keeping them in final fields. One of those fields is a nested ContentBinding built from
 * an included sub-layout. bind does the lookups in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. inflate builds the view from LayoutIds.dashboardLayout,
 * optionally adds it to a parent, then delegates to bind; the one-argument inflate is the same
 * call with no parent and no attachment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/** View binding for the dashboard layout. */
public final class DashboardBinding2 {
  /**
   * The ConstraintLayout passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoButton actionButton;

  /**
   * Holds the child whose id is ViewIds.dashboardIconFirst.
   */
  @NonNull
  public final ImageView imgAuth1;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  /**
   * Holds the row whose id is ViewIds.dashboardRowFirst; the next two fields hold
   * dashboardRowSecond and dashboardRowThird in the same way.
   */
  @NonNull
  public final LinearLayout layoutInstallAuthenticator;

  @NonNull
  public final LinearLayout layoutLearnMore;

  @NonNull
  public final LinearLayout layoutHeaderContainer;

  /**
   * Holds the child whose id is ViewIds.mainContainer, an id that StickyButtonBinding3 also looks
   * up, there as a RelativeLayout.
   */
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  /**
   * Holds the row whose id is ViewIds.dashboardRowFourth.
   */
  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout rowFifth;

  /**
   * Binding of the included sub-layout, built from the view found under
   * ViewIds.dashboardIncludedContent; there is no separate field for that view.
   */
  @NonNull
  public final ContentBinding includedBinding;

  /**
   * Holds the child whose id is ViewIds.dashboardLabelFirst.
   */
  @NonNull
  public final RobotoTextView textViewActivateAuthAppInstruction;

  /**
   * Holds the child whose id is ViewIds.valueLabel.
   */
  @NonNull
  public final RobotoTextView labelSecond;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DashboardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RobotoButton actionButton, @NonNull ImageView imgAuth1,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull ImageView iconFifth, @NonNull LinearLayout layoutInstallAuthenticator,
      @NonNull LinearLayout layoutLearnMore, @NonNull LinearLayout layoutHeaderContainer,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull LinearLayout layoutFooter, @NonNull LinearLayout rowFifth,
      @NonNull ContentBinding includedBinding, @NonNull RobotoTextView textViewActivateAuthAppInstruction,
      @NonNull RobotoTextView labelSecond, @NonNull View dividerFirst,
      @NonNull View dividerSecond, @NonNull View dividerThird) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imgAuth1 = imgAuth1;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.layoutInstallAuthenticator = layoutInstallAuthenticator;
    this.layoutLearnMore = layoutLearnMore;
    this.layoutHeaderContainer = layoutHeaderContainer;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.layoutFooter = layoutFooter;
    this.rowFifth = rowFifth;
    this.includedBinding = includedBinding;
    this.textViewActivateAuthAppInstruction = textViewActivateAuthAppInstruction;
    this.labelSecond = labelSecond;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding2 bind(@NonNull View view) {
    // Tracks the id being sought, so the throw below can name the missing view.
    int viewId;
    // Any break from this block skips the return and falls through to the throw. The order of the
    // steps sets which id is reported when several views are missing: if both dashboardIconThird
    // and dashboardRowFifth are absent, the iconThird lookup breaks first and its name is
    // reported.
    missingId: {
      viewId = ViewIds.dashboardActionButton;
      final RobotoButton actionButton;
      actionButton = (RobotoButton) ViewBindings.findChildViewById(view, viewId);
      if (actionButton == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardIconFirst;
      final ImageView imgAuth1;
      imgAuth1 = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (imgAuth1 == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardIconSecond;
      final ImageView iconSecond;
      iconSecond = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (iconSecond == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardIconThird;
      final ImageView iconThird;
      iconThird = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (iconThird == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardIconFourth;
      final ImageView iconFourth;
      iconFourth = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (iconFourth == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardIconFifth;
      final ImageView iconFifth;
      iconFifth = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (iconFifth == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardRowFirst;
      final LinearLayout layoutInstallAuthenticator;
      layoutInstallAuthenticator = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (layoutInstallAuthenticator == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardRowSecond;
      final LinearLayout layoutLearnMore;
      layoutLearnMore = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (layoutLearnMore == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardRowThird;
      final LinearLayout layoutHeaderContainer;
      layoutHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (layoutHeaderContainer == null) {
        break missingId;
      }

      // The FrameLayout cast needs the view at ViewIds.mainContainer to be a FrameLayout in this
      // layout; any other type gives ClassCastException, not the missing-view exception.
      viewId = ViewIds.mainContainer;
      final FrameLayout frameFirst;
      frameFirst = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
      if (frameFirst == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardFrameSecond;
      final FrameLayout frameSecond;
      frameSecond = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
      if (frameSecond == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardRowFourth;
      final LinearLayout layoutFooter;
      layoutFooter = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (layoutFooter == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardRowFifth;
      final LinearLayout rowFifth;
      rowFifth = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (rowFifth == null) {
        break missingId;
      }

      // The include is found as a plain View first, so a missing include is reported under
      // dashboardIncludedContent before ContentBinding.bind is reached.
      viewId = ViewIds.dashboardIncludedContent;
      final View includedView;
      includedView = ViewBindings.findChildViewById(view, viewId);
      if (includedView == null) {
        break missingId;
      }
      // Runs right after the include lookup, so if ContentBinding.bind throws, none of the label
      // and divider lookups below run.
      final ContentBinding includedBinding = ContentBinding.bind(includedView);

      viewId = ViewIds.dashboardLabelFirst;
      final RobotoTextView textViewActivateAuthAppInstruction;
      textViewActivateAuthAppInstruction = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (textViewActivateAuthAppInstruction == null) {
        break missingId;
      }

      viewId = ViewIds.valueLabel;
      final RobotoTextView labelSecond;
      labelSecond = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (labelSecond == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardDividerFirst;
      final View dividerFirst;
      dividerFirst = ViewBindings.findChildViewById(view, viewId);
      if (dividerFirst == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardDividerSecond;
      final View dividerSecond;
      dividerSecond = ViewBindings.findChildViewById(view, viewId);
      if (dividerSecond == null) {
        break missingId;
      }

      viewId = ViewIds.dashboardDividerThird;
      final View dividerThird;
      dividerThird = ViewBindings.findChildViewById(view, viewId);
      if (dividerThird == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nineteen lookups.
      return new DashboardBinding2((ConstraintLayout) view, actionButton, imgAuth1, iconSecond,
          iconThird, iconFourth, iconFifth, layoutInstallAuthenticator, layoutLearnMore, layoutHeaderContainer, frameFirst, frameSecond,
          layoutFooter, rowFifth, includedBinding, textViewActivateAuthAppInstruction, labelSecond, dividerFirst, dividerSecond,
          dividerThird);
    }
    // Reached only by a break; getResourceName renders viewId as a package:type/entry string for
    // the message.
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means nothing is attached, and layout attributes on the layout's root
    // element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView below does the
    // attaching.
    final View view = inflater.inflate(LayoutIds.dashboardLayout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after any attachment, so if a child is missing, the exception is thrown with the
    // view already added to parent.
    return bind(view);
  }
}
