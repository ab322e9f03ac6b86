/*
 * Wraps a layout whose root is itself a RobotoTextView: inflate creates the layout and hands the
 * result to bind, which casts the root and exposes it as both getRoot and the text field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TextViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView text;

  private TextViewBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout parameters; attaching is done
    // below, and only when attachToParent is true, which then needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the only text view of this layout.
    RobotoTextView text = (RobotoTextView) rootView;

    return new TextViewBinding((RobotoTextView) rootView, text);
  }
}
