/*
 * Holds the ddRow layout's children as typed fields, which bind fills once and which are never
 * reassigned. bind looks each child up under the given root, in a fixed order, through ViewFinder.
 * The private constructor is reached only from bind, after every lookup has returned a view, so a
 * DdRowBinding exists only with all seven children set. getRoot hands back the same root that bind
 * received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.widget.PillTextView;

/**
 * Typed references into the direct debit account row (the ddRow layout). Every listed child is
 * required.
 */
public final class DdRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAccountDescription;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final PillTextView tvPillRepayment;

  @NonNull
  public final PillTextView tvPillFee;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView accountCta;

  private DdRowBinding(@NonNull View rootView, @NonNull TextView tvAccountDescription,
      @NonNull TextView tvAccountName, @NonNull PillTextView tvPillRepayment,
      @NonNull PillTextView tvPillFee, @NonNull TextView tvAccountNumber,
      @NonNull View viewDivider, @NonNull TextView accountCta) {
    this.rootView = rootView;
    this.tvAccountDescription = tvAccountDescription;
    this.tvAccountName = tvAccountName;
    this.tvPillRepayment = tvPillRepayment;
    this.tvPillFee = tvPillFee;
    this.tvAccountNumber = tvAccountNumber;
    this.viewDivider = viewDivider;
    this.accountCta = accountCta;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each child by its id; a missing one fails with the id's name. */
  @NonNull
  public static DdRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a check breaks out of the labelled block, the code after
    // it therefore names the child that was missing, not the last one found.
    int id;
    missingId: {
      id = ViewIds.tvAccountDescription;
      // The cast runs before the null check. A null result passes the cast, but a view of another
      // class throws ClassCastException here instead of reaching the missing-id message.
      TextView tvAccountDescription = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvAccountDescription == null) break missingId;
      id = ViewIds.tvAccountName;
      TextView tvAccountName = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvAccountName == null) break missingId;
      id = ViewIds.tvPillRepayment;
      PillTextView tvPillRepayment = (PillTextView) ViewFinder.findChildView(rootView, id);
      if (tvPillRepayment == null) break missingId;
      id = ViewIds.tvPillFee;
      PillTextView tvPillFee = (PillTextView) ViewFinder.findChildView(rootView, id);
      if (tvPillFee == null) break missingId;
      id = ViewIds.tvAccountNumber;
      TextView tvAccountNumber = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvAccountNumber == null) break missingId;
      id = ViewIds.viewDivider;
      View viewDivider = ViewFinder.findChildView(rootView, id);
      if (viewDivider == null) break missingId;
      id = ViewIds.accountCta;
      TextView accountCta = (TextView) ViewFinder.findChildView(rootView, id);
      if (accountCta == null) break missingId;
      // Reached only after all seven lookups found a view; returning from inside the block skips
      // the throw below.
      return new DdRowBinding(rootView, tvAccountDescription, tvAccountName, tvPillRepayment,
          tvPillFee, tvAccountNumber, viewDivider, accountCta);
    }
    // Example: with tvPillFee absent, id here is ViewIds.tvPillFee. getResourceName gives its full
    // name in package:id/entry form, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
