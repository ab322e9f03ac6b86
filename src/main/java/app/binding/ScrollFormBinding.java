/*
 * Binds the views of the Layouts.scrollForm layout to typed final fields on a RelativeLayout root.
 * The layout holds a header, a scroll view, an emoji-capable input inside a SmartTextInputLayout,
 * an icon, five images, four sections, a body layout and six labels. inflate creates the tree and
 * hands it to bind, and bind may also be called on an existing tree. bind resolves twenty-two ids
 * one after another and returns a binding only when all of them resolve; otherwise it throws
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.emoji.widget.EmojiAppCompatEditText;

import au.com.valrevan.SmartTextInputLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqStickyButton;

import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

public final class ScrollFormBinding {
    /**
     * Root of the bound tree, cast to RelativeLayout by bind and exposed through getRootView.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout headerLayout;
    /**
     * Bound from ViewIds.formButton, not the ViewIds.stickyButton id used by the edit, payee and
     * list bindings.
     */
    public final MqStickyButton stickyButton;
    public final SmartTextInputLayout inputLayout;
    public final EmojiAppCompatEditText inputField;
    public final ColorFilterImageView iconImage;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final RelativeLayout sectionOne;
    /**
     * Bound from ViewIds.contentLayout, which this layout must give the type LinearLayout.
     */
    public final LinearLayout bodyLayout;
    public final RelativeLayout sectionTwo;
    public final RelativeLayout sectionThree;
    public final RelativeLayout sectionFour;
    public final ScrollView scrollView;
    public final RobotoTextView labelOne;
    public final RobotoTextView labelTwo;
    public final RobotoTextView labelThree;
    public final RobotoTextView labelFour;
    public final RobotoTextView labelFive;
    /**
     * Bound from ViewIds.footerText, the same id RecyclerListBinding stores as footerText.
     */
    public final RobotoTextView labelSix;

    /**
     * Assigns each field exactly once. It is private and called only from bind after every lookup
     * returned non-null, so every public field of a returned binding is non-null.
     */
    private ScrollFormBinding(RelativeLayout rootView, RelativeLayout headerLayout, MqStickyButton stickyButton, SmartTextInputLayout inputLayout, EmojiAppCompatEditText inputField, ColorFilterImageView iconImage, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, RelativeLayout sectionOne, LinearLayout bodyLayout, RelativeLayout sectionTwo, RelativeLayout sectionThree, RelativeLayout sectionFour, ScrollView scrollView, RobotoTextView labelOne, RobotoTextView labelTwo, RobotoTextView labelThree, RobotoTextView labelFour, RobotoTextView labelFive, RobotoTextView labelSix) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.stickyButton = stickyButton;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.iconImage = iconImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.sectionOne = sectionOne;
        this.bodyLayout = bodyLayout;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent can supply layout parameters, then
     * attaches when attachToParent is true. parent must be non-null in that case or addView
     * throws.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup id is set to that view's id, and a null result breaks out of the block.
     * The id left behind is the one reported. Example: with only labelThree and labelFive absent,
     * the search stops at labelThree and the message names ViewIds.labelThree. Views of the wrong
     * type are not caught; they fail their cast with ClassCastException.
     */
    public static ScrollFormBinding bind(View rootView) {
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = ViewIds.headerLayout;
            RelativeLayout headerLayout = (RelativeLayout) ViewFinder.find(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.formButton;
            MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            SmartTextInputLayout inputLayout = (SmartTextInputLayout) ViewFinder.find(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Looked up after its SmartTextInputLayout wrapper, so if both are missing the message
            // names ViewIds.inputLayout.
            id = ViewIds.emojiInputField;
            EmojiAppCompatEditText inputField = (EmojiAppCompatEditText) ViewFinder.find(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ColorFilterImageView iconImage = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The five images are checked one after another. A gap, such as a missing imageThree,
            // stops the search there even if imageFour and imageFive are present.
            id = ViewIds.imageOne;
            ImageView imageOne = (ImageView) ViewFinder.find(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.imageTwo;
            ImageView imageTwo = (ImageView) ViewFinder.find(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ViewIds.imageThree;
            ImageView imageThree = (ImageView) ViewFinder.find(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = ViewIds.imageFour;
            ImageView imageFour = (ImageView) ViewFinder.find(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = ViewIds.imageFive;
            ImageView imageFive = (ImageView) ViewFinder.find(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            id = ViewIds.sectionOne;
            RelativeLayout sectionOne = (RelativeLayout) ViewFinder.find(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            // The local is named bodyLayout but comes from ViewIds.contentLayout, cast to
            // LinearLayout.
            id = ViewIds.contentLayout;
            LinearLayout bodyLayout = (LinearLayout) ViewFinder.find(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionTwo;
            RelativeLayout sectionTwo = (RelativeLayout) ViewFinder.find(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = ViewIds.sectionThree;
            RelativeLayout sectionThree = (RelativeLayout) ViewFinder.find(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = ViewIds.sectionFour;
            RelativeLayout sectionFour = (RelativeLayout) ViewFinder.find(rootView, id);
            if (sectionFour == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewFinder.find(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.labelOne;
            RobotoTextView labelOne = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.labelTwo;
            RobotoTextView labelTwo = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.labelThree;
            RobotoTextView labelThree = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.labelFour;
            RobotoTextView labelFour = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.labelFive;
            RobotoTextView labelFive = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            // labelSix is the last lookup and uses ViewIds.footerText.
            id = ViewIds.footerText;
            RobotoTextView labelSix = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeed. The root must be a RelativeLayout
            // or the cast throws ClassCastException.
            return new ScrollFormBinding((RelativeLayout) rootView, headerLayout, stickyButton, inputLayout, inputField, iconImage, imageOne, imageTwo, imageThree, imageFour, imageFive, sectionOne, bodyLayout, sectionTwo, sectionThree, sectionFour, scrollView, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
        }
        // Converts the failing id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
