/*
 * Inflates or binds a section list screen with a LinearLayout root: three included sections and a
 * footer, each bound through its own binding class, plus an empty-state text, a content
 * ConstraintLayout, a ProgressBar and two RecyclerViews. inflate creates the view without
 * attaching, adds it to parent when asked and passes it to bind. bind checks each child in order
 * and throws naming the first missing ID; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import views.ViewFinder;

public final class SectionListBinding
{
    private final LinearLayout rootView;

    /**
     * The header, list and footer sections are three separate IconTextBinding instances, each
     * bound from its own child view.
     */
    public final IconTextBinding headerSection;

    public final IconTextBinding listSection;

    public final IconTextBinding footerSection;

    public final RobotoTextView emptyText;

    public final ConstraintLayout contentLayout;

    public final ProgressBar progressBar;

    public final RecyclerView primaryRecycler;

    public final RecyclerView secondaryRecycler;

    public final FooterBinding footerBinding;

    private SectionListBinding(@NonNull LinearLayout rootView,
        @NonNull IconTextBinding headerSection, @NonNull IconTextBinding listSection,
        @NonNull IconTextBinding footerSection, @NonNull RobotoTextView emptyText,
        @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
        @NonNull RecyclerView primaryRecycler, @NonNull RecyclerView secondaryRecycler,
        @NonNull FooterBinding footerBinding)
    {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.listSection = listSection;
        this.footerSection = footerSection;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.primaryRecycler = primaryRecycler;
        this.secondaryRecycler = secondaryRecycler;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static SectionListBinding inflate(@NonNull LayoutInflater inflater)
    {
        // The one-argument form passes no parent and no attachment, so the inflated root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(LayoutIds.sectionList, parent, false);
        if (attachToParent)
        {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionListBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = ViewIds.headerSection;
            // For included sections the raw view is found and null-checked first; only then is it
            // handed to IconTextBinding.bind, and any exception from that call is not caught here
            // and reaches the caller.
            View _headerSection = ViewFinder.find(rootView, id);
            if (_headerSection == null) {
                break missingId;
            }
            IconTextBinding headerSection = IconTextBinding.bind(_headerSection);

            id = ViewIds.listSection;
            View _listSection = ViewFinder.find(rootView, id);
            if (_listSection == null) {
                break missingId;
            }
            IconTextBinding listSection = IconTextBinding.bind(_listSection);

            id = ViewIds.footerSection;
            View _footerSection = ViewFinder.find(rootView, id);
            if (_footerSection == null) {
                break missingId;
            }
            IconTextBinding footerSection = IconTextBinding.bind(_footerSection);

            id = ViewIds.emptyText;
            RobotoTextView emptyText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // ViewIds.progressBar is cast to ProgressBar here, while DividerRowBinding keeps the
            // same ID as a plain View.
            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.find(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.primaryRecycler;
            RecyclerView primaryRecycler = (RecyclerView) ViewFinder.find(rootView, id);
            if (primaryRecycler == null) {
                break missingId;
            }

            id = ViewIds.secondaryRecycler;
            RecyclerView secondaryRecycler = (RecyclerView) ViewFinder.find(rootView, id);
            if (secondaryRecycler == null) {
                break missingId;
            }

            // The footer is looked up under ViewIds.footerBinding and wrapped by
            // FooterBinding.bind, a different class from the one used for footerSection above.
            id = ViewIds.footerBinding;
            View _footerBinding = ViewFinder.find(rootView, id);
            if (_footerBinding == null) {
                break missingId;
            }
            FooterBinding footerBinding = FooterBinding.bind(_footerBinding);

            return new SectionListBinding((LinearLayout) rootView, headerSection, listSection,
                footerSection, emptyText, contentLayout, progressBar, primaryRecycler,
                secondaryRecycler, footerBinding);
        }
        // Example: if the header and list sections are found but footerSection is not, id is
        // ViewIds.footerSection here and neither the later views nor FooterBinding.bind are
        // reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
