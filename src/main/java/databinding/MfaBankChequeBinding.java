/*
 * Binds the mfa_bank_cheque row: inflate creates the layout detached and optionally adds it to a
 * parent. bind then resolves the title and content text by id, stopping at the first one that is
 * missing.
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

/** View binding for the mfa_bank_cheque layout: the bank cheque row's title and content text, by id. */
public final class MfaBankChequeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView contentText;

  private MfaBankChequeBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.title = title;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaBankChequeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaBankChequeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned root the row itself.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.mfa_bank_cheque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaBankChequeBinding bind(@NonNull View rootView) {
    int id;
    // title is checked before contentText, so if both are missing the message names only title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new MfaBankChequeBinding((LinearLayout) rootView, title, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
