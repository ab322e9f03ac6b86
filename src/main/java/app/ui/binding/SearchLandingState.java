package app.ui.binding;

import android.view.View;

/**
 * The binding of the search screen's status include (SearchScreenBinding.statusInclude): its root
 * view, which is all that SearchScreenBinding reads of it.
 */
public final class SearchLandingState {
    private final View root;

    private SearchLandingState(View root) {
        this.root = root;
    }

    public static SearchLandingState bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SearchLandingState(rootView);
    }
}
