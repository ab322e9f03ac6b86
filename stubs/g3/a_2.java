// Stands for androidx.viewbinding.ViewBindings.
package g3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The renamed form of ViewBindings; each member hands on to it. */
public final class a_2 {
    private a_2() {
    }

    /** ViewBindings.findChildViewById. */
    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
