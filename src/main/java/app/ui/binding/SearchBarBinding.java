/*
 * Binds a LinearLayout that holds an edit field, a progress bar and three text views. bind finds
 * them by id in that order and throws a NullPointerException naming the first missing id. inflate
 * builds the view from LayoutIds.searchBarLayout, optionally attaches it to a parent, then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.RobotoEditText;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/** View binding for a layout with an input field and a progress bar. */
public final class SearchBarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the child whose id is ViewIds.searchInputField.
   */
  @NonNull
  public final RobotoEditText edtName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds ViewIds.primaryTitle, an id that StickyButtonBinding3 also binds, as primaryLabel.
   */
  @NonNull
  public final RobotoTextView txtSave;

  /**
   * Holds the child whose id is ViewIds.searchSubtitle.
   */
  @NonNull
  public final RobotoTextView txtCancel;

  /**
   * Holds the child whose id is ViewIds.searchFooter.
   */
  @NonNull
  public final RobotoTextView txtError;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull RobotoEditText edtName,
      @NonNull ProgressBar progressBar, @NonNull RobotoTextView txtSave,
      @NonNull RobotoTextView txtCancel, @NonNull RobotoTextView txtError) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.progressBar = progressBar;
    this.txtSave = txtSave;
    this.txtCancel = txtCancel;
    this.txtError = txtError;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View view) {
    int viewId;
    // A break exits with viewId set to the failed lookup, so only that id's name goes into the
    // message.
    missingId: {
      viewId = ViewIds.searchInputField;
      final RobotoEditText edtName;
      edtName = (RobotoEditText) ViewBindings.findChildViewById(view, viewId);
      if (edtName == null) {
        break missingId;
      }

      viewId = ViewIds.searchProgressBar;
      final ProgressBar progressBar;
      progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
      if (progressBar == null) {
        break missingId;
      }

      viewId = ViewIds.primaryTitle;
      final RobotoTextView txtSave;
      txtSave = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txtSave == null) {
        break missingId;
      }

      viewId = ViewIds.searchSubtitle;
      final RobotoTextView txtCancel;
      txtCancel = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txtCancel == null) {
        break missingId;
      }

      viewId = ViewIds.searchFooter;
      final RobotoTextView txtError;
      txtError = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txtError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all five children have been found.
      return new SearchBarBinding((LinearLayout) view, edtName, progressBar, txtSave,
          txtCancel, txtError);
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params.
    final View view = inflater.inflate(LayoutIds.searchBarLayout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
