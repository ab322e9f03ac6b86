package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link RadioChoiceBinding} object.
 */
public final class RadioChoiceBinding {
    private final RelativeLayout root;

    /**
     * {@link RadioButton} view with ID {@code optionOneId}.
     */
    public final RadioButton optionOne;

    /**
     * {@link RadioButton} view with ID {@code optionTwoId}.
     */
    public final RadioButton optionTwo;

    /**
     * {@link RadioGroup} view with ID {@code optionGroupId}.
     */
    public final RadioGroup optionGroup;

    /**
     * The root {@link RelativeLayout} of the layout.
     */
    public final RelativeLayout container;

    /**
     * {@link RobotoTextView} view with ID {@code labelId}.
     */
    public final RobotoTextView label;

    /**
     * {@link RobotoTextView} view with ID {@code hintId}.
     */
    public final RobotoTextView hint;

    private RadioChoiceBinding(RelativeLayout root, RadioButton optionOne,
                               RadioButton optionTwo, RadioGroup optionGroup,
                               RelativeLayout container, RobotoTextView label,
                               RobotoTextView hint) {
        this.root = root;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionGroup = optionGroup;
        this.container = container;
        this.label = label;
        this.hint = hint;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link RadioChoiceBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static RadioChoiceBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception below names the first view in this
        // order that is missing.
        int id = ViewIds.optionOneId;
        final RadioButton optionOne = (RadioButton) ViewFinder.find(rootView, id);
        if (optionOne != null) {
            id = ViewIds.optionTwoId;
            final RadioButton optionTwo = (RadioButton) ViewFinder.find(rootView, id);
            if (optionTwo != null) {
                id = ViewIds.optionGroupId;
                final RadioGroup optionGroup = (RadioGroup) ViewFinder.find(rootView, id);
                if (optionGroup != null) {
                    // The root is cast only after the three radio views are found, so a wrong root
                    // type shows up only once those exist. Root and container are the same object.
                    final RelativeLayout container = (RelativeLayout) rootView;
                    id = ViewIds.labelId;
                    final RobotoTextView label = (RobotoTextView) ViewFinder.find(rootView, id);
                    if (label != null) {
                        // hintId is the same constant that LoadingFormBinding uses for its footer.
                        id = ViewIds.hintId;
                        final RobotoTextView hint = (RobotoTextView) ViewFinder.find(rootView, id);
                        if (hint != null) {
                            return new RadioChoiceBinding(container, optionOne, optionTwo, optionGroup,
                                    container, label, hint);
                        }
                    }
                }
            }
        }

        // The only way here is a null lookup, with id naming that view. getResourceName throws
        // Resources.NotFoundException instead if the ID has no resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
