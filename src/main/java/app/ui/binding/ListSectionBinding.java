package app.ui.binding;

import android.view.View;

/**
 * The list section that the form layout includes (FormBinding); the form reaches the section only
 * through its root.
 */
public final class ListSectionBinding {

    private final View rootView;

    private ListSectionBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ListSectionBinding bind(View rootView) {
        return new ListSectionBinding(rootView);
    }
}
