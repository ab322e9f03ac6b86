package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link LoadingFormBinding} object.
 */
public final class LoadingFormBinding {
    private final LinearLayout root;

    /**
     * {@link RobotoTextView} view with ID {@code titleId}.
     */
    public final RobotoTextView btnLogin;

    /**
     * {@link TextInputRobotoEditText} view with ID {@code inputId}.
     */
    public final TextInputRobotoEditText edtPassword;

    /**
     * {@link ImageView} view with ID {@code iconId}.
     */
    public final ImageView imgSuccessLogin;

    /**
     * {@link ProgressBar} view with ID {@code progressId}.
     */
    public final ProgressBar progressBar;

    /**
     * {@link RobotoTextView} view with ID {@code subtitleId}.
     */
    public final RobotoTextView txtBody2;

    /**
     * {@link RobotoTextView} view with ID {@code messageId}.
     */
    public final RobotoTextView message;

    /**
     * {@link TextInputLayout} view with ID {@code inputLayoutId}.
     */
    public final TextInputLayout txtInputPassword;

    /**
     * {@link RobotoTextView} view with ID {@code hintId}.
     */
    public final RobotoTextView footer;

    private LoadingFormBinding(LinearLayout root, RobotoTextView btnLogin,
                               TextInputRobotoEditText edtPassword, ImageView imgSuccessLogin,
                               ProgressBar progressBar, RobotoTextView txtBody2,
                               RobotoTextView message, TextInputLayout txtInputPassword,
                               RobotoTextView footer) {
        this.root = root;
        this.btnLogin = btnLogin;
        this.edtPassword = edtPassword;
        this.imgSuccessLogin = imgSuccessLogin;
        this.progressBar = progressBar;
        this.txtBody2 = txtBody2;
        this.message = message;
        this.txtInputPassword = txtInputPassword;
        this.footer = footer;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link LoadingFormBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static LoadingFormBinding bind(View rootView) {
        // id always holds the ID of the most recent lookup. When a lookup returns null, the nested
        // ifs fall through and the exception below names that view. Lookups run in field order, so
        // reordering them changes which view is reported when several are missing.
        int id = ViewIds.titleId;
        final RobotoTextView btnLogin = (RobotoTextView) ViewFinder.find(rootView, id);
        if (btnLogin != null) {
            id = ViewIds.inputId;
            final TextInputRobotoEditText edtPassword = (TextInputRobotoEditText) ViewFinder.find(rootView, id);
            if (edtPassword != null) {
                id = ViewIds.iconId;
                final ImageView imgSuccessLogin = (ImageView) ViewFinder.find(rootView, id);
                if (imgSuccessLogin != null) {
                    id = ViewIds.progressId;
                    final ProgressBar progressBar = (ProgressBar) ViewFinder.find(rootView, id);
                    if (progressBar != null) {
                        id = ViewIds.subtitleId;
                        final RobotoTextView txtBody2 = (RobotoTextView) ViewFinder.find(rootView, id);
                        if (txtBody2 != null) {
                            id = ViewIds.messageId;
                            final RobotoTextView message = (RobotoTextView) ViewFinder.find(rootView, id);
                            if (message != null) {
                                id = ViewIds.inputLayoutId;
                                final TextInputLayout txtInputPassword = (TextInputLayout) ViewFinder.find(rootView, id);
                                if (txtInputPassword != null) {
                                    // The footer field is bound to hintId, so a missing footer is
                                    // reported under that name.
                                    id = ViewIds.hintId;
                                    final RobotoTextView footer = (RobotoTextView) ViewFinder.find(rootView, id);
                                    if (footer != null) {
                                        // The root cast runs only after all eight views are found.
                                        // A root that is not a LinearLayout then fails with
                                        // ClassCastException rather than the missing-view message.
                                        return new LoadingFormBinding((LinearLayout) rootView, btnLogin, edtPassword, imgSuccessLogin, progressBar,
                                                txtBody2, message, txtInputPassword, footer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when some lookup returned null, and id still holds that view's ID.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate a new instance of {@link LoadingFormBinding}.
     *
     * @param inflater used to inflate the layout.
     * @param parent optional view to be the parent of the views in the layout.
     * @param attachToParent boolean indicating whether the views should be
     * attached to parent or not.
     * @return an instance of {@link LoadingFormBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static LoadingFormBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed so the root gets layout params that match it. Attachment is done
        // separately with addView, so attachToParent true needs a non-null parent.
        final View view = inflater.inflate(LayoutIds.loadingForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so a missing view throws while the inflated view is
        // already inside parent.
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
