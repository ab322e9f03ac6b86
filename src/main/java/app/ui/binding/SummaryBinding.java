/*
 * Binds a summary tile whose views are inflated straight into a parent the caller supplies.
 * inflate adds LayoutIds.summary under parent and runs bind on the parent. The lookups therefore
 * search the parent's whole subtree, and the stored root is the parent itself. bind requires
 * sixteen views in a fixed order and reports the first missing one by id through a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class SummaryBinding {

    /**
     * Typed as a plain View and never cast, so any parent type passed to inflate can act as the
     * root.
     */
    @NonNull private final View rootView;

    /**
     * Several fields do not match their ids: this comes from avatar_image, tileErrorImageview from
     * left_icon, debitAmountDescriptionText from caption_text, frequencyMessageLayout from
     * summary_content and ddSetupTileGroup from group_layer.
     */
    @NonNull public final ColorFilterImageView loanImageView;

    @NonNull public final TextView badgeText;

    @NonNull public final TextView debitAmountDescriptionText;

    @NonNull public final RelativeLayout frequencyMessageLayout;

    /**
     * A ConstraintLayout Group, whose visibility setting applies to the views it references; it is
     * required like any visible view.
     */
    @NonNull public final Group ddSetupTileGroup;

    @NonNull public final TextView labelEight;

    @NonNull public final TextView labelFive;

    /**
     * Comes from label_four, and txtFrequencyMessage comes from label_one; each remaining labelN
     * field is found by the label_N id of the same number.
     */
    @NonNull public final TextView noRepaymentSetupText;

    @NonNull public final TextView txtFrequencyMessage;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelSix;

    @NonNull public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull public final ImageView tileErrorImageview;

    @NonNull public final ImageView rightIcon;

    @NonNull public final RobotoTextView titleText;

    /**
     * Parameters follow the lookup order in bind rather than the field declaration order; keep the
     * two in step when adding a view.
     */
    private SummaryBinding(@NonNull View rootView, @NonNull Group ddSetupTileGroup,
                           @NonNull TextView txtFrequencyMessage,
                           @NonNull TextView labelTwo,
                           @NonNull TextView labelThree,
                           @NonNull TextView noRepaymentSetupText,
                           @NonNull TextView labelFive,
                           @NonNull TextView labelSix,
                           @NonNull TextView labelSeven,
                           @NonNull TextView labelEight,
                           @NonNull RelativeLayout frequencyMessageLayout,
                           @NonNull ImageView tileErrorImageview,
                           @NonNull ColorFilterImageView loanImageView,
                           @NonNull TextView debitAmountDescriptionText,
                           @NonNull ImageView rightIcon,
                           @NonNull TextView badgeText,
                           @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.ddSetupTileGroup = ddSetupTileGroup;
        this.txtFrequencyMessage = txtFrequencyMessage;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.noRepaymentSetupText = noRepaymentSetupText;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.frequencyMessageLayout = frequencyMessageLayout;
        this.tileErrorImageview = tileErrorImageview;
        this.loanImageView = loanImageView;
        this.debitAmountDescriptionText = debitAmountDescriptionText;
        this.rightIcon = rightIcon;
        this.badgeText = badgeText;
        this.titleText = titleText;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime, so this gives a null parent an explicit
        // NullPointerException with the message parent before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the summary views to parent; the
        // returned view is ignored and bind searches from parent.
        inflater.inflate(LayoutIds.summary, parent);
        return bind(parent);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // The first null lookup wins: if label_three and badge_text are both absent, only
        // label_three is reported, because the block exits at once.
        missingId: {
            id = ViewIds.group_layer;
            Group ddSetupTileGroup = ViewFinder.findViewById(rootView, id);
            if (ddSetupTileGroup == null) {
                break missingId;
            }

            id = ViewIds.label_one;
            TextView txtFrequencyMessage = ViewFinder.findViewById(rootView, id);
            if (txtFrequencyMessage == null) {
                break missingId;
            }

            id = ViewIds.label_two;
            TextView labelTwo = ViewFinder.findViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.label_three;
            TextView labelThree = ViewFinder.findViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.label_four;
            TextView noRepaymentSetupText = ViewFinder.findViewById(rootView, id);
            if (noRepaymentSetupText == null) {
                break missingId;
            }

            id = ViewIds.label_five;
            TextView labelFive = ViewFinder.findViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.label_six;
            TextView labelSix = ViewFinder.findViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.label_seven;
            TextView labelSeven = ViewFinder.findViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ViewIds.label_eight;
            TextView labelEight = ViewFinder.findViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            id = ViewIds.summary_content;
            RelativeLayout frequencyMessageLayout = ViewFinder.findViewById(rootView, id);
            if (frequencyMessageLayout == null) {
                break missingId;
            }

            id = ViewIds.left_icon;
            ImageView tileErrorImageview = ViewFinder.findViewById(rootView, id);
            if (tileErrorImageview == null) {
                break missingId;
            }

            id = ViewIds.avatar_image;
            ColorFilterImageView loanImageView = ViewFinder.findViewById(rootView, id);
            if (loanImageView == null) {
                break missingId;
            }

            id = ViewIds.caption_text;
            TextView debitAmountDescriptionText = ViewFinder.findViewById(rootView, id);
            if (debitAmountDescriptionText == null) {
                break missingId;
            }

            id = ViewIds.right_icon;
            ImageView rightIcon = ViewFinder.findViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ViewIds.badge_text;
            TextView badgeText = ViewFinder.findViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ViewIds.summary_title_text;
            RobotoTextView titleText = ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // No cast is applied to rootView, so once every view is found this construction cannot
            // fail on the root's type.
            return new SummaryBinding(rootView, ddSetupTileGroup, txtFrequencyMessage, labelTwo, labelThree,
                noRepaymentSetupText, labelFive, labelSix, labelSeven, labelEight, frequencyMessageLayout, tileErrorImageview,
                loanImageView, debitAmountDescriptionText, rightIcon, badgeText, titleText);
        }
        // For example, a missing badge_text gives a message ending in id/badge_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
