/*
 * Gives typed access to the three required children of an account summary layout whose root is a
 * LinearLayout. bind looks them up in a fixed order, builds the holder only when every lookup
 * succeeds, and otherwise throws with the resource name of the first ID that came back null.
 */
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

  public final AccountSummaryView accountSummaryView;

  public final CustomRoundCardView accountViewContainer;

  public final Space space;

  private AccountSummaryBinding(LinearLayout rootLayout, AccountSummaryView accountSummaryView,
      CustomRoundCardView accountViewContainer, Space space) {
    this.rootLayout = rootLayout;
    this.accountSummaryView = accountSummaryView;
    this.accountViewContainer = accountViewContainer;
    this.space = space;
  }

  public static AccountSummaryBinding bind(View rootView) {
    // Tracks the ID currently being looked up, so after any failed check the message below names
    // exactly that view.
    int id;
    id = ViewIds.summary_view;
    AccountSummaryView accountSummaryView = (AccountSummaryView) ViewFinder.findChildViewById(rootView, id);
    if (accountSummaryView != null) {
      id = ViewIds.card_view;
      CustomRoundCardView accountViewContainer = (CustomRoundCardView) ViewFinder.findChildViewById(rootView, id);
      if (accountViewContainer != null) {
        id = ViewIds.space;
        Space space = (Space) ViewFinder.findChildViewById(rootView, id);
        if (space != null) {
          return new AccountSummaryBinding((LinearLayout) rootView, accountSummaryView, accountViewContainer, space);
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the int ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
