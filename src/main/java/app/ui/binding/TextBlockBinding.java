/*
 * Binds a FrameLayout-rooted text block: labels, a headline, captions, a status icon, value, unit
 * and note texts, a separator view and two ConstraintLayout guidelines. inflate inflates the text
 * block resource, optionally attaches it, and calls bind. bind requires twelve children in a fixed
 * order and then takes contentFrame from the root itself. A missing child produces a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

public final class TextBlockBinding {
  private final FrameLayout rootView;

  /**
   * Several text fields are plain TextView while others are RobotoTextView. The type in each
   * declaration is the cast applied to that lookup in bind, so a view of the wrong type throws
   * ClassCastException there.
   */
  public final TextView labelOne;

  public final TextView labelTwo;

  public final RobotoTextView headlineText;

  public final TextView captionOne;

  public final TextView captionTwo;

  public final ColorFilterImageView statusIcon;

  public final RobotoTextView valueText;

  public final TextView unitText;

  public final RobotoTextView noteText;

  /**
   * Plain View, so any view type at ViewIds.separator satisfies the lookup.
   */
  public final View separator;

  /**
   * Guideline is a View subclass, so it is found by id like any other child and is required just
   * as strictly.
   */
  public final Guideline startGuide;

  public final Guideline endGuide;

  /**
   * Holds the same object as rootView. bind takes it from the root, not from a child lookup.
   */
  public final FrameLayout contentFrame;

  private TextBlockBinding(@NonNull FrameLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull RobotoTextView headlineText,
      @NonNull TextView captionOne, @NonNull TextView captionTwo,
      @NonNull ColorFilterImageView statusIcon, @NonNull RobotoTextView valueText,
      @NonNull TextView unitText, @NonNull RobotoTextView noteText, @NonNull View separator,
      @NonNull Guideline startGuide, @NonNull Guideline endGuide, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.headlineText = headlineText;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.statusIcon = statusIcon;
    this.valueText = valueText;
    this.unitText = unitText;
    this.noteText = noteText;
    this.separator = separator;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, reaches bind. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.headlineText;
      RobotoTextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ViewIds.captionOne;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = ViewIds.captionTwo;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = ViewIds.statusIcon;
      ColorFilterImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      RobotoTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.noteText;
      RobotoTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.startGuide;
      // The guidelines are checked last among the children, so their ids are reported only when
      // every text and icon view was found.
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ViewIds.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Cast after all twelve lookups, so a root of the wrong type that has every child fails here
      // with ClassCastException.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // Passes the root twice, once cast as rootView and once as contentFrame.
      return new TextBlockBinding((FrameLayout) rootView, labelOne, labelTwo,
          headlineText, captionOne, captionTwo, statusIcon, valueText, unitText, noteText,
          separator, startGuide, endGuide, contentFrame);
    }
    // Example: if only noteText is absent, id is ViewIds.noteText here and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
