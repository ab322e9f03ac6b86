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

/**
 * Binding for the summary layout, inflated straight into a caller's parent. The parent itself
 * becomes rootView, and all sixteen looked-up views are required.
 */
public final class SummaryBinding {

    @NonNull private final View rootView;

    @NonNull public final ColorFilterImageView avatarImage;

    @NonNull public final TextView badgeText;

    @NonNull public final TextView captionText;

    @NonNull public final RelativeLayout contentLayout;

    @NonNull public final Group groupLayer;

    @NonNull public final TextView labelEight;

    @NonNull public final TextView labelFive;

    @NonNull public final TextView labelFour;

    @NonNull public final TextView labelOne;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelSix;

    @NonNull public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull public final ImageView leftIcon;

    @NonNull public final ImageView rightIcon;

    @NonNull public final RobotoTextView titleText;

    /**
     * Parameter order here follows the lookup order in bind, not the field order. The eight label
     * views are all TextView, so swapping two of them at a call site still compiles.
     */
    private SummaryBinding(@NonNull View rootView, @NonNull Group groupLayer,
                           @NonNull TextView labelOne,
                           @NonNull TextView labelTwo,
                           @NonNull TextView labelThree,
                           @NonNull TextView labelFour,
                           @NonNull TextView labelFive,
                           @NonNull TextView labelSix,
                           @NonNull TextView labelSeven,
                           @NonNull TextView labelEight,
                           @NonNull RelativeLayout contentLayout,
                           @NonNull ImageView leftIcon,
                           @NonNull ColorFilterImageView avatarImage,
                           @NonNull TextView captionText,
                           @NonNull ImageView rightIcon,
                           @NonNull TextView badgeText,
                           @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.groupLayer = groupLayer;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.avatarImage = avatarImage;
        this.captionText = captionText;
        this.rightIcon = rightIcon;
        this.badgeText = badgeText;
        this.titleText = titleText;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent must be non-null because the layout's views are added to it directly and then
        // looked up from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns parent, so binding starts from
        // parent rather than from a new root.
        inflater.inflate(LayoutIds.summary, parent);
        return bind(parent);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // With sixteen lookups, a layout missing several views still reports only the first one in
        // this order. Once that view is restored, the next missing one is reported on the
        // following run.
        missingId: {
            id = ViewIds.group_layer;
            Group groupLayer = ViewFinder.findViewById(rootView, id);
            if (groupLayer == null) {
                break missingId;
            }

            id = ViewIds.label_one;
            TextView labelOne = ViewFinder.findViewById(rootView, id);
            if (labelOne == null) {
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
            TextView labelFour = ViewFinder.findViewById(rootView, id);
            if (labelFour == null) {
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
            RelativeLayout contentLayout = ViewFinder.findViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.left_icon;
            ImageView leftIcon = ViewFinder.findViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ViewIds.avatar_image;
            ColorFilterImageView avatarImage = ViewFinder.findViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.caption_text;
            TextView captionText = ViewFinder.findViewById(rootView, id);
            if (captionText == null) {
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

            // rootView stays an uncast View, so the binding accepts any container type as parent.
            return new SummaryBinding(rootView, groupLayer, labelOne, labelTwo, labelThree,
                labelFour, labelFive, labelSix, labelSeven, labelEight, contentLayout, leftIcon,
                avatarImage, captionText, rightIcon, badgeText, titleText);
        }
        // getResourceName gives the "package:type/entry" form of the id for the message. An id
        // unknown to the resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
