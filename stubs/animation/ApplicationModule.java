// Stands for androidx.core.view.ViewPropertyAnimatorListener.
package animation;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * The listener an item animation reports its start, end and cancel to. It is the library's
 * listener under the name the sources use, so any ApplicationModule can be handed to
 * ViewCompat.animate(view).setListener(...).
 */
public interface ApplicationModule extends ViewPropertyAnimatorListener {
}
