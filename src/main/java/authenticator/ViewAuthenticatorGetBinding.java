/*
 * Binds the authenticator row layout's four child views by id, checking icon, title, content and
 * button in that order. The first one that is not found ends the search with an exception, so a
 * binding only ever exists with all four views present. The root view has to be a LinearLayout,
 * because bind casts it.
 */
package authenticator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewbinding.ViewFinder;

/**
 * View binding of the "get the authenticator" row (view_authenticator_get): an icon, a title, a
 * content line and a button. All four views are required.
 */
public final class ViewAuthenticatorGetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView content;

    @NonNull
    public final Button button;

    private ViewAuthenticatorGetBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView title, @NonNull TextView content, @NonNull Button button) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.button = button;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAuthenticatorGetBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a view is missing, the exception names
        // that view's id.
        int id = au.com.valrevan.R.id.icon;
        ImageView icon = ViewFinder.find(rootView, id);
        if (icon != null) {
            id = au.com.valrevan.R.id.title;
            TextView title = ViewFinder.find(rootView, id);
            if (title != null) {
                id = au.com.valrevan.R.id.content;
                TextView content = ViewFinder.find(rootView, id);
                if (content != null) {
                    id = au.com.valrevan.R.id.button;
                    Button button = ViewFinder.find(rootView, id);
                    if (button != null) {
                        // A root that is not a LinearLayout fails this cast with a
                        // ClassCastException, even when all four views were found.
                        return new ViewAuthenticatorGetBinding((LinearLayout) rootView, icon, title, content, button);
                    }
                }
            }
        }
        // Reached only after one of the lookups returned null. The message gives the missing id's
        // resource name rather than its number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
