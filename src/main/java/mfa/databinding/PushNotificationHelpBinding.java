/*
 * Binds the root and eight child views of the push_notification_help layout for
 * PushNotificationFragment. That fragment inflates the layout into its container without
 * attaching, drops its reference in onDestroyView, wires alert and verifyAnotherWayBtn to the view
 * model, and shows or hides txtMoreOption, leftLine and rightLine together. bind finds each view
 * by id below the root and fails at the first absent id, so a layout edit that drops or renames
 * any of these eight ids breaks every screen built on that fragment.
 */
package mfa.databinding;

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

/** View binding for the push_notification_help layout: the views the push-notification help screens look up, by id. */
public final class PushNotificationHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the MqAlert custom view, whose first button the fragment gives a click listener; the
   * layout must use that class under this id, or the lookup's result cannot be assigned.
   */
  @NonNull
  public final MqAlert alert;

  @NonNull
  public final LinearLayout layoutMessages;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button helpCentreButton;

  @NonNull
  public final Button verifyAnotherWayBtn;

  @NonNull
  public final TextView txtMoreOption;

  /**
   * leftLine and rightLine are plain Views that the fragment shows and hides together with
   * txtMoreOption.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  private PushNotificationHelpBinding(@NonNull LinearLayout rootView, @NonNull MqAlert alert,
      @NonNull LinearLayout layoutMessages, @NonNull TextView messageText,
      @NonNull Button helpCentreButton, @NonNull Button verifyAnotherWayBtn,
      @NonNull TextView txtMoreOption, @NonNull View leftLine, @NonNull View rightLine) {
    this.rootView = rootView;
    this.alert = alert;
    this.layoutMessages = layoutMessages;
    this.messageText = messageText;
    this.helpCentreButton = helpCentreButton;
    this.verifyAnotherWayBtn = verifyAnotherWayBtn;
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
  public static PushNotificationHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the call returns the layout's own root; it is attached below only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.push_notification_help, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one, so a null result leaves id
      // naming the missing view when the block is left.
      id = R.id.alert;
      MqAlert alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.layoutMessages;
      LinearLayout layoutMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessages == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.helpCentreButton;
      Button helpCentreButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCentreButton == null) {
        break missingId;
      }

      id = R.id.verifyAnotherWayBtn;
      Button verifyAnotherWayBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnotherWayBtn == null) {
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

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new PushNotificationHelpBinding((LinearLayout) rootView, alert, layoutMessages,
          messageText, helpCentreButton, verifyAnotherWayBtn, txtMoreOption, leftLine, rightLine);
    }
    // Converts the last id tried into its resource name for the message; the exception thrown is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
