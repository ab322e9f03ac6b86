/*
 * Wires an account picker screen by hand, in the style of a generated Dagger component. The caller
 * gets a Builder from builder(), supplies an AccountReportFactory and an AppComponent in either
 * order, and then calls build(). build() passes both to e_2.a and returns an
 * AccountPickerInjector. That injector's inject(activity) fills the activity's common fields from
 * the AppComponent, then hands it a ReportListPresenter that ReportProviderFactory makes from the
 * factory plus four AppComponent dependencies.
 */
package app.reports.di;

import app.accounts.presenter.ReportListPresenter;
import app.dashboard.listener.ReportListInjector;
import app.di.AppComponent;

import au.com.valrevan.reports.view.activity.AccountPickerActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class AccountPickerComponent {
  public static AccountPickerComponent.Builder builder() {
    return new AccountPickerComponent.Builder();
  }

  public static final class Builder {
    private AccountReportFactory accountReportFactory;

    private AppComponent appComponent;

    /**
     * Returns this so it chains with accountReportFactory before build(). Calling it twice keeps
     * only the last value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public Builder accountReportFactory(AccountReportFactory accountReportFactory) {
      this.accountReportFactory = e_2.b(accountReportFactory);
      return this;
    }

    public AccountPickerInjector build() {
      e_2.a(accountReportFactory, AccountReportFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new AccountPickerInjectorImpl(accountReportFactory, appComponent);
    }

    private Builder() {}
  }

  private static final class AccountPickerInjectorImpl implements AccountPickerInjector {
    private final AccountPickerInjectorImpl accountPickerInjectorImpl = this;

    private final AppComponent appComponent;

    private final AccountReportFactory accountReportFactory;

    AccountPickerInjectorImpl(AccountReportFactory accountReportFactory, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.accountReportFactory = accountReportFactory;
    }

    /**
     * The eight ActivityFieldInjector calls read their values from the AppComponent on every
     * injection, in the same sequence the other report components use. The presenter is injected
     * last.
     */
    private AccountPickerActivity injectActivity(AccountPickerActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      ReportListInjector.inject(instance, reportListPresenter());
      return instance;
    }

    @Override
    public void inject(AccountPickerActivity activity) {
      injectActivity(activity);
    }

    /**
     * Nothing is cached: each inject call asks the AccountReportFactory for a presenter again and
     * reads the four AppComponent dependencies afresh.
     */
    ReportListPresenter reportListPresenter() {
      return ReportProviderFactory.proxyCreatePresenter(accountReportFactory, e_2.d(appComponent.accountApi()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.errorHandler()));
    }
  }
}
