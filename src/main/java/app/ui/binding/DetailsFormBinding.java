package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;
import viewbinding.ViewFinder;

public final class DetailsFormBinding {
    private final ConstraintLayout rootView;

    public final RobotoTextView line1Text;
    public final RobotoTextView line2Text;
    public final RobotoTextView line3Text;
    public final RobotoButton actionButton;
    public final RobotoTextView line4Text;
    public final RobotoTextView line5Text;
    public final RobotoTextView footerText;
    public final RobotoTextView line6Text;
    public final RobotoTextView line7Text;
    public final ConstraintLayout contentLayout;
    public final RobotoTextView titleText;

    /**
     * Parameters follow bind's lookup order. Ten of them are RobotoTextView, so swapping two
     * arguments still compiles but binds each field to the wrong view.
     */
    private DetailsFormBinding(ConstraintLayout rootView,
                                      RobotoTextView titleText, RobotoTextView line1Text,
                                      RobotoTextView line2Text, RobotoTextView line3Text,
                                      RobotoTextView line4Text, RobotoTextView line5Text,
                                      RobotoTextView line6Text, RobotoTextView line7Text,
                                      RobotoButton actionButton,
                                      ConstraintLayout contentLayout, RobotoTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.line1Text = line1Text;
        this.line2Text = line2Text;
        this.line3Text = line3Text;
        this.line4Text = line4Text;
        this.line5Text = line5Text;
        this.line6Text = line6Text;
        this.line7Text = line7Text;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailsFormBinding bind(View rootView) {
        final int titleTextId = ViewIds.formTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int line1TextId = ViewIds.formLine1;
        RobotoTextView line1Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line1TextId);
        if (line1Text == null) {
            throw new NullPointerException(missingId(rootView, line1TextId));
        }
        final int line2TextId = ViewIds.formLine2;
        RobotoTextView line2Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line2TextId);
        if (line2Text == null) {
            throw new NullPointerException(missingId(rootView, line2TextId));
        }
        final int line3TextId = ViewIds.formLine3;
        RobotoTextView line3Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line3TextId);
        if (line3Text == null) {
            throw new NullPointerException(missingId(rootView, line3TextId));
        }
        final int line4TextId = ViewIds.formLine4;
        RobotoTextView line4Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line4TextId);
        if (line4Text == null) {
            throw new NullPointerException(missingId(rootView, line4TextId));
        }
        final int line5TextId = ViewIds.formLine5;
        RobotoTextView line5Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line5TextId);
        if (line5Text == null) {
            throw new NullPointerException(missingId(rootView, line5TextId));
        }
        final int line6TextId = ViewIds.formLine6;
        RobotoTextView line6Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line6TextId);
        if (line6Text == null) {
            throw new NullPointerException(missingId(rootView, line6TextId));
        }
        final int line7TextId = ViewIds.formLine7;
        RobotoTextView line7Text = (RobotoTextView) ViewFinder.findChildViewById(rootView, line7TextId);
        if (line7Text == null) {
            throw new NullPointerException(missingId(rootView, line7TextId));
        }
        final int actionButtonId = ViewIds.formAction;
        RobotoButton actionButton = (RobotoButton) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException(missingId(rootView, actionButtonId));
        }
        // The root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // The footer is looked up after the root cast. A root that is not a ConstraintLayout fails
        // with ClassCastException before this check; with the right root type, a missing footer
        // still reports its own id.
        final int footerTextId = ViewIds.formFooter;
        RobotoTextView footerText = (RobotoTextView) ViewFinder.findChildViewById(rootView, footerTextId);
        if (footerText == null) {
            throw new NullPointerException(missingId(rootView, footerTextId));
        }
        return new DetailsFormBinding(contentLayout,
                                             titleText,
                                             line1Text,
                                             line2Text,
                                             line3Text,
                                             line4Text,
                                             line5Text,
                                             line6Text,
                                             line7Text,
                                             actionButton,
                                             contentLayout,
                                             footerText);
    }

    private static String missingId(View root, int id) {
        // getResourceName throws Resources.NotFoundException for an id with no resource entry, and
        // that exception replaces the intended NullPointerException.
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
