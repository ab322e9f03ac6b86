package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import au.com.valrevan.ui.Accounts.view.AccountSummaryView;
import au.com.valrevan.widget.CustomRoundCardView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class AccountSummaryBinding {
  private final LinearLayout rootLayout;

  public final AccountSummaryView summaryView;

  public final CustomRoundCardView cardView;

  public final Space spacer;

  private AccountSummaryBinding(LinearLayout rootLayout, AccountSummaryView summaryView,
      CustomRoundCardView cardView, Space spacer) {
    this.rootLayout = rootLayout;
    this.summaryView = summaryView;
    this.cardView = cardView;
    this.spacer = spacer;
  }

  /**
   * Resolves the three required children and stops at the first missing one, whose id the error
   * path turns into a resource name. rootView must be a LinearLayout; that cast comes last, after
   * every child was found.
   */
  public static AccountSummaryBinding bind(View rootView) {
    int id;
    id = ViewIds.summary_view;
    AccountSummaryView summaryView = (AccountSummaryView) ViewFinder.findChildViewById(rootView, id);
    if (summaryView != null) {
      id = ViewIds.card_view;
      CustomRoundCardView cardView = (CustomRoundCardView) ViewFinder.findChildViewById(rootView, id);
      if (cardView != null) {
        id = ViewIds.spacer;
        Space spacer = (Space) ViewFinder.findChildViewById(rootView, id);
        if (spacer != null) {
          return new AccountSummaryBinding((LinearLayout) rootView, summaryView, cardView, spacer);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
