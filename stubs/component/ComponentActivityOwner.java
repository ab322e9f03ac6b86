// Stands for androidx.activity.ComponentActivity.
package component;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The files call the activity's getters in their Java form; this holds the activity and hands each
 * call on to it.
 */
public final class ComponentActivityOwner {
    private final ComponentActivity activity;

    public ComponentActivityOwner(ComponentActivity activity) {
        this.activity = activity;
    }

    public ViewModelStore getViewModelStore() {
        return activity.getViewModelStore();
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
