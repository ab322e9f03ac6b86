/*
 * Looks up the views of the account type layout once and keeps them as typed fields, so a step
 * screen reaches each control without its own lookups. The inflate methods inflate the layout and
 * pass the root to bind, which casts it to FrameLayout and runs the constructor. The constructor
 * resolves every id through find, which fails on the first id the layout lacks. The close button
 * is held in the nested SectionTwo holder instead of in a field of its own.
 */
package au.com.valrevan.banking.ntb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.valrevan.R;
import au.com.valrevan.widget.ErrorStatusView;
import mqui.customview.MqStickyButton;

/** Views of fragment_account_type, the single or joint account step. */
public final class FragmentAccountTypeBinding {

  /** The included top bar of the step. */
  public static final class SectionTwo {
    @NonNull
    public final View closeButton;

    SectionTwo(@NonNull View closeButton) {
      this.closeButton = closeButton;
    }
  }

  @NonNull private final FrameLayout rootView;
  @NonNull public final SectionTwo sectionTwo;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final View layoutContent;
  @NonNull public final View layoutInput;
  @NonNull public final CheckBox firstCheckbox;
  @NonNull public final CheckBox secondCheckbox;
  @NonNull public final TextView txtWarningSingle;
  @NonNull public final TextView txtWarningJoint;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ErrorStatusView statusView;
  @NonNull public final MqStickyButton submitButton;

  private FragmentAccountTypeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The close button is searched for in the whole root tree, like the other views. If the id
    // occurs twice, the first match in the tree is the one taken.
    this.sectionTwo = new SectionTwo(find(rootView, R.id.close_button));
    this.titleText = find(rootView, R.id.title_text);
    this.subtitleText = find(rootView, R.id.subtitle_text);
    this.layoutContent = find(rootView, R.id.layout_content);
    this.layoutInput = find(rootView, R.id.layout_input);
    this.firstCheckbox = find(rootView, R.id.first_checkbox);
    this.secondCheckbox = find(rootView, R.id.second_checkbox);
    this.txtWarningSingle = find(rootView, R.id.txt_warning_single);
    this.txtWarningJoint = find(rootView, R.id.txt_warning_joint);
    this.progressBar = find(rootView, R.id.progress_bar);
    this.statusView = find(rootView, R.id.status_view);
    this.submitButton = find(rootView, R.id.submit_button);
  }

  /**
   * The cast is unchecked because of erasure, so a view of the wrong class is only caught at the
   * assignment in the constructor, as a ClassCastException. A missing id throws
   * NullPointerException naming the resource.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build layout params from the
    // root's layout attributes. The root is then added by hand only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTypeBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with ClassCastException before any view is
    // looked up.
    return new FragmentAccountTypeBinding((FrameLayout) rootView);
  }
}
