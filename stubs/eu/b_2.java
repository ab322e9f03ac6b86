// Stands for dagger.internal.DoubleCheck.
package eu;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

/** Dagger's double check under its renamed name; it hands on to dagger.internal.DoubleCheck. */
public final class b_2<T> implements c_2<T>, du.a_2<T> {
  private final dagger.internal.Provider<T> provider;

  private b_2(dagger.internal.Provider<T> provider) {
    this.provider = provider;
  }

  /** DoubleCheck.lazy; the result is Dagger's Lazy under its renamed name. */
  @SuppressWarnings("unchecked")
  public static <T> du.a_2<T> b(dagger.internal.Provider<? extends T> delegate) {
    Lazy<T> lazy = DoubleCheck.lazy((dagger.internal.Provider<T>) delegate);
    return lazy::get;
  }

  /** DoubleCheck.provider. */
  @SuppressWarnings("unchecked")
  public static <T> b_2<T> c(dagger.internal.Provider<? extends T> delegate) {
    return new b_2<>(DoubleCheck.provider((dagger.internal.Provider<T>) delegate));
  }

  @Override
  public T get() {
    return provider.get();
  }
}
