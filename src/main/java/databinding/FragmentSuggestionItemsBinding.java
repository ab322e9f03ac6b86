/*
 * Gives typed access to the fragment_suggestion_items layout: a ScrollView root whose LinearLayout
 * child, layoutRoot, is the one view bind requires.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the fragment_suggestion_items layout: the list that the suggestion rows go in. */
public final class FragmentSuggestionItemsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  private FragmentSuggestionItemsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists, so callers always name a parent or pass null. With
   * attachToParent true, parent must be non-null, since the root is added through addView.
   */
  @NonNull
  public static FragmentSuggestionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_suggestion_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionItemsBinding bind(@NonNull View rootView) {
    // layoutRoot is the child under the ScrollView, not the root itself. If it is missing, the
    // message names it; a root of another type fails the cast below.
    int id = R.id.layoutRoot;
    LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
    if (layoutRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSuggestionItemsBinding((ScrollView) rootView, layoutRoot);
  }
}
