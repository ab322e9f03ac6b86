/*
 * Binds one bullet_text_row, a bullet view and its text inside a LinearLayout root. Both inflate
 * overloads end in bind, which looks up the bullet and then the text and throws, naming the first
 * one it cannot find, so a returned binding has both fields set.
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

/** View binding for the bullet_text_row layout: the views its holders look up, by id. */
public final class BulletTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bullet;

  @NonNull
  public final TextView bulletText;

  private BulletTextRowBinding(@NonNull LinearLayout rootView, @NonNull View bullet, @NonNull TextView bulletText) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.bulletText = bulletText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row comes back unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bullet_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bullet is bound as a plain View, so a view of any type with this id satisfies the lookup.
      id = R.id.bullet;
      View bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = R.id.bulletText;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout fails here with
      // a ClassCastException.
      return new BulletTextRowBinding((LinearLayout) rootView, bullet, bulletText);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
