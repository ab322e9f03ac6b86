package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.ui.directdebit.widget.HlRepaymentConfirmItemView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link RepaymentConfirmBinding2} object.
 */
public final class RepaymentConfirmBinding2 {
    /**
     * root is a plain View because, when built through inflate, it is the parent passed in rather
     * than a view from this layout.
     */
    private final View root;

    /**
     * {@link TextView} view with ID {@code firstLabelId}.
     */
    public final TextView firstLabel;

    /**
     * {@link TextView} view with ID {@code secondLabelId}.
     */
    public final TextView secondLabel;

    /**
     * {@link TextView} view with ID {@code thirdLabelId}.
     */
    public final TextView thirdLabel;

    /**
     * {@link TextView} view with ID {@code fourthLabelId}.
     */
    public final TextView fourthLabel;

    /**
     * {@link TextView} view with ID {@code fifthLabelId}.
     */
    public final TextView fifthLabel;

    /**
     * {@link TextView} view with ID {@code sixthLabelId}.
     */
    public final TextView sixthLabel;

    /**
     * {@link HlRepaymentConfirmItemView} view with ID {@code firstItemId}.
     */
    public final HlRepaymentConfirmItemView firstItem;

    /**
     * {@link HlRepaymentConfirmItemView} view with ID {@code secondItemId}.
     */
    public final HlRepaymentConfirmItemView secondItem;

    private RepaymentConfirmBinding2(View root, TextView firstLabel, TextView secondLabel,
                                     TextView thirdLabel, TextView fourthLabel,
                                     TextView fifthLabel, TextView sixthLabel,
                                     HlRepaymentConfirmItemView firstItem,
                                     HlRepaymentConfirmItemView secondItem) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link RepaymentConfirmBinding2} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static RepaymentConfirmBinding2 bind(View rootView) {
        // id tracks the current lookup so the exception below names the first missing view. The
        // six labels are checked before the two item views.
        int id = ViewIds.firstLabelId;
        final TextView firstLabel = (TextView) ViewFinder.find(rootView, id);
        if (firstLabel != null) {
            id = ViewIds.secondLabelId;
            final TextView secondLabel = (TextView) ViewFinder.find(rootView, id);
            if (secondLabel != null) {
                id = ViewIds.thirdLabelId;
                final TextView thirdLabel = (TextView) ViewFinder.find(rootView, id);
                if (thirdLabel != null) {
                    id = ViewIds.fourthLabelId;
                    final TextView fourthLabel = (TextView) ViewFinder.find(rootView, id);
                    if (fourthLabel != null) {
                        id = ViewIds.fifthLabelId;
                        final TextView fifthLabel = (TextView) ViewFinder.find(rootView, id);
                        if (fifthLabel != null) {
                            id = ViewIds.sixthLabelId;
                            final TextView sixthLabel = (TextView) ViewFinder.find(rootView, id);
                            if (sixthLabel != null) {
                                id = ViewIds.firstItemId;
                                final HlRepaymentConfirmItemView firstItem = (HlRepaymentConfirmItemView) ViewFinder.find(rootView, id);
                                if (firstItem != null) {
                                    id = ViewIds.secondItemId;
                                    final HlRepaymentConfirmItemView secondItem = (HlRepaymentConfirmItemView) ViewFinder.find(rootView, id);
                                    if (secondItem != null) {
                                        // rootView is kept as root with no cast, so a root of any
                                        // View type is accepted.
                                        return new RepaymentConfirmBinding2(rootView, firstLabel, secondLabel,
                                                thirdLabel, fourthLabel, fifthLabel, sixthLabel, firstItem, secondItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate the layout into {@code parent} and bind its views.
     *
     * @param inflater used to inflate the layout.
     * @param parent the view group the layout is inflated into.
     * @return an instance of {@link RepaymentConfirmBinding2} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if {@code parent} is null.
     */
    public static RepaymentConfirmBinding2 inflate(LayoutInflater inflater,
                                                   ViewGroup parent) {
        // The two-argument inflate attaches only to a non-null parent, and bind below searches
        // parent, so a null parent is rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null root, this inflate overload adds the layout's views to parent itself
        // rather than returning a separate view.
        inflater.inflate(LayoutIds.repaymentConfirm, parent);
        // The views are searched for in parent, so parent becomes the binding's root. Any missing
        // ID still throws after the views were added to parent.
        return bind(parent);
    }
}
