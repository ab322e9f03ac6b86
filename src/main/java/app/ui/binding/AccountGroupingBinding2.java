package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.account.view.AccountGroupingAccountView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

/**
 * Typed references to a linear layout holding an account view, a rounded card, an icon and a
 * spaceForShadow. All are non-null after bind.
 */
public final class AccountGroupingBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountGroupingAccountView accountView;

  @NonNull
  public final CustomRoundCardView card;

  @NonNull
  public final ColorFilterImageView icon;

  @NonNull
  public final Space spaceForShadow;

  private AccountGroupingBinding2(@NonNull LinearLayout rootView,
      @NonNull AccountGroupingAccountView accountView, @NonNull CustomRoundCardView card,
      @NonNull ColorFilterImageView icon, @NonNull Space spaceForShadow) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.card = card;
    this.icon = icon;
    this.spaceForShadow = spaceForShadow;
  }

  @NonNull
  public static AccountGroupingBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.accountView;
      AccountGroupingAccountView accountView = (AccountGroupingAccountView) ViewLookup.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = ViewIds.card;
      CustomRoundCardView card = (CustomRoundCardView) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ColorFilterImageView icon = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The spaceForShadow field is bound to the accountSpacer id, not to spacer, so the layout must use
      // that name.
      id = ViewIds.accountSpacer;
      Space spaceForShadow = (Space) ViewLookup.findChildViewById(rootView, id);
      if (spaceForShadow == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException, but only after
      // all four children are found.
      return new AccountGroupingBinding2((LinearLayout) rootView, accountView, card, icon, spaceForShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
