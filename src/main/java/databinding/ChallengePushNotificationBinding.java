/*
 * Binds the challenge_push_notification layout, where the alternatives are plain text views rather
 * than buttons: the more-options text with a line on each side, the verify-another-way,
 * can't-access-other-device and send-SMS texts, and the alert header. bind checks all seven in a
 * fixed order inside a labelled block and throws, naming the first id it cannot find. Both inflate
 * overloads funnel into bind, so every path that yields a binding checks the whole set. Views
 * shared by name with the 3fa variant, such as leftLine and txtMoreOption, are looked up by the
 * same resource ids.
 */
package databinding;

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

/** View binding for the challenge_push_notification layout: the views its screen looks up, by id. */
public final class ChallengePushNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView txtMoreOption;

  @NonNull
  public final TextView txtVerifyAnotherWay;

  @NonNull
  public final TextView txtCantAccessOtherDevice;

  @NonNull
  public final TextView txtSendSms;

  @NonNull
  public final TextView txtAlertHeader;

  private ChallengePushNotificationBinding(@NonNull LinearLayout rootView, @NonNull View leftLine, @NonNull View rightLine, @NonNull TextView txtMoreOption, @NonNull TextView txtVerifyAnotherWay, @NonNull TextView txtCantAccessOtherDevice, @NonNull TextView txtSendSms, @NonNull TextView txtAlertHeader) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.txtMoreOption = txtMoreOption;
    this.txtVerifyAnotherWay = txtVerifyAnotherWay;
    this.txtCantAccessOtherDevice = txtCantAccessOtherDevice;
    this.txtSendSms = txtSendSms;
    this.txtAlertHeader = txtAlertHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.challenge_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePushNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so a break leaves the failing id in place; with
    // txtSendSms absent, the first five lookups succeed and the error names txtSendSms.
    missingId: {
      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.txtMoreOption;
      TextView txtMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreOption == null) {
        break missingId;
      }

      id = R.id.txtVerifyAnotherWay;
      TextView txtVerifyAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyAnotherWay == null) {
        break missingId;
      }

      id = R.id.txtCantAccessOtherDevice;
      TextView txtCantAccessOtherDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtCantAccessOtherDevice == null) {
        break missingId;
      }

      id = R.id.txtSendSms;
      TextView txtSendSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSendSms == null) {
        break missingId;
      }

      // txtAlertHeader is checked last, so it is reported only when every other view is present.
      id = R.id.txtAlertHeader;
      TextView txtAlertHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertHeader == null) {
        break missingId;
      }

      // Reached only once all seven lookups returned views, and the root must be a LinearLayout
      // for the cast to succeed.
      return new ChallengePushNotificationBinding((LinearLayout) rootView, leftLine, rightLine, txtMoreOption, txtVerifyAnotherWay, txtCantAccessOtherDevice, txtSendSms, txtAlertHeader);
    }
    // getResourceName gives the id's package, type and entry name, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
