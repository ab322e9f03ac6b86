/*
 * Binds a ConstraintLayout root to its RecyclerView and a TextView by id. bind looks up the list
 * first, then the text, and throws a NullPointerException naming the first absent one, so both
 * fields are non-null in any returned binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.ViewIds;

import viewbinding.ViewFinder;

public final class RecyclerListBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    private RecyclerListBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a ConstraintLayout passes both lookups but fails with ClassCastException
     * at the final cast.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id;
        RecyclerView recyclerView;
        TextView emptyText;

        missingId:
        {
            id = ViewIds.D9;
            recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.sc;
            emptyText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView, emptyText);
        }
        // id still holds the id that failed, for example ViewIds.sc when only the TextView is
        // absent.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
