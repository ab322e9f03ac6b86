/*
 * Gives the chart page's code typed access to three views, built by inflate or by bind on an
 * existing root. The messages use fixed view names rather than resource lookups. The root is cast
 * to LinearLayout only after all three lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the index (bar) chart page: its title, the container the chart is sized in, and the
 * row the bars are laid out in.
 */
public final class IndexChartBinding {
  private final LinearLayout rootView;

  public final FrameLayout chartContainer;

  public final LinearLayout layoutRoot;

  public final TextView txtTitle;

  private IndexChartBinding(LinearLayout rootView, FrameLayout chartContainer,
      LinearLayout layoutRoot, TextView txtTitle) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.layoutRoot = layoutRoot;
    this.txtTitle = txtTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IndexChartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds the root itself, so bind always gets the layout's root rather
    // than the parent that an attaching inflate returns.
    View root = inflater.inflate(au.com.valrevan.R.layout.fragment_index_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static IndexChartBinding bind(View rootView) {
    // findViewById also matches the root itself, so an id on the root view satisfies this check.
    FrameLayout chartContainer = rootView.findViewById(au.com.valrevan.R.id.chart_container);
    if (chartContainer == null) {
      throw new NullPointerException("Missing required view: chart_container");
    }
    LinearLayout layoutRoot = rootView.findViewById(au.com.valrevan.R.id.layout_root);
    if (layoutRoot == null) {
      throw new NullPointerException("Missing required view: layout_root");
    }
    TextView txtTitle = rootView.findViewById(au.com.valrevan.R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view: txt_title");
    }
    return new IndexChartBinding((LinearLayout) rootView, chartContainer, layoutRoot, txtTitle);
  }
}
