package app.util3;

import androidx.lifecycle.ViewModel;

/**
 * The generated factory of ViewModelFactory2 under the name the feature components call: each get()
 * hands back a new ViewModelFactory2 over a lazy of the view model provider.
 */
public final class ViewModelFactoryWrapper {
    private ViewModelFactoryWrapper() {
    }

    public static <T extends ViewModel> ViewModelFactory2Factory<T> create(javax.inject.Provider<T> viewModelProvider) {
        return ViewModelFactory2Factory.create(viewModelProvider);
    }
}
