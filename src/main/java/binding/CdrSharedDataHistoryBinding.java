/*
 * Holds the root and the viewHistory view of the shared data history row.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import au.com.valrevan.R;

/**
 * View holder for R.layout.item_cdr_shared_data_history. bind fails unless viewHistory is found
 * under the root.
 */
public final class CdrSharedDataHistoryBinding {
    public final View viewHistory;

    private final FrameLayout rootView;

    private CdrSharedDataHistoryBinding(FrameLayout rootView, View viewHistory) {
        this.rootView = rootView;
        this.viewHistory = viewHistory;
    }

    public static CdrSharedDataHistoryBinding bind(View rootView) {
        View viewHistory = g3.a_2.a(rootView, R.id.viewHistory);
        if (viewHistory == null) {
            // The message names the resource, so a layout change shows which id disappeared.
            String resourceName = rootView.getResources().getResourceName(R.id.viewHistory);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast without a check, so bind needs a FrameLayout root or it throws
        // ClassCastException.
        return new CdrSharedDataHistoryBinding((FrameLayout) rootView, viewHistory);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
