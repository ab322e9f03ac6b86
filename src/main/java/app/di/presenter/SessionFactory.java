/*
 * Supplies TorriMexViewModel instances for a dependency graph. create() captures five providers,
 * get() reads each one, and newInstance passes the values to the view model's constructor.
 * newInstance is public and static, so the same construction can be done without any providers.
 */
package app.di.presenter;

import analytics2.Analytics;
import app.errors2.UnknownErrorClassifier;
import app.torrimex.TorriMexRepository;
import app.preference.PreferenceRepository;
import app.scheduler.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() builds a new TorriMexViewModel. Nothing is cached here.
 */
public final class SessionFactory implements Factory<TorriMexViewModel> {
  private final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the SchedulerProvider passed as the second constructor argument.
   */
  private final Provider<SchedulerProvider> networkProvider;

  /**
   * Supplies the PreferenceRepository passed as the third constructor argument.
   */
  private final Provider<PreferenceRepository> sessionProvider;

  private final Provider<UnknownErrorClassifier> clockProvider;

  private final Provider<TorriMexRepository> settingsProvider;

  /**
   * The field names do not follow their types. clockProvider supplies the UnknownErrorClassifier
   * and settingsProvider supplies the TorriMexRepository. Wire them by type.
   */
  private SessionFactory(Provider<Analytics> analyticsProvider, Provider<SchedulerProvider> networkProvider, Provider<PreferenceRepository> sessionProvider, Provider<UnknownErrorClassifier> clockProvider, Provider<TorriMexRepository> settingsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The arguments are stored in the order received, so callers must pass them in the same by-type
   * order as the constructor.
   */
  public static SessionFactory create(Provider<Analytics> analyticsProvider, Provider<SchedulerProvider> networkProvider, Provider<PreferenceRepository> sessionProvider, Provider<UnknownErrorClassifier> clockProvider, Provider<TorriMexRepository> settingsProvider) {
    return new SessionFactory(analyticsProvider, networkProvider, sessionProvider, clockProvider, settingsProvider);
  }

  /**
   * The constructor order is analytics, scheduler, preferences, error classifier, TorriMex
   * repository.
   */
  public static TorriMexViewModel newInstance(Analytics analytics, SchedulerProvider scheduler,
      PreferenceRepository preferenceRepository,
      UnknownErrorClassifier unknownErrorClassifier, TorriMexRepository torriMexRepository) {
    return new TorriMexViewModel(analytics, scheduler, preferenceRepository, unknownErrorClassifier, torriMexRepository);
  }

  @Override
  public TorriMexViewModel get() {
    // Providers are read in constructor order on each call. If any provider throws, no view model
    // is built and the exception reaches the caller of get().
    return newInstance(analyticsProvider.get(), networkProvider.get(), sessionProvider.get(), clockProvider.get(), settingsProvider.get());
  }
}
