/*
 * Serves one WealthPresenterFactory and one AppComponent to five screens: the portfolio,
 * statements and transactions fragments and two wealth activities. A Builder collects both values,
 * passes each to e_2.a with its class, and creates the private component. Each public inject
 * method delegates to a private helper that writes fields through that screen's injector class,
 * and the activity helpers first set the same eight base fields from AppComponent getters.
 * Presenters come from four factory classes in this package that call the shared
 * WealthPresenterFactory, and a new presenter is built on every injection.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wealth.injection.WealthAccountDetailsInjector;
import app.wealth.presenter.AbstractDetailsPresenter;
import app.wealth.presenter.ContentPresenter;
import app.wealth.presenter.StatementPresenterBase;
import app.wealth.presenter.WealthMoreOptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.BaseWealthActivity;
import au.com.valrevan.banking.wealth.view.activity.WealthAccountDetailsActivity;
import au.com.valrevan.banking.wealth.view.fragment.PortfolioFragment;
import au.com.valrevan.banking.wealth.view.fragment.PortfolioFragmentInjector;
import au.com.valrevan.banking.wealth.view.fragment.WealthStatementsFragment;
import au.com.valrevan.banking.wealth.view.fragment.WealthStatementsFragmentInjector;
import au.com.valrevan.banking.wealth.view.fragment.WealthTransactionsFragment;
import au.com.valrevan.banking.wealth.view.fragment.WealthTransactionsFragmentInjector;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

/**
 *  {@link WealthPresenterFactory} Component
 */
public final class WealthComponent {
  /**
   * Each call returns a new Builder, so separately built components never share configuration.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters store their argument after e_2.b and return the same builder; they can be chained in
   * any order, and calling one twice keeps only the later value.
   */
  public static final class Builder {
    private WealthPresenterFactory wealthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public Builder wealthModule(WealthPresenterFactory wealthModule) {
      this.wealthModule = e_2.b(wealthModule);
      return this;
    }

    public WealthComponent2 build() {
      e_2.a(wealthModule, WealthPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new WealthComponentImpl(wealthModule, appComponent);
    }
  }

  private static final class WealthComponentImpl implements WealthComponent2 {
    private final WealthComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final WealthPresenterFactory wealthModule;

    /**
     * Both fields are final, so every presenter from this component uses the single module and
     * AppComponent passed in here.
     */
    WealthComponentImpl(WealthPresenterFactory wealthModuleParam,
        AppComponent appComponentParam) {

      this.appComponent = appComponentParam;
      this.wealthModule = wealthModuleParam;


    }

    /**
     * The portfolio fragment gets a fresh details presenter, then the wallpaper presenter and
     * analytics from AppComponent.
     */
    private PortfolioFragment injectPortfolioFragment(PortfolioFragment instance) {
      PortfolioFragmentInjector.injectPortfolioPresenter(instance, abstractDetailsPresenter());
      PortfolioFragmentInjector.injectWallPaperPresenter(instance, e_2.d(appComponent.wallPaperPresenter()));
      PortfolioFragmentInjector.injectAnalytics(instance, e_2.d(appComponent.analytics()));
      return instance;
    }

    /**
     * The base fields come first, then the three fields specific to this screen: the more-options
     * presenter, the feature flags and the intent navigator.
     */
    private WealthAccountDetailsActivity injectWealthAccountDetailsActivity(WealthAccountDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      WealthAccountDetailsInjector.injectPresenter(instance, wealthMoreOptionsPresenter());
      WealthAccountDetailsInjector.injectFeatureFlags(instance, e_2.d(appComponent.featureFlags()));
      WealthAccountDetailsInjector.injectDetailsHelper(instance, e_2.d(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Only the eight base fields are set; BaseWealthActivity receives no presenter from this
     * component.
     */
    private BaseWealthActivity injectBaseWealthActivity(BaseWealthActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      return instance;
    }

    /**
     * The statements fragment needs only its ContentPresenter, which is built anew on each call.
     */
    private WealthStatementsFragment injectWealthStatementsFragment(WealthStatementsFragment instance) {
      WealthStatementsFragmentInjector.injectPresenter(instance, contentPresenter());
      return instance;
    }

    /**
     * The transactions fragment gets only its StatementPresenterBase.
     */
    private WealthTransactionsFragment injectWealthTransactionsFragment(WealthTransactionsFragment instance) {
      WealthTransactionsFragmentInjector.injectWealthTransactionPresenter(instance, statementPresenterBase());
      return instance;
    }

    /**
     * Each public entry point below is a one-line forward, and the instance the helper returns is
     * discarded.
     */
    @Override
    public void injectStatements(WealthStatementsFragment wealthStatementsFragment) {
      injectWealthStatementsFragment(wealthStatementsFragment);
    }

    @Override
    public void injectWealthActivity(BaseWealthActivity baseWealthActivity) {
      injectBaseWealthActivity(baseWealthActivity);
    }

    @Override
    public void injectAccountDetails(WealthAccountDetailsActivity wealthAccountDetailsActivity) {
      injectWealthAccountDetailsActivity(wealthAccountDetailsActivity);
    }

    @Override
    public void injectPortfolio(PortfolioFragment portfolioFragment) {
      injectPortfolioFragment(portfolioFragment);
    }

    @Override
    public void injectTransactions(WealthTransactionsFragment wealthTransactionsFragment) {
      injectWealthTransactionsFragment(wealthTransactionsFragment);
    }

    /**
     * Arguments map by position onto WealthAssetDetailsFactory.create, with the two schedulers
     * passed main then io; because they share one type, only position tells them apart.
     */
    AbstractDetailsPresenter abstractDetailsPresenter() {
      return WealthAssetDetailsFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.defaultErrorHandler()), e_2.d(appComponent.featureFlags()));
    }

    /**
     * This presenter receives no WealthRepository. The main scheduler, then the io scheduler,
     * analytics and the MiawRepository are forwarded by position to
     * WealthRepositoryFactory.create.
     */
    WealthMoreOptionsPresenter wealthMoreOptionsPresenter() {
      return WealthRepositoryFactory.create(wealthModule, e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.miawRepository()));
    }

    /**
     * The argument order must match WealthStatementsDataFactory.create: the presenters take the
     * main (ui) scheduler before the io one. The two share a type, so a swap would still compile.
     */
    ContentPresenter contentPresenter() {
      // Two repositories are forwarded ahead of the schedulers, the wealth one before the
      // statement one.
      return WealthStatementsDataFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.statementRepository()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.policyErrorMessages()));
    }

    /**
     * Only the main scheduler is passed, the one the presenter shows its lists on. The error
     * handler comes before analytics, unlike the other presenters here.
     */
    StatementPresenterBase statementPresenterBase() {
      // The transaction repository and the time provider lead the list, and the feature flags
      // close it.
      return WealthTransactionsDataFactory.create(wealthModule, e_2.d(appComponent.transactionRepositoryImpl()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.defaultErrorHandler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.featureFlags()));
    }
  }
}
