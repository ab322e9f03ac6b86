/*
 * Binds the views of the date entry layout to typed fields so callers can use them without their
 * own lookups. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind looks up each child by id in a fixed order and wraps the header and footer subtrees in
 * their own binding classes. Only after every lookup has succeeded does it call the private
 * constructor, and a single missing child instead raises a NullPointerException that names that
 * child's resource. All fields are final, so the references a binding holds never change after
 * construction.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.DateEditorView;
import au.com.valrevan.widget.ErrorStatusView;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.RobotoEditText;

import mqui.customview.MqStickyButton;

import resourceids3.LayoutIds;
import resourceids3.ViewIds;

import viewbinding.ViewFinder;

/**
 * Holds one final reference per bound view plus two nested bindings. It can only be built through
 * bind, because the constructor is private and does no checking of its own.
 */
public final class DateEntryBinding {
    /**
     * Kept private and exposed through getRootView. It is the same object bind received, cast to
     * FrameLayout, so a root of any other class makes bind throw ClassCastException, and only
     * after all child lookups have passed.
     */
    private final FrameLayout rootView;

    public final ConstraintLayout contentLayout;

    public final DateEditorView dateEditor;

    public final SmartDividerView dividerOne;

    public final SmartDividerView dividerTwo;

    public final ErrorStatusView statusView;

    /**
     * Not a view but a binding around the child at header_section, built by
     * ProgressTrackerBinding.bind before the remaining lookups run.
     */
    public final ProgressTrackerBinding headerSection;

    public final MBEditView inputOne;

    public final MBEditView inputThree;

    public final MBEditView inputTwo;

    /**
     * Also a nested binding, wrapping the child at footer_section through ImageRowBinding.bind.
     */
    public final ImageRowBinding footerSection;

    public final MqStickyButton stickyButton;

    public final RobotoTextView labelFive;

    public final RobotoTextView labelFour;

    public final RobotoTextView labelOne;

    public final RobotoTextView labelSix;

    public final RobotoTextView labelThree;

    public final RobotoTextView labelTwo;

    public final NestedScrollView scrollView;

    public final RobotoEditText noteEditor;

