/*
 * Binds an already inflated item_travel_insurance_bottom_sheet tree to its policy number text and
 * button, terms text, policy link text and URL text. There is no inflate method here, so a holder
 * inflates the layout itself and passes the root to bind. bind looks up the five views in a fixed
 * order. It returns a binding holding all of them, or throws naming the first id it could not
 * find.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the item_travel_insurance_bottom_sheet layout: the views its holder looks up, by id. */
public final class TravelInsuranceBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView policyNumberText;

  @NonNull
  public final Button policyNumberButton;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView policyLinkText;

  @NonNull
  public final TextView urlText;

  private TravelInsuranceBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView policyNumberText, @NonNull Button policyNumberButton,
      @NonNull TextView termsText, @NonNull TextView policyLinkText, @NonNull TextView urlText) {
    this.rootView = rootView;
    this.policyNumberText = policyNumberText;
    this.policyNumberButton = policyNumberButton;
    this.termsText = termsText;
    this.policyLinkText = policyLinkText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelInsuranceBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it on the failed view. If policyNumberText and
    // policyNumberButton are found but termsText is not, the exception names termsText, and the
    // last two views are never searched.
    missingId: {
      id = R.id.policyNumberText;
      TextView policyNumberText = ViewBindings.findChildViewById(rootView, id);
      if (policyNumberText == null) {
        break missingId;
      }
      id = R.id.policyNumberButton;
      // Must be a Button, since the found view is taken as one.
      Button policyNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (policyNumberButton == null) {
        break missingId;
      }
      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }
      id = R.id.policyLinkText;
      TextView policyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (policyLinkText == null) {
        break missingId;
      }
      id = R.id.urlText;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }
      // All five views are non-null here. The root is cast to LinearLayout, which throws if the
      // layout's root is another type.
      return new TravelInsuranceBottomSheetBinding((LinearLayout) rootView, policyNumberText,
          policyNumberButton, termsText, policyLinkText, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
