/*
 * Inflates and binds a form layout rooted in a ConstraintLayout, exposing sixteen direct views
 * plus two nested bindings for included sections. The inflate overloads create the view tree,
 * optionally attach it to a parent, and hand the root to bind. bind checks each ID in order, wraps
 * the list-section and compose-holder views in their own binding classes as it goes, and throws
 * with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class FormBinding {
  private final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final RobotoButton actionButton;

  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final LinearLayoutCompat compatLayout;

  /**
   * Nested binding built from the view with ID list_section, not a view itself.
   */
  public final ListSectionBinding listSection;

  public final View dividerOne;

  public final View dividerTwo;

  public final MBErrorStatusView errorStatusView;

  public final ColorFilterImageView imageView;

  public final TextView captionText;

  public final TextView detailText;

  /**
   * Nested ContentBinding built from the compose_holder view; distinct from composeView, which is
   * looked up separately.
   */
  public final ContentBinding composeHolder;

  /**
   * Looked up by compose_view and cast to ComposeView; independent of the holder binding above.
   */
  public final ComposeView composeView;

  public final TextView labelText;

  public final TextView valueText;

  private FormBinding(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText,
      TextView footerText, RobotoButton actionButton, LinearLayout contentLayout,
      NestedScrollView scrollView, LinearLayoutCompat compatLayout, ListSectionBinding listSection,
      View dividerOne, View dividerTwo, MBErrorStatusView errorStatusView,
      ColorFilterImageView imageView, TextView captionText, TextView detailText,
      ContentBinding composeHolder, ComposeView composeView, TextView labelText, TextView valueText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.compatLayout = compatLayout;
    this.listSection = listSection;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.errorStatusView = errorStatusView;
    this.imageView = imageView;
    this.captionText = captionText;
    this.detailText = detailText;
    this.composeHolder = composeHolder;
    this.composeView = composeView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent
   * and the tree stays detached.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root; parent,
    // when given, only supplies LayoutParams, and attachment is done by hand below.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view fails the call while the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any root; the final cast requires a ConstraintLayout, and list_section and
   * compose_holder must exist before their nested bindings are built.
   */
  public static FormBinding bind(View rootView) {
    int id;
    id = ViewIds.title_text;
    TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (titleText != null) {
      id = ViewIds.subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText != null) {
        id = ViewIds.footer_text;
        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (footerText != null) {
          id = ViewIds.action_button;
          RobotoButton actionButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
          if (actionButton != null) {
            id = ViewIds.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (contentLayout != null) {
              id = ViewIds.scroll_view;
              NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
              if (scrollView != null) {
                id = ViewIds.compat_layout;
                LinearLayoutCompat compatLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, id);
                if (compatLayout != null) {
                  id = ViewIds.list_section;
                  // Fetched as a plain View because only its children are typed, through
                  // ListSectionBinding.
                  View listSection = ViewFinder.findChildViewById(rootView, id);
                  if (listSection != null) {
                    // The nested binding is created immediately, before later lookups, so
                    // ListSectionBinding.bind runs even when a later view of this layout turns out
                    // to be missing, and anything it throws surfaces from this method.
                    ListSectionBinding listSection1 = ListSectionBinding.bind(listSection);
                    id = ViewIds.divider_one;
                    View dividerOne = ViewFinder.findChildViewById(rootView, id);
                    if (dividerOne != null) {
                      id = ViewIds.divider_two;
                      View dividerTwo = ViewFinder.findChildViewById(rootView, id);
                      if (dividerTwo != null) {
                        id = ViewIds.error_status_view;
                        MBErrorStatusView errorStatusView = (MBErrorStatusView) ViewFinder.findChildViewById(rootView, id);
                        if (errorStatusView != null) {
                          id = ViewIds.image_view;
                          ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
                          if (imageView != null) {
                            id = ViewIds.caption_text;
                            TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (captionText != null) {
                              id = ViewIds.detail_text;
                              TextView detailText = (TextView) ViewFinder.findChildViewById(rootView, id);
                              if (detailText != null) {
                                id = ViewIds.compose_holder;
                                View composeHolder = ViewFinder.findChildViewById(rootView, id);
                                if (composeHolder != null) {
                                  // Same pattern as the list section: ContentBinding.bind is
                                  // applied to the holder view before composeView and the two text
                                  // views are checked.
                                  ContentBinding composeHolder1 = ContentBinding.bind(composeHolder);
                                  id = ViewIds.compose_view;
                                  ComposeView composeView = (ComposeView) ViewFinder.findChildViewById(rootView, id);
                                  if (composeView != null) {
                                    id = ViewIds.label_text;
                                    TextView labelText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (labelText != null) {
                                      id = ViewIds.value_text;
                                      TextView valueText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                      if (valueText != null) {
                                        // The cast to ConstraintLayout happens only after all
                                        // eighteen lookups succeed.
                                        return new FormBinding((ConstraintLayout) rootView, titleText, subtitleText, footerText, actionButton, contentLayout, scrollView, compatLayout, listSection1, dividerOne, dividerTwo, errorStatusView, imageView, captionText, detailText, composeHolder1, composeView, labelText, valueText);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id names the first failed lookup, e.g. caption_text if the layout has everything up to
    // imageView but no caption view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
