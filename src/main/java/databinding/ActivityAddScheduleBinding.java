/*
 * Turns the activity_add_schedule view tree into typed fields, either by inflating the layout or
 * by binding one already inflated. Both inflate overloads end in bind, which looks up the six
 * required views in a fixed order inside a labelled block. The first lookup that returns null
 * breaks out with id still holding that view's id, and the code after the block turns it into a
 * NullPointerException that names the resource. The constructor runs only when every lookup
 * succeeds, so a built binding has all its fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import mqui.customview.MqStickyButton;

/**
 * View binding for the activity_add_schedule layout: the wallpaper image, the toolbar with its
 * previous label, title and close icon, the header that holds the calendar, and the sticky next
 * button.
 */
public final class ActivityAddScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView layoutBg;

  @NonNull
  public final View primaryLabel;

  @NonNull
  public final TextView txtToolbarTitle;

  @NonNull
  public final View photoView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final MqStickyButton nextStickyButton;

  private ActivityAddScheduleBinding(@NonNull FrameLayout rootView, @NonNull ImageView layoutBg,
      @NonNull View primaryLabel, @NonNull TextView txtToolbarTitle, @NonNull View photoView,
      @NonNull FrameLayout headerLayout, @NonNull MqStickyButton nextStickyButton) {
    this.rootView = rootView;
    this.layoutBg = layoutBg;
    this.primaryLabel = primaryLabel;
    this.txtToolbarTitle = txtToolbarTitle;
    this.photoView = photoView;
    this.headerLayout = headerLayout;
    this.nextStickyButton = nextStickyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaching is done by hand afterwards, so parent supplies
    // layout params either way; with attachToParent true, parent must be non-null or the addView
    // call throws.
    View root = inflater.inflate(R.layout.activity_add_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the missing view;
    // for example, if headerLayout is absent, the four views before it resolve and the error names
    // the headerLayout resource.
    missingId: {
      id = R.id.layoutBg;
      ImageView layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      View primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.photoView;
      View photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.nextStickyButton;
      MqStickyButton nextStickyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStickyButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, and the root itself is cast to FrameLayout to
      // become the binding's root.
      return new ActivityAddScheduleBinding((FrameLayout) rootView, layoutBg, primaryLabel,
          txtToolbarTitle, photoView, headerLayout, nextStickyButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
