// Stands for androidx.viewbinding.ViewBindings.
package app.view.util;

import android.view.View;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** The view-binding lookup under the name these files use: findChildViewById is ViewBindings.findChildViewById. */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
