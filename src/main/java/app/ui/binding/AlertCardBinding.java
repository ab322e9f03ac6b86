/*
 * Holds typed references to the views of the alert card layout so callers can reach them without
 * doing their own lookups. inflate and inflateAndAttach build the view tree from
 * LayoutIds.alertCard and pass its root to bind. bind looks up fifteen required children by ID,
 * wraps one of them in a nested ContentBinding and stores them in public final fields. bind stops
 * at the first child whose lookup yields null and throws a NullPointerException naming that
 * resource, so a returned binding holds no null view. The root must be a ConstraintLayout, or the
 * cast in bind fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacAlertCardNoTitle;

import com.google.android.material.button.MaterialButton;

public final class AlertCardBinding {
  public final MaterialButton actionButton;
  public final ImageView iconImage;
  public final LinearLayout contentRow;
  public final MacAlertCardNoTitle alertCard;
  public final MBErrorStatusView errorStatus;
  /**
   * Nested binding built by ContentBinding.bind over the child found at ViewIds.statusBinding. The
   * lookup here only checks that this child exists; ContentBinding resolves the child's own views.
   */
  public final ContentBinding statusBinding;
  public final ImageView imageView;
  public final TextView headlineText;
  public final TextView bodyText;
  public final TextView captionText;
  public final TextView labelText;
  public final TextView hintText;
  public final TextView detailText;
  public final TextView noteText;
  public final TextView footerText;

  /**
   * The view passed to bind, kept private and exposed only through getRoot.
   */
  private final ConstraintLayout root;

  private AlertCardBinding(
      ConstraintLayout root,
      MaterialButton actionButton,
      ImageView iconImage,
      LinearLayout contentRow,
      MacAlertCardNoTitle alertCard,
      MBErrorStatusView errorStatus,
      ContentBinding statusBinding,
      ImageView imageView,
      TextView headlineText,
      TextView bodyText,
      TextView captionText,
      TextView labelText,
      TextView hintText,
      TextView detailText,
      TextView noteText,
      TextView footerText) {
    this.root = root;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentRow = contentRow;
    this.alertCard = alertCard;
    this.errorStatus = errorStatus;
    this.statusBinding = statusBinding;
    this.imageView = imageView;
    this.headlineText = headlineText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Resolves each required child under rootView in a fixed order and returns the filled binding,
   * or throws on the first one missing.
   */
  public static AlertCardBinding bind(View rootView) {
    // id is set before every lookup, so when a break leaves the block it still holds the ID that
    // failed. Example: if ViewIds.iconImage yields null, actionButton has already been found, id
    // equals ViewIds.iconImage, and the message names that resource.
    int id;
    // Every break missingId jumps past the return to the throw below. The label and the String
    // local named missingId live in separate namespaces, so they do not clash.
    missingId:
    {
      id = ViewIds.actionButton;
      final MaterialButton actionButton = (MaterialButton) ViewFinder.findChildView(rootView, id);
      if (actionButton == null) break missingId;

      id = ViewIds.iconImage;
      final ImageView iconImage = (ImageView) ViewFinder.findChildView(rootView, id);
      if (iconImage == null) break missingId;

      id = ViewIds.contentRow;
      final LinearLayout contentRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (contentRow == null) break missingId;

      id = ViewIds.alertCard;
      final MacAlertCardNoTitle alertCard =
          (MacAlertCardNoTitle) ViewFinder.findChildView(rootView, id);
      if (alertCard == null) break missingId;

      id = ViewIds.errorStatus;
      final MBErrorStatusView errorStatus =
          (MBErrorStatusView) ViewFinder.findChildView(rootView, id);
      if (errorStatus == null) break missingId;

      id = ViewIds.statusBinding;
      final View statusBindingView = ViewFinder.findChildView(rootView, id);
      if (statusBindingView == null) break missingId;
      // Runs only after the null check above, so ContentBinding.bind always receives a found view.
      final ContentBinding statusBinding = ContentBinding.bind(statusBindingView);

      id = ViewIds.imageView;
      final ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, id);
      if (imageView == null) break missingId;

      id = ViewIds.headlineText;
      final TextView headlineText = (TextView) ViewFinder.findChildView(rootView, id);
      if (headlineText == null) break missingId;

      id = ViewIds.bodyText;
      final TextView bodyText = (TextView) ViewFinder.findChildView(rootView, id);
      if (bodyText == null) break missingId;

      id = ViewIds.captionText;
      final TextView captionText = (TextView) ViewFinder.findChildView(rootView, id);
      if (captionText == null) break missingId;

      id = ViewIds.labelText;
      final TextView labelText = (TextView) ViewFinder.findChildView(rootView, id);
      if (labelText == null) break missingId;

      id = ViewIds.hintText;
      final TextView hintText = (TextView) ViewFinder.findChildView(rootView, id);
      if (hintText == null) break missingId;

      id = ViewIds.detailText;
      final TextView detailText = (TextView) ViewFinder.findChildView(rootView, id);
      if (detailText == null) break missingId;

      id = ViewIds.noteText;
      final TextView noteText = (TextView) ViewFinder.findChildView(rootView, id);
      if (noteText == null) break missingId;

      id = ViewIds.footerText;
      final TextView footerText = (TextView) ViewFinder.findChildView(rootView, id);
      if (footerText == null) break missingId;

      // Reached only when all lookups succeed. Casting rootView to ConstraintLayout throws
      // ClassCastException if the layout root is another type.
      return new AlertCardBinding(
          (ConstraintLayout) rootView,
          actionButton,
          iconImage,
          contentRow,
          alertCard,
          errorStatus,
          statusBinding,
          imageView,
          headlineText,
          bodyText,
          captionText,
          labelText,
          hintText,
          detailText,
          noteText,
          footerText);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }

  /**
   * With a null parent the inflater cannot create layout params for the root, so the root's
   * layout_ attributes are dropped and the view stays detached.
   */
  public static AlertCardBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  public static AlertCardBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done separately so that bind always gets the inflated root rather than the
    // parent. parent must be non-null when attachToParent is true, or addView fails.
    final View root = inflater.inflate(LayoutIds.alertCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
