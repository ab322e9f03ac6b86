// Stands for androidx.viewbinding.ViewBindings.
package app.views;

import android.view.View;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** ViewBindings.findChildViewById under the name the binding files of this package use. */
public final class ViewLookup {
    private ViewLookup() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
