/*
 * Binds the filter layout's views to typed fields: containers, three inputs, nine
 * FilterSelectedView options, three progress bars, labels, a switch and a sticky button. inflate
 * produces the view tree and passes its root to bind. bind checks the children one by one in a
 * fixed nested order, and wraps three subtrees (header, footer and the statusView child) in their
 * own bindings as it reaches them. The private constructor is called only once all thirty lookups
 * have succeeded. Otherwise bind throws a NullPointerException that names the first child found
 * missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import au.com.valrevan.recover.widget.FilterSelectedView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBEditView;

import app.binding2.DetailsSectionBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqStickyButton;

import resourceids3.LayoutIds;
import resourceids3.ViewIds;

import viewbinding.ViewFinder;

/**
 * Instances exist only through bind. Every field is final, so a binding keeps pointing at the
 * views of the tree it was built from.
 */
public final class FilterLayoutBinding {
    /**
     * Private and exposed through getRootView. bind casts its argument to FrameLayout only at the
     * very end, so a root of another class fails with ClassCastException after all child lookups
     * have passed.
     */
    private final FrameLayout rootView;

    /**
     * The three LinearLayout containers come from bottom_container, first_container and
     * second_container. They are checked in the order first, second, bottom, not in their field
     * order.
     */
    public final LinearLayout bottomContainer;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    /**
     * A binding, not a view, built by ProgressTrackerBinding.bind from the child at
     * header_section.
     */
    public final ProgressTrackerBinding headerSection;

    /**
     * A binding built by ImageRowBinding.bind from the child at footer_section. It is checked
     * after frameContainer and before bottomContainer.
     */
    public final ImageRowBinding footerSection;

    public final RobotoTextView labelFour;

    public final RobotoTextView labelOne;

    public final RobotoTextView labelThree;

    public final RobotoTextView labelTwo;

    /**
     * Built by DetailsSectionBinding.bind from the child at the statusView id, so a missing child
     * here is reported under statusView, not under a details name.
     */
    public final DetailsSectionBinding detailsSection;

    /**
     * Comes from mb_progress_container and is cast to FrameLayout, so a child of another class at
     * that id throws ClassCastException.
     */
    public final FrameLayout frameContainer;

    public final MqStickyButton stickyButton;

    /**
     * Comes from nested_scrollview and is checked right after the three progress bars.
     */
    public final NestedScrollView scrollView;

    public final SwitchMaterial switchToggle;

    public final FilterSelectedView filterFive;

    /**
     * filterOne to filterNine come from tv_option1 to tv_option9, matching by number. filterOne to
     * filterFour are checked early in the chain, and filterFive to filterNine come last, after the
     * labels.
     */
    public final FilterSelectedView filterOne;

    public final FilterSelectedView filterThree;

    public final FilterSelectedView filterTwo;

    /**
     * firstInput, secondInput and thirdInput come from et_input1, et_input4 and et_input7, not
     * from consecutive ids.
     */
    public final MBEditView firstInput;

    public final FilterSelectedView filterEight;

    public final FilterSelectedView filterFour;

    public final FilterSelectedView filterNine;

    public final FilterSelectedView filterSeven;

    public final FilterSelectedView filterSix;

    public final MBEditView secondInput;

    public final MBEditView thirdInput;

    /**
     * progressOne to progressThree come from progressBar1 to progressBar3 and are checked one
     * after another.
     */
    public final ProgressBar progressOne;

    public final ProgressBar progressThree;

    public final ProgressBar progressTwo;

    /**
     * Comes from the title id, which DateEntryBinding stores as labelFour, so field names do not
     * line up by id across these bindings.
     */
    public final RobotoTextView titleView;

