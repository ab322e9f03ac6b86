/*
 * Holds the error text, the question container and the next button of the question MFA screen.
 * inflate passes the inflated root to bind, and bind finds the three views by id under that root.
 * A binding is returned only when all three are found; otherwise bind throws, naming the first
 * missing id.
 */
package au.com.valrevan.mfa.databinding;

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

/** View binding for the fragment_mfa_challange_question layout: the views its screen looks up, by id. */
public final class FragmentMfaChallangeQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mfaErrorTextView;

  /**
   * Declared as a LinearLayout, so the layout must give containerQuestions that type for the
   * lookup to match.
   */
  @NonNull
  public final LinearLayout containerQuestions;

  @NonNull
  public final Button btnNext;

  private FragmentMfaChallangeQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView mfaErrorTextView, @NonNull LinearLayout containerQuestions, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.mfaErrorTextView = mfaErrorTextView;
    this.containerQuestions = containerQuestions;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaChallangeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaChallangeQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and then added with addView only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa_challange_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaChallangeQuestionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that failed. For example, a missing btnNext gives a
    // message ending in id/btnNext, while the two earlier views were found.
    missingId: {
      id = R.id.mfaErrorTextView;
      TextView mfaErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (mfaErrorTextView == null) {
        break missingId;
      }

      id = R.id.containerQuestions;
      LinearLayout containerQuestions = ViewBindings.findChildViewById(rootView, id);
      if (containerQuestions == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new FragmentMfaChallangeQuestionBinding((LinearLayout) rootView, mfaErrorTextView, containerQuestions, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
