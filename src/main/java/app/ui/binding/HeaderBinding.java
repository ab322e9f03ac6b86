/*
 * Exposes the payee header row's five child views as fields once bind has found all of them under
 * the given root. bind walks the ids in a fixed order, records each id before its lookup and
 * leaves the labelled block at the first null. The recorded id is then turned into a resource name
 * for the exception. The constructor is private, so bind is the only way in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.valrevan.R;
import au.com.valrevan.widget.PayeeFloatingActionButton;

import viewbinding.ViewFinder;

/**
 * The payee header row that the payee cards include (CardHeaderBinding, SwipeCardBinding): the
 * clickable row, the payee's floating icon, name and account line, and the PayID badge.
 */
public final class HeaderBinding {
    private final View root;

    public final RelativeLayout layoutPayee;

    public final PayeeFloatingActionButton payeeFloatingActionButton;

    public final TextView txtPayeeName;

    public final TextView txtPayeeAccount;

    public final ImageView imgPayId;

    private HeaderBinding(View root, RelativeLayout layoutPayee,
            PayeeFloatingActionButton payeeFloatingActionButton, TextView txtPayeeName,
            TextView txtPayeeAccount, ImageView imgPayId) {
        this.root = root;
        this.layoutPayee = layoutPayee;
        this.payeeFloatingActionButton = payeeFloatingActionButton;
        this.txtPayeeName = txtPayeeName;
        this.txtPayeeAccount = txtPayeeAccount;
        this.imgPayId = imgPayId;
    }

    public View getRoot() {
        return root;
    }

    public static HeaderBinding bind(View rootView) {
        // Holds the id of the current lookup. After a break it is the id of the first view not
        // found, for example R.id.txtPayeeName if the name is the first absent view.
        int id;
        missingId: {
            id = R.id.layoutPayee;
            RelativeLayout layoutPayee = ViewFinder.findChildViewById(rootView, id);
            if (layoutPayee == null) {
                break missingId;
            }
            id = R.id.payeeFloatingActionButton;
            PayeeFloatingActionButton payeeFloatingActionButton = ViewFinder.findChildViewById(rootView, id);
            if (payeeFloatingActionButton == null) {
                break missingId;
            }
            id = R.id.txtPayeeName;
            TextView txtPayeeName = ViewFinder.findChildViewById(rootView, id);
            if (txtPayeeName == null) {
                break missingId;
            }
            id = R.id.txtPayeeAccount;
            TextView txtPayeeAccount = ViewFinder.findChildViewById(rootView, id);
            if (txtPayeeAccount == null) {
                break missingId;
            }
            id = R.id.imgPayId;
            ImageView imgPayId = ViewFinder.findChildViewById(rootView, id);
            if (imgPayId == null) {
                break missingId;
            }
            // rootView is stored as given, with no cast, so any View can be the header's root.
            return new HeaderBinding(rootView, layoutPayee, payeeFloatingActionButton, txtPayeeName,
                    txtPayeeAccount, imgPayId);
        }
        // getResourceName turns the int id into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
