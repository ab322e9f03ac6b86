/*
 * Binds the views of the Layouts.payeeDetails layout, including a CRN entry field, a divider and a
 * text input wrapper, to typed final fields on a FrameLayout root. inflate creates the view tree
 * and passes it to bind, and bind can also be called directly on an existing tree. bind checks
 * nine ids in a fixed order and builds the binding only when every one resolves; otherwise it
 * throws naming the first id that was absent. The root is reachable only through getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.SmartTextInputLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.view.styledtextview.CrnTextInputRobotoEditText;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.PayeeFloatingActionButton;

import mqui.customview.MqStickyButton;

import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

public final class PayeeDetailsBinding {
    /**
     * Private root, cast to FrameLayout in bind and returned by getRootView.
     */
    private final FrameLayout rootView;
    public final CrnTextInputRobotoEditText edtCrn;
    public final SmartDividerView divider;
    public final ColorFilterImageView iconImage;
    /**
     * Comes from ViewIds.inputContainer, the same id EditFormBinding casts to ConstraintLayout. In
     * this layout that id must be a SmartTextInputLayout or the cast throws.
     */
    public final SmartTextInputLayout inputLayout;
    public final RelativeLayout container;
    public final MqStickyButton stickyButton;
    public final PayeeFloatingActionButton payeeFab;
    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;

    private PayeeDetailsBinding(FrameLayout rootView, CrnTextInputRobotoEditText edtCrn, SmartDividerView divider, ColorFilterImageView iconImage, SmartTextInputLayout inputLayout, RelativeLayout container, MqStickyButton stickyButton, PayeeFloatingActionButton payeeFab, RobotoTextView titleText, RobotoTextView subtitleText) {
        this.rootView = rootView;
        this.edtCrn = edtCrn;
        this.divider = divider;
        this.iconImage = iconImage;
        this.inputLayout = inputLayout;
        this.container = container;
        this.stickyButton = stickyButton;
        this.payeeFab = payeeFab;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static PayeeDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent can supply layout parameters, then
     * attaches explicitly when attachToParent is true. parent must be non-null in that case or
     * addView throws.
     */
    public static PayeeDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.payeeDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup, so a null result breaks out of the block with id naming
     * the view that was not found. Example: if the divider and the title are both absent, the
     * divider check comes first and the message names ViewIds.divider. Wrong-typed views are not
     * caught here; they fail their cast with ClassCastException.
     */
    public static PayeeDetailsBinding bind(View rootView) {
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = ViewIds.crnInputField;
            CrnTextInputRobotoEditText edtCrn = (CrnTextInputRobotoEditText) ViewFinder.find(rootView, id);
            if (edtCrn == null) {
                break missingId;
            }

            id = ViewIds.divider;
            SmartDividerView divider = (SmartDividerView) ViewFinder.find(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ColorFilterImageView iconImage = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The cast to SmartTextInputLayout relies on this layout giving inputContainer that
            // type, even though EditFormBinding casts the same id to ConstraintLayout.
            id = ViewIds.inputContainer;
            SmartTextInputLayout inputLayout = (SmartTextInputLayout) ViewFinder.find(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // ViewIds.contentLayout is cast to RelativeLayout here and in EditFormBinding, but to
            // LinearLayout in the list and scroll bindings.
            id = ViewIds.contentLayout;
            RelativeLayout container = (RelativeLayout) ViewFinder.find(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.stickyButton;
            MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.payeeFab;
            PayeeFloatingActionButton payeeFab = (PayeeFloatingActionButton) ViewFinder.find(rootView, id);
            if (payeeFab == null) {
                break missingId;
            }

            id = ViewIds.payeeTitle;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The root must be a FrameLayout or the
            // cast throws ClassCastException.
            return new PayeeDetailsBinding((FrameLayout) rootView, edtCrn, divider, iconImage, inputLayout, container, stickyButton, payeeFab, titleText, subtitleText);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
