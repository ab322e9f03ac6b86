/*
 * Holds the alert_item layout's FrameLayout root and its four required children. inflate inflates
 * the layout and passes the root to bind, and bind hands each id to required, which returns the
 * found view or throws. The private constructor runs only once every view is found, so no field of
 * a built binding is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the alert_item layout: the alert card, its indicator, icon and content container, by id. */
public final class AlertItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView alertCard;

  @NonNull
  public final View alertIndicator;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout layoutContentContainer;

  private AlertItemBinding(@NonNull FrameLayout rootView, @NonNull CardView alertCard,
      @NonNull View alertIndicator, @NonNull ImageView alertIcon,
      @NonNull LinearLayout layoutContentContainer) {
    this.rootView = rootView;
    this.alertCard = alertCard;
    this.alertIndicator = alertIndicator;
    this.alertIcon = alertIcon;
    this.layoutContentContainer = layoutContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // the root is left unattached for the caller to add.
    return bind(inflater.inflate(R.layout.alert_item, null, false));
  }

  @NonNull
  public static AlertItemBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right: the FrameLayout cast first, then the lookups in field
    // order, so the first missing view is the one named in the exception.
    return new AlertItemBinding((FrameLayout) rootView,
        required(rootView, R.id.alertCard),
        required(rootView, R.id.alertIndicator),
        required(rootView, R.id.alertIcon),
        required(rootView, R.id.layoutContentContainer));
  }

  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
