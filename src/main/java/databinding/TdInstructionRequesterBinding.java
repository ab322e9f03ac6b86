package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import mqui.customview.MqInputTextField;

/**
 * View binding for the td_instruction_requester_item layout: the leading icon, the help text that
 * says who requested the instruction and when, and the divider.
 */
public final class TdInstructionRequesterBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MqInputTextField txtHelp;

  @NonNull
  public final View divider;

  private TdInstructionRequesterBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon,
      @NonNull MqInputTextField txtHelp, @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.txtHelp = txtHelp;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  @NonNull
  public static TdInstructionRequesterBinding bind(@NonNull View rootView) {
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = R.id.txtHelp;
      MqInputTextField txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp != null) {
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          return new TdInstructionRequesterBinding((ViewGroup) rootView, icon, txtHelp, divider);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
