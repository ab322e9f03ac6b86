package app.util3;

/**
 * The generated lazy over a view model initializer's provider, which SavedStateFactory reads: the
 * provider is asked once, on the first get(), and that initializer is kept.
 */
public final class ViewModelLazy<T> implements du.a_2<T> {
    private final dagger.Lazy<T> lazy;

    private ViewModelLazy(javax.inject.Provider<T> provider) {
        this.lazy = dagger.internal.DoubleCheck.lazy(dagger.internal.Providers.asDaggerProvider(provider));
    }

    public static <T> ViewModelLazy<T> create(javax.inject.Provider<T> provider) {
        return new ViewModelLazy<>(provider);
    }

    @Override
    public T get() {
        return lazy.get();
    }
}
