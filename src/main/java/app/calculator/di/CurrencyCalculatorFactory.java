package app.calculator.di;

import analytics2.Analytics;
import app.travel.TravelTileDataSource;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;
import travel.currency.ExchangePresenter;

public final class CurrencyCalculatorFactory implements Factory<ExchangePresenter> {
  /**
   * Static, so the component calls it without an instance. Each call goes back to the module;
   * nothing is cached here.
   */
  public static ExchangePresenter provideCalculator(CurrencyPair module, Scheduler ioThread,
      Scheduler uiThread, TravelTileDataSource travelTileDataSource, Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(ioThread, uiThread, travelTileDataSource, analytics));
  }
}
