package app.util3;

import androidx.lifecycle.ViewModel;

/**
 * The generated factory of ViewModelFactory2: each get() hands back a new ViewModelFactory2 over a
 * lazy of the view model provider, so the view model is built on the factory's first create.
 */
public final class ViewModelFactory2Factory<T extends ViewModel> implements eu.c_2<ViewModelFactory2<T>> {
    private final javax.inject.Provider<T> viewModelProvider;

    private ViewModelFactory2Factory(javax.inject.Provider<T> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends ViewModel> ViewModelFactory2Factory<T> create(javax.inject.Provider<T> viewModelProvider) {
        return new ViewModelFactory2Factory<>(viewModelProvider);
    }

    @Override
    public ViewModelFactory2<T> get() {
        return new ViewModelFactory2<>(dagger.internal.DoubleCheck.lazy(dagger.internal.Providers.asDaggerProvider(viewModelProvider)));
    }
}
