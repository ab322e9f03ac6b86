package app.binding2;

import android.view.View;

/**
 * The binding of an included content section. The screens that include it read none of its
 * children, so it holds only the included view, which bind takes as its root.
 */
public final class ContentBinding {

    private final View rootView;

    private ContentBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /** Callers look the included view up first and stop when it is missing, so it is never null. */
    public static ContentBinding bind(View rootView) {
        return new ContentBinding(rootView);
    }
}
