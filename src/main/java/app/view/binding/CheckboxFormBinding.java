/*
 * Binds a form rooted in a FrameLayout: a close button, two NtbCheckboxLayout options, two
 * MBEditView inputs, their ConstraintLayout container, a helper text and an emoji text. inflate
 * builds the view from the checkbox form layout and optionally adds it to a parent before bind
 * runs. bind resolves the eight children in a fixed order and stops at the first null. Several
 * field names differ from the ids they are filled from, so each field's source id is noted at the
 * field.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.banking.ntb.view.NtbCheckboxLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBEditView;

public final class CheckboxFormBinding {
    private final FrameLayout root;

    public final ImageButton closeButton;

    /**
     * Filled from ViewIds.formCheckboxFirst.
     */
    public final NtbCheckboxLayout btnExemptionOption;

    /**
     * Filled from ViewIds.formCheckboxSecond.
     */
    public final NtbCheckboxLayout checkboxSecond;

    /**
     * Filled from ViewIds.inputFirst.
     */
    public final MBEditView edtTin;

    /**
     * Filled from ViewIds.inputSecond.
     */
    public final MBEditView edtExemption;

    /**
     * Filled from ViewIds.formContainer.
     */
    public final ConstraintLayout layoutTinOptions;

    public final RobotoTextView helperText;

    public final EmojiAppCompatTextView emojiText;

    private CheckboxFormBinding(final FrameLayout root, final ImageButton closeButton,
            final NtbCheckboxLayout btnExemptionOption, final NtbCheckboxLayout checkboxSecond,
            final MBEditView edtTin, final MBEditView edtExemption, final ConstraintLayout layoutTinOptions,
            final RobotoTextView helperText, final EmojiAppCompatTextView emojiText) {
        this.root = root;
        this.closeButton = closeButton;
        this.btnExemptionOption = btnExemptionOption;
        this.checkboxSecond = checkboxSecond;
        this.edtTin = edtTin;
        this.edtExemption = edtExemption;
        this.layoutTinOptions = layoutTinOptions;
        this.helperText = helperText;
        this.emojiText = emojiText;
    }

    /**
     * Lookups run in constructor-argument order, and each stores its id first, so the thrown
     * message names the earliest missing view. Example: closeButton and both checkbox layouts are
     * found, but inputFirst yields null; id is ViewIds.inputFirst, the input, container and text
     * lookups after it never run, and the message names that id.
     */
    public static CheckboxFormBinding bind(final View view) {
        int id = ViewIds.closeButton;
        ImageButton closeButton = ViewFinder.findChildViewById(view, id);
        if (closeButton != null) {
            id = ViewIds.formCheckboxFirst;
            NtbCheckboxLayout btnExemptionOption = ViewFinder.findChildViewById(view, id);
            if (btnExemptionOption != null) {
                id = ViewIds.formCheckboxSecond;
                NtbCheckboxLayout checkboxSecond = ViewFinder.findChildViewById(view, id);
                if (checkboxSecond != null) {
                    id = ViewIds.inputFirst;
                    MBEditView edtTin = ViewFinder.findChildViewById(view, id);
                    if (edtTin != null) {
                        id = ViewIds.inputSecond;
                        MBEditView edtExemption = ViewFinder.findChildViewById(view, id);
                        if (edtExemption != null) {
                            id = ViewIds.formContainer;
                            ConstraintLayout layoutTinOptions = ViewFinder.findChildViewById(view, id);
                            if (layoutTinOptions != null) {
                                id = ViewIds.helperText;
                                RobotoTextView helperText = ViewFinder.findChildViewById(view, id);
                                if (helperText != null) {
                                    id = ViewIds.emojiText;
                                    EmojiAppCompatTextView emojiText = ViewFinder.findChildViewById(view, id);
                                    if (emojiText != null) {
                                        // The root is cast only after all eight children resolve.
                                        // A root that is not a FrameLayout fails here with
                                        // ClassCastException.
                                        return new CheckboxFormBinding((FrameLayout)view, closeButton, btnExemptionOption, checkboxSecond, edtTin, edtExemption, layoutTinOptions, helperText, emojiText);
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
     * The view is inflated with attach set to false and added to parent only when attachToParent
     * is true. In that case parent must be non-null, and a failing bind leaves the view attached.
     */
    public static CheckboxFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.checkboxForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
