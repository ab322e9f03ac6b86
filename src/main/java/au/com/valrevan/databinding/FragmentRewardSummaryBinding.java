/*
 * Binds one tier page: a LinearLayout root with a subtitle and three value texts. Only the
 * three-argument inflate exists, so every caller states a parent, which may be null, and an attach
 * flag. Both inflate and direct calls end in bind. bind looks up the four texts in order and
 * throws on the first one missing, so a returned binding always has all four.
 */
package au.com.valrevan.databinding;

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

/** View binding for the fragment_reward_summary layout: one loyalty tier page. */
public final class FragmentRewardSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtValue1;

  @NonNull
  public final TextView txtValue2;

  @NonNull
  public final TextView txtValue3;

  private FragmentRewardSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSubTitle,
      @NonNull TextView txtValue1, @NonNull TextView txtValue2, @NonNull TextView txtValue3) {
    this.rootView = rootView;
    this.txtSubTitle = txtSubTitle;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.txtValue3 = txtValue3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_reward_summary, parent, false);
    // A null parent with attachToParent true throws NullPointerException here. Callers that attach
    // must pass the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order txtSubTitle, txtValue1, txtValue2, txtValue3. The first null breaks
    // out with id still holding that view's ID.
    missingId: {
      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }
      id = R.id.txtValue1;
      TextView txtValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txtValue1 == null) {
        break missingId;
      }
      id = R.id.txtValue2;
      TextView txtValue2 = ViewBindings.findChildViewById(rootView, id);
      if (txtValue2 == null) {
        break missingId;
      }
      id = R.id.txtValue3;
      TextView txtValue3 = ViewBindings.findChildViewById(rootView, id);
      if (txtValue3 == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentRewardSummaryBinding((LinearLayout) rootView, txtSubTitle, txtValue1,
          txtValue2, txtValue3);
    }
    // For example, a missing txtValue2 produces a message ending in id/txtValue2, even if
    // txtValue3 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
