/*
 * Binds a ConstraintLayout holding two MqButtonPill buttons, a Guideline, a Barrier and a title
 * text. bind looks up the five children in that order and throws on the first null, naming its id.
 * It casts the root only after all five are found. The root is stored both as the private root and
 * the public rootLayout. The class has only bind, so inflation happens at the caller.
 */
package app.view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ViewIds;
import app.view.util.ViewFinder;
import mqui.customview.MqButtonPill;

public final class PillButtonBinding {
    private final ConstraintLayout root;

    public final MqButtonPill pillButtonFirst;

    public final MqButtonPill pillButtonSecond;

    public final Guideline guideline;

    public final Barrier barrier;

    public final TextView titleText;

    public final ConstraintLayout rootLayout;

    private PillButtonBinding(final ConstraintLayout root, final MqButtonPill pillButtonFirst,
            final MqButtonPill pillButtonSecond, final Guideline guideline, final Barrier barrier,
            final TextView titleText, final ConstraintLayout rootLayout) {
        this.root = root;
        this.pillButtonFirst = pillButtonFirst;
        this.pillButtonSecond = pillButtonSecond;
        this.guideline = guideline;
        this.barrier = barrier;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    /**
     * Each lookup stores its id first. Example: both pill buttons are found and pillGuideline is
     * absent; the exception names ViewIds.pillGuideline, and the barrier and title are never
     * searched.
     */
    public static PillButtonBinding bind(final View view) {
        int id = ViewIds.pillButtonFirst;
        MqButtonPill pillButtonFirst = ViewFinder.findChildViewById(view, id);
        if (pillButtonFirst != null) {
            id = ViewIds.pillButtonSecond;
            MqButtonPill pillButtonSecond = ViewFinder.findChildViewById(view, id);
            if (pillButtonSecond != null) {
                // The guideline and barrier are required like the visible widgets. A layout
                // without either one makes bind throw.
                id = ViewIds.pillGuideline;
                Guideline guideline = ViewFinder.findChildViewById(view, id);
                if (guideline != null) {
                    id = ViewIds.pillBarrier;
                    Barrier barrier = ViewFinder.findChildViewById(view, id);
                    if (barrier != null) {
                        id = ViewIds.titleText;
                        TextView titleText = ViewFinder.findChildViewById(view, id);
                        if (titleText != null) {
                            // A root that is not a ConstraintLayout fails here with
                            // ClassCastException. The same object then fills both root and
                            // rootLayout.
                            ConstraintLayout rootLayout = (ConstraintLayout)view;
                            return new PillButtonBinding(rootLayout, pillButtonFirst, pillButtonSecond, guideline, barrier, titleText, rootLayout);
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing id in lookup order.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
