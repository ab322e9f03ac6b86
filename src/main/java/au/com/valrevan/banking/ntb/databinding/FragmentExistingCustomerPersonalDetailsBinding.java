/*
 * Gives the existing customer details step typed access to its title texts, alert card, five name
 * and address edit views and sticky button. A screen gets an instance from inflate, which inflates
 * the layout, or from bind on a root it already has. Both paths end in the constructor, which
 * looks up each id through find. The lookups happen once, so the fields point at the same views
 * for the whole life of the instance.
 */
package au.com.valrevan.banking.ntb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.valrevan.R;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.MacAlertCard;
import mqui.customview.MqStickyButton;

/** Views of fragment_existing_customer_personal_details, the existing customer's details step. */
public final class FragmentExistingCustomerPersonalDetailsBinding {

  /** The included top bar of the step. */
  public static final class FooterSection {
    @NonNull
    public final View closeButton;

    FooterSection(@NonNull View closeButton) {
      this.closeButton = closeButton;
    }
  }

  @NonNull private final FrameLayout rootView;
  @NonNull public final FooterSection footerSection;
  @NonNull public final TextView titleLabel;
  @NonNull public final TextView txtHeader;
  @NonNull public final MacAlertCard alertCard;
  @NonNull public final MBEditView editFirstName;
  @NonNull public final MBEditView editMiddleName;
  @NonNull public final MBEditView editLastName;
  @NonNull public final MBEditView editOtherNames;
  @NonNull public final MBEditView editResidentialAddress;
  @NonNull public final MqStickyButton stickyButton;

  private FragmentExistingCustomerPersonalDetailsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The FooterSection holder wraps the close_button view. It is looked up first, so a layout
    // without it fails before any other field is set.
    this.footerSection = new FooterSection(find(rootView, R.id.close_button));
    this.titleLabel = find(rootView, R.id.title_label);
    this.txtHeader = find(rootView, R.id.txt_header);
    this.alertCard = find(rootView, R.id.alert_card);
    this.editFirstName = find(rootView, R.id.edit_first_name);
    this.editMiddleName = find(rootView, R.id.edit_middle_name);
    this.editLastName = find(rootView, R.id.edit_last_name);
    this.editOtherNames = find(rootView, R.id.edit_other_names);
    this.editResidentialAddress = find(rootView, R.id.edit_residential_address);
    this.stickyButton = find(rootView, R.id.sticky_button);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName turns the id into its package, type and entry name for the message. It
      // throws Resources.NotFoundException itself if the id is not a resource.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExistingCustomerPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExistingCustomerPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here a given parent only supplies layout params for the root; attaching is left to the next
    // step.
    View root = inflater.inflate(R.layout.fragment_existing_customer_personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExistingCustomerPersonalDetailsBinding bind(@NonNull View rootView) {
    return new FragmentExistingCustomerPersonalDetailsBinding((FrameLayout) rootView);
  }
}
