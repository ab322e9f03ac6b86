/*
 * Wraps a root that is itself a RowKeyValueView, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import au.com.valrevan.widget.RowKeyValueView;

public final class KeyValueRowBinding {

    public final RowKeyValueView row;

    private final RowKeyValueView root;

    private KeyValueRowBinding(RowKeyValueView root, RowKeyValueView row) {
        this.root = root;
        this.row = row;
    }

    public static KeyValueRowBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root and row fields hold the same object. A root of another class throws
        // ClassCastException.
        return new KeyValueRowBinding((RowKeyValueView) rootView, (RowKeyValueView) rootView);
    }
}
