/*
 * Wraps an inflated item_total_savings view and exposes its two savings rows and their balance
 * texts. bind is the only factory here, so callers pass a root they inflated themselves.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/**
 * View binding for the item_total_savings layout: a gift card savings row and a redeemed points
 * savings row, each with its balance. All four views are required.
 */
public final class ItemTotalSavingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGiftCard;

  @NonNull
  public final LinearLayout layoutRedeemPoint;

  @NonNull
  public final TextView txtGiftCardBalance;

  @NonNull
  public final TextView txtRedeemPointBalance;

  private ItemTotalSavingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutGiftCard,
      @NonNull LinearLayout layoutRedeemPoint, @NonNull TextView txtGiftCardBalance,
      @NonNull TextView txtRedeemPointBalance) {
    this.rootView = rootView;
    this.layoutGiftCard = layoutGiftCard;
    this.layoutRedeemPoint = layoutRedeemPoint;
    this.txtGiftCardBalance = txtGiftCardBalance;
    this.txtRedeemPointBalance = txtRedeemPointBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalSavingsBinding bind(@NonNull View rootView) {
    // The checks nest instead of using a labeled block. Each success reassigns id to the next one,
    // so when any check fails control drops to the throw with id naming the failing view.
    int id = R.id.layoutGiftCard;
    LinearLayout layoutGiftCard = ViewBindings.findChildViewById(rootView, id);
    if (layoutGiftCard != null) {
      id = R.id.layoutRedeemPoint;
      LinearLayout layoutRedeemPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemPoint != null) {
        id = R.id.txtGiftCardBalance;
        TextView txtGiftCardBalance = ViewBindings.findChildViewById(rootView, id);
        if (txtGiftCardBalance != null) {
          id = R.id.txtRedeemPointBalance;
          TextView txtRedeemPointBalance = ViewBindings.findChildViewById(rootView, id);
          if (txtRedeemPointBalance != null) {
            // Reached only when all four lookups succeed; the root itself must be a LinearLayout.
            return new ItemTotalSavingsBinding((LinearLayout) rootView, layoutGiftCard,
                layoutRedeemPoint, txtGiftCardBalance, txtRedeemPointBalance);
          }
        }
      }
    }
    // Example: with both rows found but txtGiftCardBalance absent, id is R.id.txtGiftCardBalance
    // and txtRedeemPointBalance is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
