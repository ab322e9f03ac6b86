/*
 * Binds a settings form layout with a FrameLayout root and exposes nine required children. Three
 * of them are stored as nested bindings: a ProgressTrackerBinding, an ImageRowBinding and a
 * DetailsSectionBinding. Each is created from its view right after that view is found, so earlier
 * nested binds have already run when a later lookup fails. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.binding2.DetailsSectionBinding;
import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.view.robotto.RobotoCheckBox;

public final class SettingsFormBinding {
    /**
     * bind casts the root to FrameLayout, so the inflated layout must have a FrameLayout root.
     */
    private final FrameLayout rootView;

    public final CardView firstCard;

    public final CardView secondCard;

    public final RobotoCheckBox firstCheckBox;

    public final RobotoCheckBox secondCheckBox;

    public final ConstraintLayout layout;

    /**
     * Holds a nested binding built from the view with the progressTracker id, not the view itself.
     */
    public final ProgressTrackerBinding section;

    public final ImageRowBinding toolbar;

    public final NestedScrollView scrollView;

    /**
     * Built from the view carrying the errorStatus id, which the other bindings here read as an
     * ErrorStatusView; here that view is wrapped in a DetailsSectionBinding.
     */
    public final DetailsSectionBinding footer;

    private SettingsFormBinding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
            @NonNull CardView secondCard, @NonNull RobotoCheckBox firstCheckBox,
            @NonNull RobotoCheckBox secondCheckBox, @NonNull ConstraintLayout layout,
            @NonNull ProgressTrackerBinding section, @NonNull ImageRowBinding toolbar,
            @NonNull NestedScrollView scrollView, @NonNull DetailsSectionBinding footer) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.layout = layout;
        this.section = section;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.footer = footer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below rather than the inflater, so a true attachToParent
        // with a null parent throws there.
        View root = inflater.inflate(IntKeysE.settingsForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups start with the two cards and two checkboxes, so those four are checked
            // before any nested binding is created.
            id = IntKeysD.firstCard;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = IntKeysD.secondCard;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = IntKeysD.firstCheckBox;
            RobotoCheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = IntKeysD.secondCheckBox;
            RobotoCheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = IntKeysD.content;
            // The content id yields the ConstraintLayout stored in the layout field.
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = IntKeysD.progressTracker;
            // Read as a plain View because only the ProgressTrackerBinding built from it is kept.
            View section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }
            // Created before the toolbar lookup, so this nested bind has already run even if a
            // later view is missing.
            ProgressTrackerBinding sectionBinding = ProgressTrackerBinding.bind(section);

            id = IntKeysD.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ImageRowBinding toolbarBinding = ImageRowBinding.bind(toolbar);

            id = IntKeysD.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IntKeysD.errorStatus;
            // Read as a plain View and wrapped below, so it is never cast to ErrorStatusView here.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The last step before construction; it runs only when all eight earlier views were
            // found.
            DetailsSectionBinding footerBinding = DetailsSectionBinding.bind(footer);

            // The root is cast to FrameLayout, and all three nested bindings are stored in place
            // of their raw views.
            return new SettingsFormBinding((FrameLayout) rootView, firstCard, secondCard,
                    firstCheckBox, secondCheckBox, layout, sectionBinding, toolbarBinding,
                    scrollView, footerBinding);
        }
        // A break leaves id at the failing lookup; for example, if both cards are found but the
        // first checkbox is not, id is IntKeysD.firstCheckBox, no nested binding has been built
        // yet, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
