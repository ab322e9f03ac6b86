// Stands for dagger.internal.DoubleCheck (its provider method, under the name wrap).
package inject;

import dagger.internal.DoubleCheck;

/** Dagger's scoping of a provider under the name these components call it by. */
public final class ProviderUtil {
  private ProviderUtil() {
  }

  /** DoubleCheck.provider: the first value the delegate gives is kept and handed out from then on. */
  public static <T> Provider2<T> wrap(Provider2<T> delegate) {
    javax.inject.Provider<T> scoped = DoubleCheck.provider(delegate);
    return scoped::get;
  }
}
