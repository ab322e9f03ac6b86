/*
 * Keeps the views of a scam_call_settings tree: the activate button, the disclaimer and its text,
 * a progress bar, and two status texts. The inflate overloads build the tree and pass it to bind.
 * bind looks up the six views in order and returns a binding only when every one is present. On
 * the first miss it throws, with that view's resource name in the message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the scam_call_settings layout: the views ScamCallSettingsActivity looks up, by id. */
public final class ScamCallSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScamPhoneCallActivate;

  @NonNull
  public final View disclaimer;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scamPhoneCallActivePrompt;

  @NonNull
  public final TextView statusText;

  private ScamCallSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnScamPhoneCallActivate, @NonNull View disclaimer,
      @NonNull TextView disclaimerText, @NonNull ProgressBar progressBar,
      @NonNull TextView scamPhoneCallActivePrompt, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.btnScamPhoneCallActivate = btnScamPhoneCallActivate;
    this.disclaimer = disclaimer;
    this.disclaimerText = disclaimerText;
    this.progressBar = progressBar;
    this.scamPhoneCallActivePrompt = scamPhoneCallActivePrompt;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamCallSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScamCallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout params but not attached here.
    // Attaching happens below and only when asked, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.scam_call_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScamCallSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it always names the view that was just
    // missed. For example, with the button, disclaimer and disclaimerText found but no
    // progressBar, the exception names progressBar's resource.
    missingId: {
      id = R.id.btnScamPhoneCallActivate;
      Button btnScamPhoneCallActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnScamPhoneCallActivate == null) {
        break missingId;
      }
      id = R.id.disclaimer;
      // Typed as a plain View, so any widget carrying the disclaimer id satisfies this lookup.
      View disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }
      id = R.id.disclaimerText;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.scamPhoneCallActivePrompt;
      TextView scamPhoneCallActivePrompt = ViewBindings.findChildViewById(rootView, id);
      if (scamPhoneCallActivePrompt == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      // The six found views are handed over as they are. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ScamCallSettingsBinding((LinearLayout) rootView, btnScamPhoneCallActivate,
          disclaimer, disclaimerText, progressBar, scamPhoneCallActivePrompt, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
