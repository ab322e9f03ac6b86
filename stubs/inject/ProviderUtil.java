// Stands for dagger.internal.DoubleCheck (its provider(...) under the name wrap).
package inject;

/** Dagger's DoubleCheck under the name these components use: wrap makes a provider that builds once and then hands back that one value. */
public final class ProviderUtil {
    private ProviderUtil() {
    }

    public static <T> Provider2<T> wrap(javax.inject.Provider<T> delegate) {
        dagger.internal.Provider<T> once = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(delegate));
        return once::get;
    }
}
