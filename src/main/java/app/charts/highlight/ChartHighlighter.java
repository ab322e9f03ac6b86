package app.charts.highlight;

import android.view.View;

/**
 * Draws the eye to a chart once it is shown: the view fades in from half opacity. A null view has
 * nothing to highlight.
 */
public final class ChartHighlighter {

    public void highlight(View view) {
        if (view == null) return;
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(300L).start();
    }
}
