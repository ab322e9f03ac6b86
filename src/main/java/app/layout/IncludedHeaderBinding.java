package app.layout;

import android.view.View;

/**
 * The binding of the header section a screen includes. The screens that include it read none of
 * its children, so it holds only the included view, which bind takes as its root.
 */
public final class IncludedHeaderBinding {

    private final View rootView;

    private IncludedHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /** Callers look the included view up first and stop when it is missing, so it is never null. */
    public static IncludedHeaderBinding bind(View rootView) {
        return new IncludedHeaderBinding(rootView);
    }
}
