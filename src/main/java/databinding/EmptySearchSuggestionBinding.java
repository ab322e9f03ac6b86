/*
 * Inflates or wraps the empty_search_suggestion layout, whose root is itself the only TextView, so
 * inflate funnels into bind and bind just casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;

/** View binding for the empty_search_suggestion layout: the row itself, which takes the tap. */
public final class EmptySearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptySearchSuggestionRoot;

  private EmptySearchSuggestionBinding(@NonNull TextView rootView,
      @NonNull TextView emptySearchSuggestionRoot) {
    this.rootView = rootView;
    this.emptySearchSuggestionRoot = emptySearchSuggestionRoot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps one path for both cases. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.empty_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySearchSuggestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed: the same TextView fills both the root and
    // emptySearchSuggestionRoot, and a root of any other type fails the cast.
    TextView emptySearchSuggestionRoot = (TextView) rootView;
    return new EmptySearchSuggestionBinding(emptySearchSuggestionRoot, emptySearchSuggestionRoot);
  }
}
