package app.binding;

import android.view.View;

/**
 * The binding of the agreements list that the collapsing header layout includes. The header reads
 * none of its children, so it holds only the included view, which bind takes as its root.
 */
public final class AgreementsListState {
    private final View rootView;

    private AgreementsListState(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /** The header looks the included view up first and stops when it is missing, so it is never null. */
    public static AgreementsListState bind(View rootView) {
        return new AgreementsListState(rootView);
    }
}
