/*
 * Wraps the FrameLayout root of view_mac_mq_alert_card and its one required MqAlert. bind takes an
 * already inflated root, looks up alertCard with ViewBindings.findChildViewById, and throws
 * NullPointerException naming that id when it is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import mqui.unapproved.customview.MqAlert;

/** View binding for the view_mac_mq_alert_card layout: the alert card, by id. */
public final class MqAlertCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MqAlert alertCard;

  private MqAlertCardBinding(@NonNull FrameLayout rootView, @NonNull MqAlert alertCard) {
    this.rootView = rootView;
    this.alertCard = alertCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MqAlertCardBinding bind(@NonNull View rootView) {
    int id = R.id.alertCard;
    MqAlert alertCard = ViewBindings.findChildViewById(rootView, id);
    if (alertCard == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup: a root that is not a FrameLayout fails here with
    // ClassCastException, after a missing card would already have thrown.
    return new MqAlertCardBinding((FrameLayout) rootView, alertCard);
  }
}
