/*
 * Binds a card of eleven RobotoTextView labels, either from an existing view or by inflating the
 * detail card layout. bind resolves the ids firstLabel through eleventhLabel in that order and
 * throws, naming the first one missing. Four fields carry names unlike their ids, so the
 * constructor's parameter position, not the field name, tells which id a field holds.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class DetailCardBinding {
    private final CardView root;

    public final RobotoTextView firstLabel;

    public final RobotoTextView secondLabel;

    /**
     * Holds the view found under ViewIds.thirdLabel.
     */
    public final RobotoTextView txtSharesBeneficiallyHeldHeader;

    /**
     * Holds the view found under ViewIds.fourthLabel.
     */
    public final RobotoTextView txtSharesBeneficiallyHeld;

    /**
     * Holds the view found under ViewIds.fifthLabel.
     */
    public final RobotoTextView txtOwnershipHeader;

    public final RobotoTextView sixthLabel;

    /**
     * Holds the view found under ViewIds.seventhLabel.
     */
    public final RobotoTextView txtOwnership;

    public final RobotoTextView eighthLabel;

    public final RobotoTextView ninthLabel;

    public final RobotoTextView tenthLabel;

    public final RobotoTextView eleventhLabel;

    /**
     * Parameters arrive in id order, first to eleventh. thirdLabel, fourthLabel, fifthLabel and
     * seventhLabel are stored under the renamed fields. All eleven share one type, so reordering
     * the arguments in bind would compile and silently swap which text each field refers to.
     */
    private DetailCardBinding(final CardView root, final RobotoTextView firstLabel,
            final RobotoTextView secondLabel, final RobotoTextView thirdLabel,
            final RobotoTextView fourthLabel, final RobotoTextView fifthLabel,
            final RobotoTextView sixthLabel, final RobotoTextView seventhLabel,
            final RobotoTextView eighthLabel, final RobotoTextView ninthLabel,
            final RobotoTextView tenthLabel, final RobotoTextView eleventhLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.txtSharesBeneficiallyHeldHeader = thirdLabel;
        this.txtSharesBeneficiallyHeld = fourthLabel;
        this.txtOwnershipHeader = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.txtOwnership = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
    }

    /**
     * Each step records its id before searching, so the exception names the first absent label.
     * Example: the first seven labels resolve and eighthLabel comes back null; the ifs unwind with
     * id == ViewIds.eighthLabel, and the ninth to eleventh lookups never happen.
     */
    public static DetailCardBinding bind(final View view) {
        int id = ViewIds.firstLabel;
        RobotoTextView firstLabel = ViewFinder.findChildViewById(view, id);
        if (firstLabel != null) {
            id = ViewIds.secondLabel;
            RobotoTextView secondLabel = ViewFinder.findChildViewById(view, id);
            if (secondLabel != null) {
                id = ViewIds.thirdLabel;
                RobotoTextView thirdLabel = ViewFinder.findChildViewById(view, id);
                if (thirdLabel != null) {
                    id = ViewIds.fourthLabel;
                    RobotoTextView fourthLabel = ViewFinder.findChildViewById(view, id);
                    if (fourthLabel != null) {
                        id = ViewIds.fifthLabel;
                        RobotoTextView fifthLabel = ViewFinder.findChildViewById(view, id);
                        if (fifthLabel != null) {
                            id = ViewIds.sixthLabel;
                            RobotoTextView sixthLabel = ViewFinder.findChildViewById(view, id);
                            if (sixthLabel != null) {
                                id = ViewIds.seventhLabel;
                                RobotoTextView seventhLabel = ViewFinder.findChildViewById(view, id);
                                if (seventhLabel != null) {
                                    id = ViewIds.eighthLabel;
                                    RobotoTextView eighthLabel = ViewFinder.findChildViewById(view, id);
                                    if (eighthLabel != null) {
                                        id = ViewIds.ninthLabel;
                                        RobotoTextView ninthLabel = ViewFinder.findChildViewById(view, id);
                                        if (ninthLabel != null) {
                                            id = ViewIds.tenthLabel;
                                            RobotoTextView tenthLabel = ViewFinder.findChildViewById(view, id);
                                            if (tenthLabel != null) {
                                                id = ViewIds.eleventhLabel;
                                                RobotoTextView eleventhLabel = ViewFinder.findChildViewById(view, id);
                                                if (eleventhLabel != null) {
                                                    // The cast to CardView comes last. A root of another
                                                    // type throws ClassCastException only once every
                                                    // label has been found.
                                                    return new DetailCardBinding((CardView)view, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated with attach set to false and then added to parent only when asked, so
     * parent must be non-null when attachToParent is true. bind then runs on the attached view.
     */
    public static DetailCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.detailCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return root;
    }
}
