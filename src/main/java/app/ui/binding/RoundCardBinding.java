/*
 * Binds a card whose root is a CustomRoundCardView holding one title text, found under cardTitle.
 * bind throws NullPointerException naming cardTitle when that view is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class RoundCardBinding {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final RobotoTextView title;

  private RoundCardBinding(@NonNull final CustomRoundCardView rootView,
      @NonNull final RobotoTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public static RoundCardBinding bind(@NonNull View rootView) {
    int id;
    RobotoTextView title;
    missingId: {
      id = ViewIds.cardTitle;
      title = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after the title was found. A wrong root type is therefore reported
      // as ClassCastException rather than as a missing view.
      return new RoundCardBinding((CustomRoundCardView) rootView, title);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
