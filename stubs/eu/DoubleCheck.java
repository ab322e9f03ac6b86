// Stands for dagger.internal.DoubleCheck.
package eu;

import dagger.Lazy;

/**
 * Dagger's double check under this renamed class, by its own member names and by the renamed ones
 * that {@link b_2} also carries; it hands on to dagger.internal.DoubleCheck.
 */
public final class DoubleCheck<T> implements c_2<T>, du.a_2<T> {
  private final dagger.internal.Provider<T> provider;

  private DoubleCheck(dagger.internal.Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  public static <T> DoubleCheck<T> provider(dagger.internal.Provider<? extends T> delegate) {
    return new DoubleCheck<>(dagger.internal.DoubleCheck.provider((dagger.internal.Provider<T>) delegate));
  }

  /** The result is Dagger's Lazy under its renamed name. */
  @SuppressWarnings("unchecked")
  public static <T> du.a_2<T> lazy(dagger.internal.Provider<? extends T> delegate) {
    Lazy<T> lazy = dagger.internal.DoubleCheck.lazy((dagger.internal.Provider<T>) delegate);
    return lazy::get;
  }

  /** lazy. */
  public static <T> du.a_2<T> b(dagger.internal.Provider<? extends T> delegate) {
    return lazy(delegate);
  }

  /** provider. */
  public static <T> DoubleCheck<T> c(dagger.internal.Provider<? extends T> delegate) {
    return provider(delegate);
  }

  @Override
  public T get() {
    return provider.get();
  }
}
