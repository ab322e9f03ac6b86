/*
 * Binds the views of the form layout to typed fields so callers reach them without their own
 * lookups. bind looks up each required child by id in a fixed order and builds the binding only
 * when all seven are found; otherwise it throws naming the first missing view. inflate creates the
 * layout, optionally attaches it to a parent, then runs bind on it. getRoot hands back the
 * layout's root, which bind requires to be a ConstraintLayout.
 */
package layout;

import res.LayoutRes;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText;

import viewbinding.ViewFinder;

/**
 * View binding for the form layout.
 */
public final class FormLayoutBinding {
  /**
   * Kept private and exposed through getRoot so callers can add the whole form to a screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoButton primaryButton;

  @NonNull
  public final RobotoButton auxiliaryButton;

  @NonNull
  public final RobotoButton secondaryButton;

  @NonNull
  public final TextInputRobotoEditText textInput;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat toggle;

  private FormLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RobotoButton primaryButton,
      @NonNull RobotoButton auxiliaryButton, @NonNull RobotoButton secondaryButton,
      @NonNull TextInputRobotoEditText textInput, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.auxiliaryButton = auxiliaryButton;
    this.secondaryButton = secondaryButton;
    this.textInput = textInput;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.toggle = toggle;
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing
    int id = ViewIds.primaryButton;
    // Each lookup is cast to the expected widget type, so an id that names a view of another type
    // throws ClassCastException rather than reaching the null check.
    RobotoButton primaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = ViewIds.auxiliaryButton;
      RobotoButton auxiliaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
      if (auxiliaryButton != null) {
        id = ViewIds.secondaryButton;
        RobotoButton secondaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
        if (secondaryButton != null) {
          id = ViewIds.textInput;
          TextInputRobotoEditText textInput =
              (TextInputRobotoEditText) ViewFinder.findChildViewById(rootView, id);
          if (textInput != null) {
            id = ViewIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (contentLayout != null) {
              id = ViewIds.scrollView;
              ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
              if (scrollView != null) {
                id = ViewIds.toggle;
                SwitchCompat toggle = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
                if (toggle != null) {
                  // The root itself is cast, so binding a view whose root is not a
                  // ConstraintLayout fails here.
                  return new FormLayoutBinding((ConstraintLayout) rootView, primaryButton,
                      auxiliaryButton, secondaryButton, textInput, contentLayout, scrollView, toggle);
                }
              }
            }
          }
        }
      }
    }
    // id only advances after a lookup succeeds, so it still holds the first id that was not found,
    // and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the form unattached, with no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so root is always the form's own root; attaching is done by hand
    // afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
