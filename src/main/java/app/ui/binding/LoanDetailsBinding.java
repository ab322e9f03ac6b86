/*
 * Binds loan detail views that are inflated straight into a parent the caller supplies. inflate
 * adds LayoutIds.loan_details under parent and then runs bind on the parent itself. As a result
 * the lookups search the parent's whole subtree, and the stored root is that parent. bind resolves
 * a constraint Barrier, five text views and a divider, and throws a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class LoanDetailsBinding {

    /**
     * Typed as a plain View and never cast, so bind accepts a root of any view type, including
     * whatever ViewGroup inflate was given.
     */
    @NonNull private final View rootView;

    /**
     * A ConstraintLayout helper rather than a visible widget, yet it is still required: its
     * absence fails bind like any other view.
     */
    @NonNull public final Barrier barrier;

    @NonNull public final TextView amountText;

    @NonNull public final TextView dateText;

    @NonNull public final View divider;

    @NonNull public final TextView labelText;

    @NonNull public final TextView noteText;

    @NonNull public final TextView valueText;

    private LoanDetailsBinding(@NonNull View rootView, @NonNull Barrier barrier,
            @NonNull TextView amountText, @NonNull TextView dateText,
            @NonNull TextView labelText, @NonNull TextView noteText, @NonNull TextView valueText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.amountText = amountText;
        this.dateText = dateText;
        this.labelText = labelText;
        this.noteText = noteText;
        this.valueText = valueText;
        this.divider = divider;
    }

    @NonNull
    public static LoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this test turns a null parent into an immediate
        // NullPointerException with the message parent, before inflate is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent because a non-null root is
        // given; its return value is ignored and binding starts from parent.
        inflater.inflate(LayoutIds.loan_details, parent);
        return bind(parent);
    }

    @NonNull
    public static LoanDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // Order is barrier, amount_text, date_text, label_text, note_text, value_text, divider;
        // the first absent one is the id reported.
        missingId: {
            id = ViewIds.barrier;
            Barrier barrier = ViewFinder.findViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.amount_text;
            TextView amountText = ViewFinder.findViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.date_text;
            TextView dateText = ViewFinder.findViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.label_text;
            TextView labelText = ViewFinder.findViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.note_text;
            TextView noteText = ViewFinder.findViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.value_text;
            TextView valueText = ViewFinder.findViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewFinder.findViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // rootView is passed uncast, so no ClassCastException can arise here, unlike the
            // bindings whose roots are cast to a layout type.
            return new LoanDetailsBinding(rootView, barrier, amountText, dateText, labelText,
                noteText, valueText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
