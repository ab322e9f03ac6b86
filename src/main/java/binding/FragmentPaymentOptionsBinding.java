/*
 * Inflates or binds the payment options layout, which requires both the title and the message
 * TextViews under a LinearLayout root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to a payment option's title and message (layout fragment_payment_options).
 */
public final class FragmentPaymentOptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView message;

  private FragmentPaymentOptionsBinding(LinearLayout rootView, TextView title, TextView message) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; it is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentOptionsBinding bind(View rootView) {
    // id holds the last id looked up, so the exception names the first missing view. A missing
    // title reports title; a title without a message reports message.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message != null) {
        // Returned only when both views exist; the root is cast to LinearLayout.
        return new FragmentPaymentOptionsBinding((LinearLayout) rootView, title, message);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
