/*
 * Binds the views of the joint account holder selection step: a list, an empty-state message, a
 * next button and a status view, plus the close button held in SummarySection. The root comes
 * either from inflate or from an existing view passed to bind. The constructor resolves each id
 * once through find, which throws on the first one the layout lacks.
 */
package au.com.valrevan.banking.ntb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.R;
import au.com.valrevan.widget.ErrorStatusView;
import mqui.customview.MqStickyButton;

/** Views of fragment_select_joint_account_holder, the step that picks the joint account holder's account. */
public final class FragmentSelectJointAccountHolderBinding {

  /** The included top bar of the step. */
  public static final class SummarySection {
    @NonNull
    public final View closeButton;

    SummarySection(@NonNull View closeButton) {
      this.closeButton = closeButton;
    }
  }

  @NonNull private final FrameLayout rootView;
  @NonNull public final SummarySection summarySection;
  @NonNull public final View layoutContent;
  @NonNull public final TextView emptyMessageText;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final MqStickyButton nextStickyButton;
  @NonNull public final ErrorStatusView statusView;

  private FragmentSelectJointAccountHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // SummarySection gets close_button from the whole tree, so it receives the first match in a
    // depth-first search of the root.
    this.summarySection = new SummarySection(find(rootView, R.id.close_button));
    this.layoutContent = find(rootView, R.id.layout_content);
    this.emptyMessageText = find(rootView, R.id.empty_message_text);
    this.recyclerView = find(rootView, R.id.recycler_view);
    this.nextStickyButton = find(rootView, R.id.next_sticky_button);
    this.statusView = find(rootView, R.id.status_view);
  }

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
  public static FragmentSelectJointAccountHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false keeps this path from adding the root
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectJointAccountHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_joint_account_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectJointAccountHolderBinding bind(@NonNull View rootView) {
    // Any view that is not a FrameLayout fails the cast. A FrameLayout missing one of the six ids
    // fails in find.
    return new FragmentSelectJointAccountHolderBinding((FrameLayout) rootView);
  }
}
