/*
 * Wraps the FrameLayout root of view_mac_mq_external_link and its one required MqButton. There is
 * no inflate here, so callers pass an inflated root to bind, which throws NullPointerException
 * naming linkBtn when the button is missing.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import mqui.customview.MqButton;

/** View binding for the view_mac_mq_external_link layout: the link button, by id. */
public final class ExternalLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MqButton linkBtn;

  private ExternalLinkBinding(@NonNull FrameLayout rootView, @NonNull MqButton linkBtn) {
    this.rootView = rootView;
    this.linkBtn = linkBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalLinkBinding bind(@NonNull View rootView) {
    int id = R.id.linkBtn;
    MqButton linkBtn = ViewBindings.findChildViewById(rootView, id);
    if (linkBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the button is found, so a missing button is reported first.
    return new ExternalLinkBinding((FrameLayout) rootView, linkBtn);
  }
}
