/*
 * Holds the back icon, the code entry view, the error text, the change-challenge row and the next
 * text of the rolling-code MFA screen. inflate and bind both end in bind, which finds every view
 * by id under the given root and builds the binding only when all are present. The lookups run in
 * field order, so when several views are missing, the exception names only the first. The root is
 * kept as given and returned by getRoot.
 */
package au.com.valrevan.mfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.authentication.view.SmsCodeView;

/** View binding for the fragment_mfa_challange_enter_rolling_code layout: the views its screen looks up, by id. */
public final class FragmentMfaChallangeEnterRollingCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The layout must declare this id as an SmsCodeView, since the lookup returns it as that type.
   */
  @NonNull
  public final SmsCodeView smsCode;

  @NonNull
  public final TextView mfaErrorTextView;

  @NonNull
  public final LinearLayout layoutChangeChallenge;

  @NonNull
  public final TextView txtNext;

  private FragmentMfaChallangeEnterRollingCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull SmsCodeView smsCode, @NonNull TextView mfaErrorTextView, @NonNull LinearLayout layoutChangeChallenge, @NonNull TextView txtNext) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.smsCode = smsCode;
    this.mfaErrorTextView = mfaErrorTextView;
    this.layoutChangeChallenge = layoutChangeChallenge;
    this.txtNext = txtNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaChallangeEnterRollingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaChallangeEnterRollingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching, so inflate always returns the layout's own root, and
    // addView attaches it afterwards when attachToParent is true; that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa_challange_enter_rolling_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaChallangeEnterRollingCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing. The
    // lines after the block turn that id into its resource name for the exception.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.smsCode;
      SmsCodeView smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.mfaErrorTextView;
      TextView mfaErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (mfaErrorTextView == null) {
        break missingId;
      }

      id = R.id.layoutChangeChallenge;
      LinearLayout layoutChangeChallenge = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeChallenge == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      // The cast holds only while the layout's top view is a LinearLayout; any other root type
      // throws here.
      return new FragmentMfaChallangeEnterRollingCodeBinding((LinearLayout) rootView, btnBack, smsCode, mfaErrorTextView, layoutChangeChallenge, txtNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
