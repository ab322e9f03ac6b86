/*
 * Holds the SMS code entry view, the error text, the change-challenge row, the send-SMS text, the
 * change-challenge text and the next text of the SMS MFA screen. The two inflate methods inflate
 * the layout and hand its root to bind. bind looks up each of the six views in turn and either
 * returns a binding holding all of them or throws, naming the first missing id. The screen then
 * reads the views through the public fields, and the root through getRoot.
 */
package au.com.valrevan.mfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.authentication.view.SmsCodeView;

/** View binding for the fragment_mfa_challange_enter_sms layout: the views its screen looks up, by id. */
public final class FragmentMfaChallangeEnterSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmsCodeView enterSmsCodeView;

  @NonNull
  public final TextView mfaErrorTextView;

  @NonNull
  public final LinearLayout layoutChangeChallenge;

  /**
   * Both txtSendSms and layoutChangeChallenge are required. A layout variant that drops either one
   * fails in bind rather than leaving a null field.
   */
  @NonNull
  public final TextView txtSendSms;

  @NonNull
  public final TextView txtChangeChallenge;

  @NonNull
  public final TextView txtNext;

  private FragmentMfaChallangeEnterSmsBinding(@NonNull LinearLayout rootView, @NonNull SmsCodeView enterSmsCodeView, @NonNull TextView mfaErrorTextView, @NonNull LinearLayout layoutChangeChallenge, @NonNull TextView txtSendSms, @NonNull TextView txtChangeChallenge, @NonNull TextView txtNext) {
    this.rootView = rootView;
    this.enterSmsCodeView = enterSmsCodeView;
    this.mfaErrorTextView = mfaErrorTextView;
    this.layoutChangeChallenge = layoutChangeChallenge;
    this.txtSendSms = txtSendSms;
    this.txtChangeChallenge = txtChangeChallenge;
    this.txtNext = txtNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaChallangeEnterSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaChallangeEnterSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root the parent's layout params without
    // adding it. The addView below does the attaching, so with attachToParent true the parent
    // can't be null.
    View root = inflater.inflate(R.layout.fragment_mfa_challange_enter_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaChallangeEnterSmsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup either yields a view or breaks out with id set to it. If txtChangeChallenge is
    // missing, for example, the first four lookups succeed, id is R.id.txtChangeChallenge, and the
    // exception message carries that id's resource name.
    missingId: {
      id = R.id.enterSmsCodeView;
      SmsCodeView enterSmsCodeView = ViewBindings.findChildViewById(rootView, id);
      if (enterSmsCodeView == null) {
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

      id = R.id.txtSendSms;
      TextView txtSendSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSendSms == null) {
        break missingId;
      }

      id = R.id.txtChangeChallenge;
      TextView txtChangeChallenge = ViewBindings.findChildViewById(rootView, id);
      if (txtChangeChallenge == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no field of the binding is ever null.
      return new FragmentMfaChallangeEnterSmsBinding((LinearLayout) rootView, enterSmsCodeView, mfaErrorTextView, layoutChangeChallenge, txtSendSms, txtChangeChallenge, txtNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
