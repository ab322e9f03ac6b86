/*
 * Provider-based ExchangePresenter factory: get() resolves each of its four providers once per
 * call and delegates to the static provideCalculator, which the calculator component also calls
 * directly with ready values.
 */
package app.calculator.di;

import analytics2.Analytics;
import app.travel.TravelTileDataSource;
import injection.Factory;
import injection.Preconditions;
import javax.inject.Provider;
import fu.Scheduler;
import travel.currency.ExchangePresenter;

public final class CurrencyCalculatorFactory implements Factory<ExchangePresenter> {
  private final CurrencyPair module;

  private final Provider<Scheduler> ioThreadProvider;

  private final Provider<Scheduler> uiThreadProvider;

  private final Provider<TravelTileDataSource> travelTileDataSourceProvider;

  private final Provider<Analytics> analyticsProvider;

  public CurrencyCalculatorFactory(CurrencyPair module, Provider<Scheduler> ioThreadProvider,
      Provider<Scheduler> uiThreadProvider, Provider<TravelTileDataSource> travelTileDataSourceProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.ioThreadProvider = ioThreadProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.travelTileDataSourceProvider = travelTileDataSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExchangePresenter get() {
    // No caching: each get() builds a new presenter from the providers' current values.
    return provideCalculator(module, ioThreadProvider.get(), uiThreadProvider.get(), travelTileDataSourceProvider.get(), analyticsProvider.get());
  }

  public static ExchangePresenter provideCalculator(CurrencyPair module, Scheduler ioThread,
      Scheduler uiThread, TravelTileDataSource travelTileDataSource, Analytics analytics) {
    // The CurrencyPair receives uiThread before ioThread, the reverse of this method's parameter
    // order; its result passes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(uiThread, ioThread, travelTileDataSource, analytics));
  }
}
