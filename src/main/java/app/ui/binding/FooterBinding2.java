/*
 * Binds a footer laid out in a LinearLayout. bind finds the mandatoryFundsSummary child and wraps
 * it in a nested RootFrameBinding, then finds the footerAmount text view. It throws
 * NullPointerException naming the first of these IDs that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class FooterBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding built from the child view, not the view itself.
   */
  @NonNull
  public final RootFrameBinding mandatoryFundsSummary;

  @NonNull
  public final RobotoTextView amount;

  private FooterBinding2(@NonNull final LinearLayout rootView,
      @NonNull final RootFrameBinding mandatoryFundsSummary,
      @NonNull final RobotoTextView amount) {
    this.rootView = rootView;
    this.mandatoryFundsSummary = mandatoryFundsSummary;
    this.amount = amount;
  }

  public static FooterBinding2 bind(@NonNull View rootView) {
    int id;
    View mandatoryFundsSummaryView;
    RootFrameBinding mandatoryFundsSummary;
    RobotoTextView amount;
    missingId: {
      id = ViewIds.mandatoryFundsSummary;
      mandatoryFundsSummaryView = ViewFinder.findChildView(rootView, id);
      if (mandatoryFundsSummaryView == null) {
        break missingId;
      }
      // The nested bind runs before footerAmount is looked up, so any exception it throws surfaces
      // first.
      mandatoryFundsSummary = RootFrameBinding.bind(mandatoryFundsSummaryView);

      id = ViewIds.footerAmount;
      amount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new FooterBinding2((LinearLayout) rootView, mandatoryFundsSummary, amount);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