    /**
     * Looks up each child in the order of the nested ifs, starting at label_one and ending at
     * tv_option9, and builds the binding only when none of them is null. Each cast uses the
     * field's type, so a child with the right id but the wrong class throws ClassCastException
     * rather than the missing-view error. Exceptions from the three nested bind calls pass
     * through, since nothing here catches them.
     */
    public static FilterLayoutBinding bind(View rootView) {
        // Set just before each lookup and left alone once that lookup succeeds, so when the chain
        // breaks it holds the id that returned null.
        int resourceId;

        // label_one is checked first even though labelOne is declared later. The lookup order, not
        // the field order, decides which missing view gets reported when several are absent.
        resourceId = ViewIds.label_one;
        final RobotoTextView labelOne = (RobotoTextView) ViewFinder.findView(
            rootView, resourceId);
        if (labelOne != null) {
            resourceId = ViewIds.et_input1;
            final MBEditView firstInput = (MBEditView) ViewFinder.findView(
                rootView, resourceId);
            if (firstInput != null) {
                resourceId = ViewIds.et_input4;
                final MBEditView secondInput = (MBEditView) ViewFinder.findView(
                    rootView, resourceId);
                if (secondInput != null) {
                    resourceId = ViewIds.et_input7;
                    final MBEditView thirdInput = (MBEditView) ViewFinder.findView(
                        rootView, resourceId);
                    if (thirdInput != null) {
                        resourceId = ViewIds.header_section;
                        // Fetched as a plain View because it is only handed to
                        // ProgressTrackerBinding.bind. Its null check still leads to the shared
                        // missing-view throw.
                        final View headerSectionView = ViewFinder.findView(rootView, resourceId);
                        if (headerSectionView != null) {
                            // The header binding is built here, before the containers are looked
                            // up, so an exception from it stops bind before any later child is
                            // checked.
                            final ProgressTrackerBinding headerSection = ProgressTrackerBinding.bind(headerSectionView);
                            resourceId = ViewIds.first_container;
                            final LinearLayout firstContainer = (LinearLayout) ViewFinder.findView(
                                rootView, resourceId);
                            if (firstContainer != null) {
                                resourceId = ViewIds.second_container;
                                final LinearLayout secondContainer = (LinearLayout) ViewFinder.findView(
                                    rootView, resourceId);
                                if (secondContainer != null) {
                                    resourceId = ViewIds.mb_progress_container;
                                    final FrameLayout frameContainer = (FrameLayout) ViewFinder.findView(
                                        rootView, resourceId);
                                    if (frameContainer != null) {
                                        resourceId = ViewIds.footer_section;
                                        final View footerSectionView = ViewFinder.findView(rootView, resourceId);
                                        if (footerSectionView != null) {
                                            final ImageRowBinding footerSection = ImageRowBinding.bind(footerSectionView);
                                            resourceId = ViewIds.bottom_container;
                                            final LinearLayout bottomContainer = (LinearLayout) ViewFinder.findView(
                                                rootView, resourceId);
                                            if (bottomContainer != null) {
                                                resourceId = ViewIds.mb_stickyButton;
                                                final MqStickyButton stickyButton = (MqStickyButton) ViewFinder.findView(
                                                    rootView, resourceId);
                                                if (stickyButton != null) {
                                                    resourceId = ViewIds.tv_option1;
                                                    final FilterSelectedView filterOne = (FilterSelectedView) ViewFinder.findView(
                                                        rootView, resourceId);
                                                    if (filterOne != null) {
                                                        resourceId = ViewIds.tv_option2;
                                                        final FilterSelectedView filterTwo = (FilterSelectedView) ViewFinder.findView(
                                                            rootView, resourceId);
                                                        if (filterTwo != null) {
                                                            resourceId = ViewIds.tv_option3;
                                                            final FilterSelectedView filterThree = (FilterSelectedView) ViewFinder.findView(
                                                                rootView, resourceId);
                                                            if (filterThree != null) {
                                                                resourceId = ViewIds.tv_option4;
                                                                final FilterSelectedView filterFour = (FilterSelectedView) ViewFinder.findView(
                                                                    rootView, resourceId);
                                                                if (filterFour != null) {
                                                                    // The progress bars are cast to the framework
                                                                    // ProgressBar class, so any subclass placed at these
                                                                    // ids is accepted.
                                                                    resourceId = ViewIds.progressBar1;
                                                                    final ProgressBar progressOne = (ProgressBar) ViewFinder.findView(
                                                                        rootView, resourceId);
                                                                    if (progressOne != null) {
                                                                        resourceId = ViewIds.progressBar2;
                                                                        final ProgressBar progressTwo = (ProgressBar) ViewFinder.findView(
                                                                            rootView, resourceId);
                                                                        if (progressTwo != null) {
                                                                            resourceId = ViewIds.progressBar3;
                                                                            final ProgressBar progressThree = (ProgressBar) ViewFinder.findView(
                                                                                rootView, resourceId);
                                                                            if (progressThree != null) {
                                                                                resourceId = ViewIds.nested_scrollview;
                                                                                final NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(
                                                                                    rootView, resourceId);
                                                                                if (scrollView != null) {
                                                                                    resourceId = ViewIds.statusView;
                                                                                    // The child at the statusView id is taken as a plain
                                                                                    // View and wrapped in DetailsSectionBinding, not
                                                                                    // cast to a widget type. A null here still makes the
                                                                                    // message name statusView.
                                                                                    final View detailsSectionView = ViewFinder.findView(rootView, resourceId);
                                                                                    if (detailsSectionView != null) {
                                                                                        final DetailsSectionBinding detailsSection = DetailsSectionBinding.bind(detailsSectionView);
                                                                                        resourceId = ViewIds.switch_toggle;
                                                                                        // A child at switch_toggle that is not a
                                                                                        // SwitchMaterial makes this cast throw
                                                                                        // ClassCastException.
                                                                                        final SwitchMaterial switchToggle = (SwitchMaterial) ViewFinder.findView(
                                                                                            rootView, resourceId);
                                                                                        if (switchToggle != null) {
                                                                                            resourceId = ViewIds.title;
                                                                                            final RobotoTextView titleView = (RobotoTextView) ViewFinder.findView(
                                                                                                rootView, resourceId);
                                                                                            if (titleView != null) {
                                                                                                resourceId = ViewIds.label_two;
                                                                                                final RobotoTextView labelTwo = (RobotoTextView) ViewFinder.findView(
                                                                                                    rootView, resourceId);
                                                                                                if (labelTwo != null) {
                                                                                                    resourceId = ViewIds.label_three;
                                                                                                    final RobotoTextView labelThree = (RobotoTextView) ViewFinder.findView(
                                                                                                        rootView, resourceId);
                                                                                                    if (labelThree != null) {
                                                                                                        resourceId = ViewIds.label_four;
                                                                                                        final RobotoTextView labelFour = (RobotoTextView) ViewFinder.findView(
                                                                                                            rootView, resourceId);
                                                                                                        if (labelFour != null) {
                                                                                                            resourceId = ViewIds.tv_option5;
                                                                                                            final FilterSelectedView filterFive = (FilterSelectedView) ViewFinder.findView(
                                                                                                                rootView, resourceId);
                                                                                                            if (filterFive != null) {
                                                                                                                resourceId = ViewIds.tv_option6;
                                                                                                                final FilterSelectedView filterSix = (FilterSelectedView) ViewFinder.findView(
                                                                                                                    rootView, resourceId);
                                                                                                                if (filterSix != null) {
                                                                                                                    resourceId = ViewIds.tv_option7;
                                                                                                                    final FilterSelectedView filterSeven = (FilterSelectedView) ViewFinder.findView(
                                                                                                                        rootView, resourceId);
                                                                                                                    if (filterSeven != null) {
                                                                                                                        resourceId = ViewIds.tv_option8;
                                                                                                                        final FilterSelectedView filterEight = (FilterSelectedView) ViewFinder.findView(
                                                                                                                            rootView, resourceId);
                                                                                                                        if (filterEight != null) {
                                                                                                                            resourceId = ViewIds.tv_option9;
                                                                                                                            final FilterSelectedView filterNine = (FilterSelectedView) ViewFinder.findView(
                                                                                                                                rootView, resourceId);
                                                                                                                            if (filterNine != null) {
                                                                                                                                // Reached only after all thirty child lookups
                                                                                                                                // returned non-null. Arguments follow the
                                                                                                                                // constructor's parameter order, which mixes
                                                                                                                                // numbered names (filterFive before filterOne,
                                                                                                                                // progressThree before progressTwo). Nine
                                                                                                                                // FilterSelectedView and three ProgressBar arguments
                                                                                                                                // share a type, so a misplaced one compiles and
                                                                                                                                // quietly binds the wrong view.
                                                                                                                                return new FilterLayoutBinding(
                                                                                                                                    (FrameLayout) rootView,
                                                                                                                                    bottomContainer,
                                                                                                                                    firstContainer,
                                                                                                                                    secondContainer,
                                                                                                                                    headerSection,
                                                                                                                                    footerSection,
                                                                                                                                    labelFour,
                                                                                                                                    labelOne,
                                                                                                                                    labelThree,
                                                                                                                                    labelTwo,
                                                                                                                                    detailsSection,
                                                                                                                                    frameContainer,
                                                                                                                                    stickyButton,
                                                                                                                                    scrollView,
                                                                                                                                    switchToggle,
                                                                                                                                    filterFive,
                                                                                                                                    filterOne,
                                                                                                                                    filterThree,
                                                                                                                                    filterTwo,
                                                                                                                                    firstInput,
                                                                                                                                    filterEight,
                                                                                                                                    filterFour,
                                                                                                                                    filterNine,
                                                                                                                                    filterSeven,
                                                                                                                                    filterSix,
                                                                                                                                    secondInput,
                                                                                                                                    thirdInput,
                                                                                                                                    progressOne,
                                                                                                                                    progressThree,
                                                                                                                                    progressTwo,
                                                                                                                                    titleView);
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
        // For example, if only tv_option6 is absent, the chain passes filterFive, sets resourceId
        // to ViewIds.tv_option6, gets null and falls through to here. The message names tv_option6
        // even if tv_option7 to tv_option9 are also absent, because those are never looked up.
        // getResourceName throws Resources.NotFoundException if the id itself cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment. With a null parent the inflater has no ViewGroup
     * to create LayoutParams from, so the root's layout attributes are not applied yet.
     */
    public static FilterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterLayoutBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off, so the returned view is the layout root itself. A
        // non-null parent only supplies matching layout params.
        final View root = inflater.inflate(LayoutIds.filter_layout, parent, false);
        if (attachToParent) {
            // Attaching happens by hand, so attachToParent true requires a non-null parent. The
            // view is added before bind, so if bind throws, the parent still holds the new view.
            parent.addView(root);
        }
        // bind receives the inflated root in both the attached and unattached cases.
        return bind(root);
    }

    /**
     * Returns the object bind received, typed as FrameLayout.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Only stores references. Every child view passed in has already passed a null check in bind,
     * and being private, it cannot be reached except from bind.
     */
    private FilterLayoutBinding(
        FrameLayout rootView,
        LinearLayout bottomContainer,
        LinearLayout firstContainer,
        LinearLayout secondContainer,
        ProgressTrackerBinding headerSection,
        ImageRowBinding footerSection,
        RobotoTextView labelFour,
        RobotoTextView labelOne,
        RobotoTextView labelThree,
        RobotoTextView labelTwo,
        DetailsSectionBinding detailsSection,
        FrameLayout frameContainer,
        MqStickyButton stickyButton,
        NestedScrollView scrollView,
        SwitchMaterial switchToggle,
        FilterSelectedView filterFive,
        FilterSelectedView filterOne,
        FilterSelectedView filterThree,
        FilterSelectedView filterTwo,
        MBEditView firstInput,
        FilterSelectedView filterEight,
        FilterSelectedView filterFour,
        FilterSelectedView filterNine,
        FilterSelectedView filterSeven,
        FilterSelectedView filterSix,
        MBEditView secondInput,
        MBEditView thirdInput,
        ProgressBar progressOne,
        ProgressBar progressThree,
        ProgressBar progressTwo,
        RobotoTextView titleView) {
        // Fields are assigned by name, so unlike the call in bind, the order of these lines has no
        // effect.
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.detailsSection = detailsSection;
        this.frameContainer = frameContainer;
        this.stickyButton = stickyButton;
        this.scrollView = scrollView;
        this.switchToggle = switchToggle;
        this.filterFive = filterFive;
        this.filterOne = filterOne;
        this.filterThree = filterThree;
        this.filterTwo = filterTwo;
        this.firstInput = firstInput;
        this.filterEight = filterEight;
        this.filterFour = filterFour;
        this.filterNine = filterNine;
        this.filterSeven = filterSeven;
        this.filterSix = filterSix;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.progressOne = progressOne;
        this.progressThree = progressThree;
        this.progressTwo = progressTwo;
        this.titleView = titleView;
    }
}
