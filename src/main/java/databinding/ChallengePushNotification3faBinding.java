/*
 * Gives the push-notification challenge screens typed access to the
 * challenge_push_notification_3fa layout: an alert view, two buttons, the more-options text and a
 * left and a right line view. Inflating ends in bind, which checks the six views in declaration
 * order and throws with the resource name of the first one it cannot find. The alert is held as an
 * MqAlert and each lookup's result is cast to its field's type on assignment. The layout must
 * therefore use that class, or a subclass, for that id, or binding fails with a
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import mqui.unapproved.customview.MqAlert;

/** View binding for the challenge_push_notification_3fa layout: the views the push-notification challenge screens look up, by id. */
public final class ChallengePushNotification3faBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MqAlert actionButtons;

  @NonNull
  public final Button verifyAnotherWayBtn;

  @NonNull
  public final Button resendVerificationBtn;

  @NonNull
  public final TextView txtMoreOption;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  private ChallengePushNotification3faBinding(@NonNull LinearLayout rootView, @NonNull MqAlert actionButtons, @NonNull Button verifyAnotherWayBtn, @NonNull Button resendVerificationBtn, @NonNull TextView txtMoreOption, @NonNull View leftLine, @NonNull View rightLine) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.verifyAnotherWayBtn = verifyAnotherWayBtn;
    this.resendVerificationBtn = resendVerificationBtn;
    this.txtMoreOption = txtMoreOption;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePushNotification3faBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePushNotification3faBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added with addView,
    // after the inflater has set its layout params from parent.
    View root = inflater.inflate(R.layout.challenge_push_notification_3fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePushNotification3faBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the checks decides which id is reported when several are missing:
      // actionButtons is checked first and rightLine last.
      id = R.id.actionButtons;
      MqAlert actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      // Both buttons are typed as Button, so the layout's views for these ids must be a Button or
      // a subclass of it.
      id = R.id.verifyAnotherWayBtn;
      Button verifyAnotherWayBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnotherWayBtn == null) {
        break missingId;
      }

      id = R.id.resendVerificationBtn;
      Button resendVerificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendVerificationBtn == null) {
        break missingId;
      }

      id = R.id.txtMoreOption;
      TextView txtMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreOption == null) {
        break missingId;
      }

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

      // Built only when all six views are present, and the root cast requires the layout's root to
      // be a LinearLayout.
      return new ChallengePushNotification3faBinding((LinearLayout) rootView, actionButtons, verifyAnotherWayBtn, resendVerificationBtn, txtMoreOption, leftLine, rightLine);
    }
    // The message joins a fixed prefix with the resource name, such as rightLine's name when only
    // that line is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
