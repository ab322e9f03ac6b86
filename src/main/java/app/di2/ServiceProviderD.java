package app.di2;

import app.errors2.UnknownErrorClassifier;
import eu.c_2;
import eu.e_2;

/**
 * Returns RepositoryModule.provideClock() as an UnknownErrorClassifier after e_2.e. It takes no
 * Context, and get() always throws.
 */
public final class ServiceProviderD implements c_2<UnknownErrorClassifier> {
  public static UnknownErrorClassifier provideServiceD(RepositoryModule instance) {
    return e_2.e(instance.provideClock());
  }

  @Override
  public UnknownErrorClassifier get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }
}
