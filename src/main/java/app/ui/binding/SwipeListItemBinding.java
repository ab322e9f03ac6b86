/*
 * Builds typed references to the views of a pending account row from an inflated row root. bind
 * looks up each view by id below that root through ViewFinder.findChildView, casts it to its
 * widget type and hands all of them to the private constructor. The included panel is kept as a
 * LinearItemBinding built on the panel view. A null lookup ends in a NullPointerException naming
 * that id's resource, so no view bind checks is null in a returned binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.widget.CustomRoundCardView;
import com.daimajia.swipe.SwipeLayout;

/**
 * Typed references to a pending account row: the new-style row (subtitle, amount, divider) and the
 * older swipeable row (title and divider, the card in a swipe layout over its cancel panel), with
 * the space after the last row. Every view is required.
 */
public final class SwipeListItemBinding {
  /**
   * The view bind was given, kept as it is and returned by getRoot; unlike the other fields it is
   * never looked up by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View newPendingLayout;

  @NonNull
  public final View pendingLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View pendingDivider;

  /**
   * A binding built over the panel view rather than the panel view itself; the view found by id is
   * not kept.
   */
  @NonNull
  public final LinearItemBinding includedPanel;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final CustomRoundCardView accountViewContainer;

  @NonNull
  public final Space space;

  /**
   * Private, so instances come only from bind, once every lookup has returned a view; it stores
   * the references without checking them.
   */
  private SwipeListItemBinding(@NonNull View rootView,
      @NonNull View newPendingLayout,
      @NonNull View pendingLayout,
      @NonNull TextView subtitleText,
      @NonNull TextView amountText,
      @NonNull View viewDivider,
      @NonNull TextView titleText,
      @NonNull View pendingDivider,
      @NonNull LinearItemBinding includedPanel,
      @NonNull SwipeLayout swipeLayout,
      @NonNull CustomRoundCardView accountViewContainer,
      @NonNull Space space) {
    this.rootView = rootView;
    this.newPendingLayout = newPendingLayout;
    this.pendingLayout = pendingLayout;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.viewDivider = viewDivider;
    this.titleText = titleText;
    this.pendingDivider = pendingDivider;
    this.includedPanel = includedPanel;
    this.swipeLayout = swipeLayout;
    this.accountViewContainer = accountViewContainer;
    this.space = space;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view in turn; the id of the first missing one is reported. */
  @NonNull
  public static SwipeListItemBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a break leaves the block it still holds the
    // id whose lookup failed.
    int id;
    // Labelled block: a null lookup breaks out to the error code after it, and success returns
    // from inside, so that code runs only when a view is missing.
    missingId: {
      id = ViewIds.newPendingLayout;
      View newPendingLayout = ViewFinder.findChildView(rootView, id);
      if (newPendingLayout == null) {
        break missingId;
      }
      id = ViewIds.pendingLayout;
      View pendingLayout = ViewFinder.findChildView(rootView, id);
      if (pendingLayout == null) {
        break missingId;
      }
      id = ViewIds.subtitleText;
      // The cast runs before the null check: null casts without error, but a view of another type
      // under this id throws ClassCastException instead of the missing-view error.
      TextView subtitleText = (TextView) ViewFinder.findChildView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.amountText;
      TextView amountText = (TextView) ViewFinder.findChildView(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = ViewIds.viewDivider;
      View viewDivider = ViewFinder.findChildView(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }
      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.pendingDivider;
      View pendingDivider = ViewFinder.findChildView(rootView, id);
      if (pendingDivider == null) {
        break missingId;
      }
      id = ViewIds.includedPanel;
      View includedPanelView = ViewFinder.findChildView(rootView, id);
      if (includedPanelView == null) {
        break missingId;
      }
      // The included cancel panel is bound on its own root, so its label is looked up there.
      LinearItemBinding includedPanel = LinearItemBinding.bind(includedPanelView);
      // Any exception from LinearItemBinding.bind above propagates directly, before this id and
      // the later ones are tried.
      id = ViewIds.swipeLayout;
      SwipeLayout swipeLayout = (SwipeLayout) ViewFinder.findChildView(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }
      id = ViewIds.accountViewContainer;
      CustomRoundCardView accountViewContainer = (CustomRoundCardView) ViewFinder.findChildView(rootView, id);
      if (accountViewContainer == null) {
        break missingId;
      }
      id = ViewIds.space;
      Space space = (Space) ViewFinder.findChildView(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; several share the type View or TextView, so
      // swapping two of them would still compile.
      return new SwipeListItemBinding(rootView, newPendingLayout, pendingLayout, subtitleText, amountText, viewDivider, titleText, pendingDivider, includedPanel, swipeLayout, accountViewContainer, space);
    }
    // getResourceName gives the id's full package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
