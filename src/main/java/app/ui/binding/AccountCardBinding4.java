/*
 * Turns an already inflated card layout into typed references. bind looks up nine child views by
 * ID through ViewFinder in a fixed order, casts each to its expected widget type, and hands them
 * with the root CardView to the private constructor. The first lookup that returns null stops the
 * search, and the ID held at that moment names the missing view in the thrown
 * NullPointerException. The class offers only bind, so the caller inflates the layout and passes
 * its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.PillTextView;

public final class AccountCardBinding4 {
  /**
   * The root stays private and the class has no getRoot, so callers reach it only through the view
   * they passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RobotoTextView textHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textRewards;

  @NonNull
  public final TextView tagAction;

  @NonNull
  public final PillTextView textRewardsTag;

  @NonNull
  public final LinearLayout textRewardsContainer;

  @NonNull
  public final PillTextView textRewardsAction;

  @NonNull
  public final View dividerBottom;

  private AccountCardBinding4(@NonNull final CardView rootView,
      @NonNull final RobotoTextView textHeader, @NonNull final View divider,
      @NonNull final TextView textDesc, @NonNull final TextView textRewards,
      @NonNull final TextView tagAction, @NonNull final PillTextView textRewardsTag,
      @NonNull final LinearLayout textRewardsContainer,
      @NonNull final PillTextView textRewardsAction, @NonNull final View dividerBottom) {
    this.rootView = rootView;
    this.textHeader = textHeader;
    this.divider = divider;
    this.textDesc = textDesc;
    this.textRewards = textRewards;
    this.tagAction = tagAction;
    this.textRewardsTag = textRewardsTag;
    this.textRewardsContainer = textRewardsContainer;
    this.textRewardsAction = textRewardsAction;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Precondition: rootView must be a CardView whose subtree holds every listed ID, each with a
   * view of the cast type. A view of the wrong type fails with ClassCastException at its cast
   * instead of the missing-view exception.
   */
  public static AccountCardBinding4 bind(@NonNull View rootView) {
    int id;
    RobotoTextView textHeader;
    View divider;
    TextView textDesc;
    TextView textRewards;
    TextView tagAction;
    PillTextView textRewardsTag;
    LinearLayout textRewardsContainer;
    PillTextView textRewardsAction;
    View dividerBottom;
    // The labelled block is the single exit for failures. Each null check breaks out and skips the
    // return, so control falls through to the throw below with id still set to the lookup that
    // failed. For example, if headerText and separator are found but descText is not, id equals
    // ViewIds.descText when the message is built.
    missingId: {
      id = ViewIds.headerText;
      textHeader = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = ViewIds.separator;
      divider = ViewFinder.findChildView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.descText;
      textDesc = (TextView) ViewFinder.findChildView(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = ViewIds.rewardsText;
      textRewards = (TextView) ViewFinder.findChildView(rootView, id);
      if (textRewards == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      tagAction = (TextView) ViewFinder.findChildView(rootView, id);
      if (tagAction == null) {
        break missingId;
      }

      id = ViewIds.rewardsTag;
      textRewardsTag = (PillTextView) ViewFinder.findChildView(rootView, id);
      if (textRewardsTag == null) {
        break missingId;
      }

      id = ViewIds.rewardsContainer;
      textRewardsContainer = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (textRewardsContainer == null) {
        break missingId;
      }

      id = ViewIds.rewardsAction;
      textRewardsAction = (PillTextView) ViewFinder.findChildView(rootView, id);
      if (textRewardsAction == null) {
        break missingId;
      }

      id = ViewIds.dividerLine;
      dividerBottom = ViewFinder.findChildView(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast last, so a root that is not
      // a CardView fails only after every child was found.
      return new AccountCardBinding4((CardView) rootView, textHeader, divider, textDesc,
          textRewards, tagAction, textRewardsTag, textRewardsContainer, textRewardsAction,
          dividerBottom);
    }
    // getResourceName turns the numeric ID into its resource name for the message. The exception
    // is a NullPointerException even though the cause is a missing view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
