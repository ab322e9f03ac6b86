// Stands for androidx.viewbinding.ViewBindings.
package app.views;

import android.view.View;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** The same lookup as viewbinding.ViewFinder, under the names the files of this package use. */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T find(View rootView, @IdRes int id) {
        return viewbinding.ViewFinder.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findChild(View rootView, @IdRes int id) {
        return viewbinding.ViewFinder.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findChildView(View rootView, @IdRes int id) {
        return viewbinding.ViewFinder.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findViewById(View rootView, @IdRes int id) {
        return viewbinding.ViewFinder.findChildViewById(rootView, id);
    }
}
