/*
 * Gives typed access to the views of the layout IntKeysE.addressForm, whose root is a FrameLayout.
 * inflate creates the views and hands the root to bind, or bind can be called directly on a view
 * tree that is already inflated. bind looks up thirty child views once, in a fixed order, and
 * builds the object through the private constructor. Three of those children are include roots,
 * which are wrapped in their own binding classes. After that the object only hands out the stored
 * references and does no further lookups.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding2.DetailsSectionBinding;
import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.banking.ntb.view.NtbAddressView;
import au.com.valrevan.banking.ntb.view.NtbAlertCardView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.DateEditorView;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.RobotoEditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqStickyButton;

import androidx.viewbinding.ViewBindings;

public final class AddressFormBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NtbAddressView primaryAddress;

  @NonNull
  public final NtbAddressView secondaryAddress;

  @NonNull
  public final NtbAlertCardView alertCard;

  @NonNull
  public final DateEditorView dateEditor;

  @NonNull
  public final SmartDividerView topDivider;

  @NonNull
  public final SmartDividerView bottomDivider;

  @NonNull
  public final MBEditView firstEditField;

  @NonNull
  public final MBEditView secondEditField;

  @NonNull
  public final MBEditView thirdEditField;

  @NonNull
  public final RobotoEditText nameEditText;

  @NonNull
  public final MBEditView fourthEditField;

  @NonNull
  public final MBEditView fifthEditField;

  @NonNull
  public final MBEditView sixthEditField;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final ConstraintLayout firstLayout;

  /**
   * Holds the binding of an included layout, not a plain view, so the include's children are
   * reached through this object. includedFooter and includedRow work the same way.
   */
  @NonNull
  public final ProgressTrackerBinding includedSection;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final ImageRowBinding includedFooter;

  @NonNull
  public final MqStickyButton submitButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DetailsSectionBinding includedRow;

  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final RobotoTextView firstLabel;

  @NonNull
  public final RobotoTextView secondLabel;

  @NonNull
  public final RobotoTextView thirdLabel;

  @NonNull
  public final RobotoTextView fourthLabel;

  @NonNull
  public final RobotoTextView fifthLabel;

  @NonNull
  public final RobotoTextView sixthLabel;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * parameter order must match the call at the end of bind exactly, because neighbouring
   * parameters often share a type and a swap would still compile.
   */
  private AddressFormBinding(@NonNull FrameLayout rootView, @NonNull NtbAddressView primaryAddress,
      @NonNull NtbAddressView secondaryAddress, @NonNull NtbAlertCardView alertCard,
      @NonNull DateEditorView dateEditor, @NonNull SmartDividerView topDivider,
      @NonNull SmartDividerView bottomDivider, @NonNull MBEditView firstEditField,
      @NonNull MBEditView secondEditField, @NonNull MBEditView thirdEditField,
      @NonNull RobotoEditText nameEditText, @NonNull MBEditView fourthEditField,
      @NonNull MBEditView fifthEditField, @NonNull MBEditView sixthEditField,
      @NonNull LinearLayout firstContainer, @NonNull ConstraintLayout firstLayout,
      @NonNull ProgressTrackerBinding includedSection, @NonNull ConstraintLayout secondLayout,
      @NonNull LinearLayout thirdContainer, @NonNull ImageRowBinding includedFooter,
      @NonNull MqStickyButton submitButton, @NonNull NestedScrollView scrollView,
      @NonNull DetailsSectionBinding includedRow, @NonNull SwitchMaterial firstSwitch,
      @NonNull SwitchMaterial secondSwitch, @NonNull RobotoTextView firstLabel,
      @NonNull RobotoTextView secondLabel, @NonNull RobotoTextView thirdLabel,
      @NonNull RobotoTextView fourthLabel, @NonNull RobotoTextView fifthLabel,
      @NonNull RobotoTextView sixthLabel) {
    this.rootView = rootView;
    this.primaryAddress = primaryAddress;
    this.secondaryAddress = secondaryAddress;
    this.alertCard = alertCard;
    this.dateEditor = dateEditor;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.firstEditField = firstEditField;
    this.secondEditField = secondEditField;
    this.thirdEditField = thirdEditField;
    this.nameEditText = nameEditText;
    this.fourthEditField = fourthEditField;
    this.fifthEditField = fifthEditField;
    this.sixthEditField = sixthEditField;
    this.firstContainer = firstContainer;
    this.firstLayout = firstLayout;
    this.includedSection = includedSection;
    this.secondLayout = secondLayout;
    this.thirdContainer = thirdContainer;
    this.includedFooter = includedFooter;
    this.submitButton = submitButton;
    this.scrollView = scrollView;
    this.includedRow = includedRow;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
  }

  /**
   * Returns the FrameLayout given to bind. After inflate, this is the newly inflated layout root.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes are not turned into layout
   * params. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which is
    // what bind needs. A non-null parent still supplies layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(IntKeysE.addressForm, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. When it is false, the caller adds getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All thirty child ids must resolve under rootView, or this throws instead of returning a partly
   * filled binding.
   */
  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Only the first absent view in this order is reported, so fixing one layout id may reveal the
    // next. After a break, id still holds the value last tried, which the code after the block
    // reads.
    missingId: {
      id = IntKeysD.primaryAddress;
      // findChildViewById searches rootView's children and their descendants but not rootView
      // itself. Its generic result is cast to the declared type, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      NtbAddressView primaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddress == null) {
        break missingId;
      }

      id = IntKeysD.secondaryAddress;
      NtbAddressView secondaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddress == null) {
        break missingId;
      }

      id = IntKeysD.alertCard;
      NtbAlertCardView alertCard = ViewBindings.findChildViewById(rootView, id);
      if (alertCard == null) {
        break missingId;
      }

      id = IntKeysD.dateEditor;
      DateEditorView dateEditor = ViewBindings.findChildViewById(rootView, id);
      if (dateEditor == null) {
        break missingId;
      }

      id = IntKeysD.topDivider;
      SmartDividerView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = IntKeysD.bottomDivider;
      SmartDividerView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = IntKeysD.firstEditField;
      MBEditView firstEditField = ViewBindings.findChildViewById(rootView, id);
      if (firstEditField == null) {
        break missingId;
      }

      id = IntKeysD.secondEditField;
      MBEditView secondEditField = ViewBindings.findChildViewById(rootView, id);
      if (secondEditField == null) {
        break missingId;
      }

      id = IntKeysD.thirdEditField;
      MBEditView thirdEditField = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditField == null) {
        break missingId;
      }

      id = IntKeysD.nameEditText;
      RobotoEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = IntKeysD.fourthEditField;
      MBEditView fourthEditField = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditField == null) {
        break missingId;
      }

      id = IntKeysD.fifthEditField;
      MBEditView fifthEditField = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditField == null) {
        break missingId;
      }

      id = IntKeysD.sixthEditField;
      MBEditView sixthEditField = ViewBindings.findChildViewById(rootView, id);
      if (sixthEditField == null) {
        break missingId;
      }

      id = IntKeysD.firstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = IntKeysD.firstLayout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = IntKeysD.includedSection;
      // Include roots are fetched as plain View, because their inner views are typed by the
      // included layout's own binding.
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // ProgressTrackerBinding.bind does the lookups inside the include. Anything it throws
      // propagates straight out of this method and skips the message built below.
      ProgressTrackerBinding binding_includedSection = ProgressTrackerBinding.bind(includedSection);

      id = IntKeysD.secondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = IntKeysD.thirdContainer;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = IntKeysD.includedFooter;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // Same pattern as includedSection, with ImageRowBinding wrapping the footer include.
      ImageRowBinding binding_includedFooter = ImageRowBinding.bind(includedFooter);

      id = IntKeysD.submitButton;
      MqStickyButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = IntKeysD.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IntKeysD.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Same again for includedRow, bound through DetailsSectionBinding from another package.
      DetailsSectionBinding binding_includedRow = DetailsSectionBinding.bind(includedRow);

      id = IntKeysD.firstSwitch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = IntKeysD.secondSwitch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = IntKeysD.firstLabel;
      RobotoTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = IntKeysD.secondLabel;
      RobotoTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = IntKeysD.thirdLabel;
      RobotoTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = IntKeysD.fourthLabel;
      RobotoTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = IntKeysD.fifthLabel;
      RobotoTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = IntKeysD.sixthLabel;
      RobotoTextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a FrameLayout, even when all the child ids are present.
      return new AddressFormBinding((FrameLayout) rootView, primaryAddress, secondaryAddress,
          alertCard, dateEditor, topDivider, bottomDivider, firstEditField, secondEditField,
          thirdEditField, nameEditText, fourthEditField, fifthEditField, sixthEditField,
          firstContainer, firstLayout, binding_includedSection, secondLayout, thirdContainer,
          binding_includedFooter, submitButton, scrollView, binding_includedRow, firstSwitch,
          secondSwitch, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel);
    }
    // getResourceName turns the int into a name of the form package:type/entry, so the message
    // identifies the missing view. It throws Resources.NotFoundException instead if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
