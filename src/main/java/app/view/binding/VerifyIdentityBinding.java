/*
 * Binds an identity card: two NtbVerifyIdentityCheckboxLayout options, four MBEditView inputs, a
 * Guideline, two icons, a LinearLayout container and three labels, thirteen children in all, under
 * a CardView root. bind resolves the children strictly in that order, so the exception raised on
 * the first null lookup names the earliest missing id. The root is cast only after the thirteenth
 * lookup succeeds and is held twice, as the private root and the public rootCard. The class has
 * only bind, so callers inflate the layout and pass its root.
 */
package app.view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.banking.ntb.view.NtbVerifyIdentityCheckboxLayout;
import au.com.valrevan.widget.MBEditView;

public final class VerifyIdentityBinding {
    /**
     * Same object as rootCard; both come from one cast in bind.
     */
    private final CardView root;

    /**
     * Filled from ViewIds.verifyCheckboxFirst.
     */
    public final NtbVerifyIdentityCheckboxLayout checkboxFirst;

    /**
     * Filled from ViewIds.verifyCheckboxSecond.
     */
    public final NtbVerifyIdentityCheckboxLayout checkboxSecond;

    public final MBEditView firstInput;

    public final MBEditView secondInput;

    public final MBEditView thirdInput;

    public final MBEditView fourthInput;

    /**
     * Filled from ViewIds.verifyGuideline. It is required like the visible widgets, so a layout
     * without it makes bind throw.
     */
    public final Guideline guideline;

    public final ImageView iconStart;

    public final ImageView iconEnd;

    /**
     * Filled from ViewIds.verifyContainer.
     */
    public final LinearLayout container;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final CardView rootCard;

    /**
     * Private, so instances come only from a fully successful bind. The four MBEditView, two
     * ImageView and three TextView parameters share types. Swapping two of them in the call would
     * compile and quietly cross the fields.
     */
    private VerifyIdentityBinding(final CardView root, final NtbVerifyIdentityCheckboxLayout checkboxFirst,
            final NtbVerifyIdentityCheckboxLayout checkboxSecond, final MBEditView firstInput,
            final MBEditView secondInput, final MBEditView thirdInput, final MBEditView fourthInput,
            final Guideline guideline, final ImageView iconStart, final ImageView iconEnd,
            final LinearLayout container, final TextView labelOne, final TextView labelTwo,
            final TextView labelThree, final CardView rootCard) {
        this.root = root;
        this.checkboxFirst = checkboxFirst;
        this.checkboxSecond = checkboxSecond;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.guideline = guideline;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.rootCard = rootCard;
    }

    /**
     * Each step writes its id before searching, so when a check fails the ifs unwind with id
     * naming that view. Example: both checkbox layouts and the first two inputs resolve and
     * thirdInput is null; the message names ViewIds.thirdInput, and the nine later lookups never
     * run.
     */
    public static VerifyIdentityBinding bind(final View view) {
        int id = ViewIds.verifyCheckboxFirst;
        NtbVerifyIdentityCheckboxLayout checkboxFirst = ViewFinder.findChildViewById(view, id);
        if (checkboxFirst != null) {
            id = ViewIds.verifyCheckboxSecond;
            NtbVerifyIdentityCheckboxLayout checkboxSecond = ViewFinder.findChildViewById(view, id);
            if (checkboxSecond != null) {
                id = ViewIds.firstInput;
                MBEditView firstInput = ViewFinder.findChildViewById(view, id);
                if (firstInput != null) {
                    id = ViewIds.secondInput;
                    MBEditView secondInput = ViewFinder.findChildViewById(view, id);
                    if (secondInput != null) {
                        id = ViewIds.thirdInput;
                        MBEditView thirdInput = ViewFinder.findChildViewById(view, id);
                        if (thirdInput != null) {
                            id = ViewIds.fourthInput;
                            MBEditView fourthInput = ViewFinder.findChildViewById(view, id);
                            if (fourthInput != null) {
                                id = ViewIds.verifyGuideline;
                                Guideline guideline = ViewFinder.findChildViewById(view, id);
                                if (guideline != null) {
                                    id = ViewIds.iconStart;
                                    ImageView iconStart = ViewFinder.findChildViewById(view, id);
                                    if (iconStart != null) {
                                        id = ViewIds.iconEnd;
                                        ImageView iconEnd = ViewFinder.findChildViewById(view, id);
                                        if (iconEnd != null) {
                                            id = ViewIds.verifyContainer;
                                            LinearLayout container = ViewFinder.findChildViewById(view, id);
                                            if (container != null) {
                                                id = ViewIds.labelOne;
                                                TextView labelOne = ViewFinder.findChildViewById(view, id);
                                                if (labelOne != null) {
                                                    id = ViewIds.labelTwo;
                                                    TextView labelTwo = ViewFinder.findChildViewById(view, id);
                                                    if (labelTwo != null) {
                                                        id = ViewIds.labelThree;
                                                        TextView labelThree = ViewFinder.findChildViewById(view, id);
                                                        if (labelThree != null) {
                                                            // The root is cast only here, after all thirteen
                                                            // children exist. A root that is not a CardView
                                                            // throws ClassCastException rather than the
                                                            // missing-view error.
                                                            CardView rootCard = (CardView)view;
                                                            return new VerifyIdentityBinding(rootCard, checkboxFirst, checkboxSecond, firstInput, secondInput, thirdInput, fourthInput, guideline, iconStart, iconEnd, container, labelOne, labelTwo, labelThree, rootCard);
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
            }
        }
        // getResourceName gives the package:type/entry name for the message. It throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
