/*
 * Wraps an inflated detail card and keeps typed references to fifteen children found by id, plus
 * the card itself, so callers reach each one through a final field instead of repeated lookups.
 * Instances come only from the static bind method. It looks up each child in a fixed order inside
 * a labeled block, and the first lookup that returns null jumps out of the block to a throw that
 * names the missing id. The card view passed to bind serves as both rootView and the public
 * detailCard field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;

/** View binding for a detail card layout. */
public final class CardDetailBinding {
  /**
   * Set by bind to the same card object that is stored in detailCard.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RobotoButton btnReview;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Holds the child whose id is ViewIds.detailBodyContainer.
   */
  @NonNull
  public final ConstraintLayout contentPendingAuthorisation;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Not looked up by id: bind casts the bound view itself to CardView, so this is the root card.
   */
  @NonNull
  public final CardView detailCard;

  /**
   * Holds the child whose id is ViewIds.detailTitle.
   */
  @NonNull
  public final RobotoTextView txt2;

  @NonNull
  public final RobotoTextView subtitleView;

  @NonNull
  public final RobotoTextView amountView;

  @NonNull
  public final RobotoTextView dateView;

  @NonNull
  public final RobotoTextView noteView;

  @NonNull
  public final RobotoTextView statusView;

  @NonNull
  public final RobotoTextView referenceView;

  @NonNull
  public final RobotoTextView feedbackView;

  /**
   * Private, so an instance is built only by bind, after every looked-up child has been checked
   * for null.
   */
  private CardDetailBinding(@NonNull CardView rootView, @NonNull RobotoButton btnReview,
      @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout contentPendingAuthorisation,
      @NonNull CardView summaryCard, @NonNull ConstraintLayout footerContainer,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull CardView detailCard,
      @NonNull RobotoTextView txt2, @NonNull RobotoTextView subtitleView,
      @NonNull RobotoTextView amountView, @NonNull RobotoTextView dateView,
      @NonNull RobotoTextView noteView, @NonNull RobotoTextView statusView,
      @NonNull RobotoTextView referenceView, @NonNull RobotoTextView feedbackView) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.headerContainer = headerContainer;
    this.contentPendingAuthorisation = contentPendingAuthorisation;
    this.summaryCard = summaryCard;
    this.footerContainer = footerContainer;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.detailCard = detailCard;
    this.txt2 = txt2;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.noteView = noteView;
    this.statusView = statusView;
    this.referenceView = referenceView;
    this.feedbackView = feedbackView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View view) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int viewId;
    // Labeled block used as a forward jump: any break missingId skips the return and lands on the
    // throw below.
    missingId: {
      viewId = ViewIds.detailActionButton;
      final RobotoButton btnReview;
      // ViewBindings.findChildViewById searches the children of view, so view itself is never
      // matched. A found view of another type makes the cast throw ClassCastException instead of
      // yielding null.
      btnReview = (RobotoButton) ViewBindings.findChildViewById(view, viewId);
      if (btnReview == null) {
        break missingId;
      }

      viewId = ViewIds.detailHeaderContainer;
      final ConstraintLayout headerContainer;
      headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
      if (headerContainer == null) {
        break missingId;
      }

      viewId = ViewIds.detailBodyContainer;
      final ConstraintLayout contentPendingAuthorisation;
      contentPendingAuthorisation = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
      if (contentPendingAuthorisation == null) {
        break missingId;
      }

      viewId = ViewIds.detailSummaryCard;
      final CardView summaryCard;
      summaryCard = (CardView) ViewBindings.findChildViewById(view, viewId);
      if (summaryCard == null) {
        break missingId;
      }

      viewId = ViewIds.detailFooterContainer;
      final ConstraintLayout footerContainer;
      footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
      if (footerContainer == null) {
        break missingId;
      }

      viewId = ViewIds.detailDividerOne;
      final View dividerOne;
      dividerOne = ViewBindings.findChildViewById(view, viewId);
      if (dividerOne == null) {
        break missingId;
      }

      viewId = ViewIds.detailDividerTwo;
      final View dividerTwo;
      dividerTwo = ViewBindings.findChildViewById(view, viewId);
      if (dividerTwo == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the lookup covers only children. The cast
      // sits after the divider lookups, so a root that is not a CardView fails with
      // ClassCastException only once the first seven children were found, and a missing earlier
      // child is reported first.
      final CardView detailCard = (CardView) view;

      // The lookup order decides which id is reported when several are absent; for example, if
      // both detailTitle and detailNote are missing, this step breaks first and the message names
      // detailTitle.
      viewId = ViewIds.detailTitle;
      final RobotoTextView txt2;
      txt2 = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txt2 == null) {
        break missingId;
      }

      viewId = ViewIds.detailSubtitle;
      final RobotoTextView subtitleView;
      subtitleView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (subtitleView == null) {
        break missingId;
      }

      viewId = ViewIds.detailAmount;
      final RobotoTextView amountView;
      amountView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (amountView == null) {
        break missingId;
      }

      viewId = ViewIds.detailDate;
      final RobotoTextView dateView;
      dateView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (dateView == null) {
        break missingId;
      }

      viewId = ViewIds.detailNote;
      final RobotoTextView noteView;
      noteView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (noteView == null) {
        break missingId;
      }

      viewId = ViewIds.detailStatus;
      final RobotoTextView statusView;
      statusView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (statusView == null) {
        break missingId;
      }

      viewId = ViewIds.detailReference;
      final RobotoTextView referenceView;
      referenceView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (referenceView == null) {
        break missingId;
      }

      viewId = ViewIds.detailFeedback;
      final RobotoTextView feedbackView;
      feedbackView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (feedbackView == null) {
        break missingId;
      }

      // detailCard is passed twice, once as the root and once for the public field, so both refer
      // to the same view.
      return new CardDetailBinding(detailCard, btnReview, headerContainer, contentPendingAuthorisation,
          summaryCard, footerContainer, dividerOne, dividerTwo, detailCard, txt2, subtitleView,
          amountView, dateView, noteView, statusView, referenceView, feedbackView);
    }
    // Reached only via a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String resourceName = view.getResources().getResourceName(viewId);
    // The failure surfaces as a NullPointerException, so callers that handle a missing view must
    // catch that type. No binding is built in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
