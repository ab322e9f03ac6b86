/*
 * Binds the payment_bottom_sheet_v2 layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id and builds the binding only when every
 * lookup succeeds. The lookups run in a fixed order inside a labelled block, and the id variable
 * always holds the id being sought, so the first missing view is the one named in the thrown
 * exception. getRoot returns the FrameLayout root, which bind assumes when it casts.
 */
package au.com.valrevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the payment_bottom_sheet_v2 layout: the payment options in rows, the payment agreements count, and the footer. */
public final class PaymentBottomSheetV2Binding implements ViewBinding {
  /**
   * The layout's outer FrameLayout, kept private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout insetsLayout;

  @NonNull
  public final LinearLayout externalPayeesFab;

  @NonNull
  public final LinearLayout internalTransfersFab;

  @NonNull
  public final LinearLayout marketplaceFab;

  @NonNull
  public final LinearLayout scheduledPaymentsFab;

  @NonNull
  public final LinearLayout paymentAgreementsFab;

  /**
   * Declared as a TextView, unlike the LinearLayout rows around it, so the view with this id must
   * be a TextView or the assignment in bind fails its cast.
   */
  @NonNull
  public final TextView paymentAgreementCount;

  @NonNull
  public final LinearLayout payeesAndBillersFab;

  @NonNull
  public final LinearLayout rowFourth;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private PaymentBottomSheetV2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout insetsLayout, @NonNull LinearLayout externalPayeesFab, @NonNull LinearLayout internalTransfersFab, @NonNull LinearLayout marketplaceFab, @NonNull LinearLayout scheduledPaymentsFab, @NonNull LinearLayout paymentAgreementsFab, @NonNull TextView paymentAgreementCount, @NonNull LinearLayout payeesAndBillersFab, @NonNull LinearLayout rowFourth, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.insetsLayout = insetsLayout;
    this.externalPayeesFab = externalPayeesFab;
    this.internalTransfersFab = internalTransfersFab;
    this.marketplaceFab = marketplaceFab;
    this.scheduledPaymentsFab = scheduledPaymentsFab;
    this.paymentAgreementsFab = paymentAgreementsFab;
    this.paymentAgreementCount = paymentAgreementCount;
    this.payeesAndBillersFab = payeesAndBillersFab;
    this.rowFourth = rowFourth;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBottomSheetV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBottomSheetV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns this layout's own root and not
    // parent. Parent only supplies the layout params, and the view is added by hand below when
    // asked.
    View root = inflater.inflate(R.layout.payment_bottom_sheet_v2, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBottomSheetV2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out to the error path after it, skipping the
    // constructor.
    missingId: {
      id = R.id.insetsLayout;
      // findChildViewById searches the views below rootView for the id.
      LinearLayout insetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (insetsLayout == null) {
        break missingId;
      }
      id = R.id.externalPayeesFab;
      LinearLayout externalPayeesFab = ViewBindings.findChildViewById(rootView, id);
      if (externalPayeesFab == null) {
        break missingId;
      }
      id = R.id.internalTransfersFab;
      LinearLayout internalTransfersFab = ViewBindings.findChildViewById(rootView, id);
      if (internalTransfersFab == null) {
        break missingId;
      }
      id = R.id.marketplaceFab;
      LinearLayout marketplaceFab = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceFab == null) {
        break missingId;
      }
      id = R.id.scheduledPaymentsFab;
      LinearLayout scheduledPaymentsFab = ViewBindings.findChildViewById(rootView, id);
      if (scheduledPaymentsFab == null) {
        break missingId;
      }
      id = R.id.paymentAgreementsFab;
      LinearLayout paymentAgreementsFab = ViewBindings.findChildViewById(rootView, id);
      if (paymentAgreementsFab == null) {
        break missingId;
      }
      id = R.id.paymentAgreementCount;
      TextView paymentAgreementCount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAgreementCount == null) {
        break missingId;
      }
      id = R.id.payeesAndBillersFab;
      LinearLayout payeesAndBillersFab = ViewBindings.findChildViewById(rootView, id);
      if (payeesAndBillersFab == null) {
        break missingId;
      }
      id = R.id.rowFourth;
      LinearLayout rowFourth = ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // Reached only when all ten lookups have found a view. The cast requires rootView to be this
      // layout's FrameLayout root.
      return new PaymentBottomSheetV2Binding((FrameLayout) rootView, insetsLayout, externalPayeesFab, internalTransfersFab, marketplaceFab, scheduledPaymentsFab, paymentAgreementsFab, paymentAgreementCount, payeesAndBillersFab, rowFourth, footerText);
    }
    // id still holds the id whose lookup failed. For example, if marketplaceFab is absent, the
    // message carries its full resource name in the form package:id/marketplaceFab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