    /**
     * Walks the children in the order of the nested ifs, from date_editor down to tv_note_hint,
     * and returns a binding only if each lookup gives a non-null view; the first null leaves the
     * nesting and falls through to the throw at the end. Each result is cast to its field type, so
     * a child whose id matches but whose class does not throws ClassCastException rather than the
     * missing-view error. Exceptions from the two nested bind calls pass out unchanged, since
     * nothing here catches them.
     */
    public static DateEntryBinding bind(View rootView) {
        // Holds the id of the lookup just attempted. Each step assigns it before its lookup and
        // continues only on success, so at the throw it names exactly the child that was missing.
        int resourceId;

        resourceId = ViewIds.date_editor;
        final DateEditorView dateEditor = (DateEditorView) ViewFinder.findView(rootView, resourceId);
        if (dateEditor != null) {
            resourceId = ViewIds.divider_one;
            final SmartDividerView dividerOne = (SmartDividerView) ViewFinder.findView(
                rootView, resourceId);
            if (dividerOne != null) {
                resourceId = ViewIds.divider_two;
                final SmartDividerView dividerTwo = (SmartDividerView) ViewFinder.findView(
                    rootView, resourceId);
                if (dividerTwo != null) {
                    resourceId = ViewIds.et_input1;
                    final MBEditView inputOne = (MBEditView) ViewFinder.findView(
                        rootView, resourceId);
                    if (inputOne != null) {
                        resourceId = ViewIds.et_input2;
                        final MBEditView inputTwo = (MBEditView) ViewFinder.findView(
                            rootView, resourceId);
                        if (inputTwo != null) {
                            resourceId = ViewIds.et_input3;
                            final MBEditView inputThree = (MBEditView) ViewFinder.findView(
                                rootView, resourceId);
                            if (inputThree != null) {
                                resourceId = ViewIds.note_editor;
                                final RobotoEditText noteEditor = (RobotoEditText) ViewFinder.findView(
                                    rootView, resourceId);
                                if (noteEditor != null) {
                                    resourceId = ViewIds.layout;
                                    final ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(
                                        rootView, resourceId);
                                    if (contentLayout != null) {
                                        resourceId = ViewIds.header_section;
                                        // The header child is fetched as a plain View, because it
                                        // only feeds ProgressTrackerBinding.bind. Its null check
                                        // still leads to the same missing-view path as the typed
                                        // lookups.
                                        final View headerSectionView = ViewFinder.findView(rootView, resourceId);
                                        if (headerSectionView != null) {
                                            final ProgressTrackerBinding headerSection = ProgressTrackerBinding.bind(headerSectionView);
                                            resourceId = ViewIds.footer_section;
                                            final View footerSectionView = ViewFinder.findView(rootView, resourceId);
                                            if (footerSectionView != null) {
                                                final ImageRowBinding footerSection = ImageRowBinding.bind(footerSectionView);
                                                resourceId = ViewIds.mb_stickyButton;
                                                final MqStickyButton stickyButton = (MqStickyButton) ViewFinder.findView(
                                                    rootView, resourceId);
                                                if (stickyButton != null) {
                                                    resourceId = ViewIds.nested_scrollview;
                                                    final NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(
                                                        rootView, resourceId);
                                                    if (scrollView != null) {
                                                        resourceId = ViewIds.statusView;
                                                        final ErrorStatusView statusView = (ErrorStatusView) ViewFinder.findView(
                                                            rootView, resourceId);
                                                        if (statusView != null) {
                                                            resourceId = ViewIds.tv_literal1;
                                                            final RobotoTextView labelOne = (RobotoTextView) ViewFinder.findView(
                                                                rootView, resourceId);
                                                            if (labelOne != null) {
                                                                resourceId = ViewIds.tv_literal2;
                                                                final RobotoTextView labelTwo = (RobotoTextView) ViewFinder.findView(
                                                                    rootView, resourceId);
                                                                if (labelTwo != null) {
                                                                    resourceId = ViewIds.tv_literal3;
                                                                    final RobotoTextView labelThree = (RobotoTextView) ViewFinder.findView(
                                                                        rootView, resourceId);
                                                                    if (labelThree != null) {
                                                                        resourceId = ViewIds.title;
                                                                        final RobotoTextView labelFour = (RobotoTextView) ViewFinder.findView(
                                                                            rootView, resourceId);
                                                                        if (labelFour != null) {
                                                                            resourceId = ViewIds.tv_note_error;
                                                                            final RobotoTextView labelFive = (RobotoTextView) ViewFinder.findView(
                                                                                rootView, resourceId);
                                                                            if (labelFive != null) {
                                                                                resourceId = ViewIds.tv_note_hint;
                                                                                final RobotoTextView labelSix = (RobotoTextView) ViewFinder.findView(
                                                                                    rootView, resourceId);
                                                                                if (labelSix != null) {
                                                                                    // Reached only after all nineteen child lookups
                                                                                    // returned non-null. Arguments are matched by
                                                                                    // position, and three MBEditView and six
                                                                                    // RobotoTextView arguments share a type, so swapping
                                                                                    // two of them would still compile while storing
                                                                                    // views in the wrong fields.
                                                                                    return new DateEntryBinding(
                                                                                        (FrameLayout) rootView,
                                                                                        dateEditor,
                                                                                        dividerOne,
                                                                                        dividerTwo,
                                                                                        inputOne,
                                                                                        inputTwo,
                                                                                        inputThree,
                                                                                        noteEditor,
                                                                                        contentLayout,
                                                                                        headerSection,
                                                                                        footerSection,
                                                                                        stickyButton,
                                                                                        scrollView,
                                                                                        statusView,
                                                                                        labelOne,
                                                                                        labelTwo,
                                                                                        labelThree,
                                                                                        labelFour,
                                                                                        labelFive,
                                                                                        labelSix);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = rootView.getResources().getResourceName(resourceId);
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // For example, if tv_literal3 is absent, the chain stops at labelThree, resourceId still
        // holds ViewIds.tv_literal3, and the message ends with that resource's full name. If the
        // id cannot be resolved, getResourceName itself throws Resources.NotFoundException
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment. With a null parent the inflater has no ViewGroup
     * to build LayoutParams from, so the root's layout attributes are not applied until something
     * adds it to a parent.
     */
    public static DateEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateEntryBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, so the returned view is the layout's own root and
        // not the parent. A non-null parent is still used to create matching layout params for
        // that root.
        final View root = inflater.inflate(LayoutIds.date_entry, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so attachToParent true requires a
            // non-null parent. The view is added before bind runs, so if bind throws, the parent
            // already holds the new view.
            parent.addView(root);
        }
        // bind receives the inflated layout's root whether or not it was attached.
        return bind(root);
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Only stores references. Every child view it receives has already been checked for null by
     * bind, and nothing outside this class can call it.
     */
    private DateEntryBinding(
        FrameLayout rootView,
        DateEditorView dateEditor,
        SmartDividerView dividerOne,
        SmartDividerView dividerTwo,
        MBEditView inputOne,
        MBEditView inputTwo,
        MBEditView inputThree,
        RobotoEditText noteEditor,
        ConstraintLayout contentLayout,
        ProgressTrackerBinding headerSection,
        ImageRowBinding footerSection,
        MqStickyButton stickyButton,
        NestedScrollView scrollView,
        ErrorStatusView statusView,
        RobotoTextView labelOne,
        RobotoTextView labelTwo,
        RobotoTextView labelThree,
        RobotoTextView labelFour,
        RobotoTextView labelFive,
        RobotoTextView labelSix) {
        this.rootView = rootView;
        this.dateEditor = dateEditor;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.noteEditor = noteEditor;
        this.contentLayout = contentLayout;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.stickyButton = stickyButton;
        this.scrollView = scrollView;
        this.statusView = statusView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }
}
