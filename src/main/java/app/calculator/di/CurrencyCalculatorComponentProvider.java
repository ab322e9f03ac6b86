/*
 * Builds the injector for CurrencyCalculatorActivity in two steps: the builder collects a
 * CurrencyPair and an AppComponent, and build() hands both to a private component whose inject
 * fills the activity. Injection copies eight shared activity dependencies out of the AppComponent,
 * then creates an ExchangePresenter through CurrencyCalculatorFactory.provideCalculator, so the
 * CurrencyPair decides how the presenter is made. Nothing is cached: every inject call reads the
 * AppComponent again and builds a new presenter.
 */
package app.calculator.di;

import app.di.AppComponent;
import au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import calculator.CurrencyCalculatorUiBinder;
import injection.Preconditions;
import travel.currency.ExchangePresenter;

public final class CurrencyCalculatorComponentProvider {
  public static CurrencyCalculatorComponentBuilder builder() {
    return new CurrencyCalculatorComponentBuilder();
  }

  public static final class CurrencyCalculatorComponentBuilder {
    private CurrencyPair currencyModule;

    private AppComponent coreModule;

    private CurrencyCalculatorComponentBuilder() {
    }

    public CurrencyCalculatorComponentBuilder currencyPair(CurrencyPair currencyModule) {
      // Each setter stores its argument after Preconditions.checkNotNull and returns the builder,
      // so calls chain in any order before build.
      this.currencyModule = Preconditions.checkNotNull(currencyModule);
      return this;
    }

    public CurrencyCalculatorComponentBuilder coreComponent(AppComponent coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public CurrencyCalculatorInjector build() {
      // Both modules are checked with checkBuilderRequirement and neither gets a default, so both
      // setters have to run before build.
      Preconditions.checkBuilderRequirement(this.currencyModule, CurrencyPair.class);
      Preconditions.checkBuilderRequirement(this.coreModule, AppComponent.class);
      return new CurrencyCalculatorComponentImpl(this.currencyModule, this.coreModule);
    }
  }

  private static final class CurrencyCalculatorComponentImpl implements CurrencyCalculatorInjector {
    private final CurrencyCalculatorComponentImpl self = this;

    private final AppComponent coreModule;

    private final CurrencyPair currencyModule;

    CurrencyCalculatorComponentImpl(CurrencyPair currencyModuleParam,
        AppComponent coreModuleParam) {
      this.coreModule = coreModuleParam;
      this.currencyModule = currencyModuleParam;
    }

    /**
     * Sets the eight base activity fields first, each value from the AppComponent passed through
     * checkNotNullFromComponent, then the presenter; the same instance comes back filled.
     */
    private CurrencyCalculatorActivity injectActivity(CurrencyCalculatorActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(coreModule.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(coreModule.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(coreModule.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(coreModule.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(coreModule.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(coreModule.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(coreModule.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(coreModule.imageLoader()));
      CurrencyCalculatorUiBinder.injectPresenter(instance, createPresenter());
      return instance;
    }

    @Override
    public void inject(CurrencyCalculatorActivity activity) {
      // The returned instance is ignored because injectActivity changes the activity in place.
      injectActivity(activity);
    }

    ExchangePresenter createPresenter() {
      // Both schedulers go through fu.u_2.of before reaching provideCalculator, which passes the
      // CurrencyPair the UI scheduler ahead of the IO one.
      return CurrencyCalculatorFactory.provideCalculator(currencyModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(coreModule.ioScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(coreModule.uiScheduler())), Preconditions.checkNotNullFromComponent(coreModule.travelTileDataSource()), Preconditions.checkNotNullFromComponent(coreModule.analytics()));
    }
  }
}
