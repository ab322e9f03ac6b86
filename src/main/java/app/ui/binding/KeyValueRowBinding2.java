/*
 * Binds a row rooted at a LinearLayout to a divider view and a RowKeyValueView. bind finds the
 * divider first, then the row, and either builds the binding or throws naming the first id that
 * was not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.widget.RowKeyValueView;

public final class KeyValueRowBinding2 {
    private final LinearLayout rootView;

    /**
     * Kept as a plain View, so no cast is applied to it.
     */
    public final View dividerView;

    public final RowKeyValueView keyValueRow;

    private KeyValueRowBinding2(LinearLayout rootView, View dividerView, RowKeyValueView keyValueRow) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.keyValueRow = keyValueRow;
    }

    public static KeyValueRowBinding2 bind(View rootView) {
        int id;
        id = ViewIds.dividerView;
        View dividerView = ViewFinder.find(rootView, id);
        if (dividerView != null) {
            id = ViewIds.keyValueRow;
            RowKeyValueView keyValueRow = (RowKeyValueView) ViewFinder.find(rootView, id);
            if (keyValueRow != null) {
                return new KeyValueRowBinding2((LinearLayout) rootView, dividerView, keyValueRow);
            }
        }
        // If the divider is missing, the key-value row lookup never runs and id stays at
        // ViewIds.dividerView.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
