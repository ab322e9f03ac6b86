package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The views of the insights screen that InsightsActivity shows: its root and the footer image that
 * acts as the screen's back button.
 */
public final class ToolbarScreenBinding {
  private final LinearLayout rootView;

  public final ImageView footerImage;

  private ToolbarScreenBinding(LinearLayout rootView, ImageView footerImage) {
    this.rootView = rootView;
    this.footerImage = footerImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(au.com.valrevan.R.layout.insights_toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static ToolbarScreenBinding bind(View rootView) {
    ImageView footerImage = rootView.findViewById(au.com.valrevan.R.id.footer_image);
    if (footerImage == null) {
      throw new NullPointerException("Missing required view: footer_image");
    }
    return new ToolbarScreenBinding((LinearLayout) rootView, footerImage);
  }
}
