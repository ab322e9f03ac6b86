/*
 * Gives the dialog's code typed, final references to its views, created by inflate or by bind on
 * an existing root; both paths end in the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.valrevan.R;

/**
 * The views of the password re-entry dialog (layout reenter_password).
 */
public final class ReenterPasswordBinding {
    private final LinearLayout root;
    public final TextView txtHeader;
    public final EditText etPassword;
    public final TextView txtError;
    public final ProgressBar progressBar;
    public final ImageView imgSuccessLogin;
    public final Button btnCancel;
    public final Button btnSubmit;

    private ReenterPasswordBinding(LinearLayout root, TextView txtHeader, EditText etPassword,
                                   TextView txtError, ProgressBar progressBar,
                                   ImageView imgSuccessLogin, Button btnCancel, Button btnSubmit) {
        this.root = root;
        this.txtHeader = txtHeader;
        this.etPassword = etPassword;
        this.txtError = txtError;
        this.progressBar = progressBar;
        this.imgSuccessLogin = imgSuccessLogin;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ReenterPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attach set would return the parent instead of the root, so attachment is
        // done by hand after inflating unattached.
        View root = inflater.inflate(R.layout.reenter_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReenterPasswordBinding bind(View rootView) {
        // Arguments are matched by position. txtHeader and txtError are both TextViews, and
        // btnCancel and btnSubmit are both Buttons, so swapping two lookups compiles and silently
        // swaps the fields. Each generic findViewById takes its type from the constructor
        // parameter, so a view of the wrong class fails with ClassCastException here.
        return new ReenterPasswordBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.txtHeader),
                rootView.findViewById(R.id.etPassword),
                rootView.findViewById(R.id.txtError),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.imgSuccessLogin),
                rootView.findViewById(R.id.btnCancel),
                rootView.findViewById(R.id.btnSubmit));
    }
}
