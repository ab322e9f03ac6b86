/*
 * Wires the report generation screen by hand, in the style of a generated Dagger component. A
 * Builder collects a ReportPresenterFactory and an AppComponent, and build() passes both to e_2.a
 * before returning a GenerateReportInjector. On inject(activity), the injector fills the
 * activity's common fields and then its form fields. Those are a FormPresenter built by
 * SearchProvider from eleven AppComponent dependencies, the AppComponent's intentNavigator as the
 * string provider, and its featureFlags.
 */
package app.reports.di;

import app.accounts.presenter.FormPresenter;
import app.dashboard.listener.FormInjector;
import app.di.AppComponent;

import au.com.valrevan.reports.view.activity.GenerateReportActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class GenerateReportComponent {
  public static GenerateReportComponent.Builder builder() {
    return new GenerateReportComponent.Builder();
  }

  public static final class Builder {
    private ReportPresenterFactory reportPresenterFactory;

    private AppComponent appComponent;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * Only the values held at build time matter, since the setters may be called in any order. A
     * later setter call on the same Builder affects only later builds, not injectors already
     * returned.
     */
    public GenerateReportInjector build() {
      e_2.a(reportPresenterFactory, ReportPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new GenerateReportInjectorImpl(reportPresenterFactory, appComponent);
    }

    public Builder reportPresenterFactory(ReportPresenterFactory reportPresenterFactory) {
      this.reportPresenterFactory = e_2.b(reportPresenterFactory);
      return this;
    }

    private Builder() {}
  }

  private static final class GenerateReportInjectorImpl implements GenerateReportInjector {
    private final GenerateReportInjectorImpl generateReportInjectorImpl = this;

    private final AppComponent appComponent;

    private final ReportPresenterFactory reportPresenterFactory;

    GenerateReportInjectorImpl(ReportPresenterFactory reportPresenterFactory, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.reportPresenterFactory = reportPresenterFactory;
    }

    private GenerateReportActivity injectActivity(GenerateReportActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // The form presenter goes in after the eight shared activity fields, followed by the string
      // provider and the feature flags.
      FormInjector.inject(instance, formPresenter());
      FormInjector.injectStringProvider(instance, e_2.d(appComponent.intentNavigator()));
      FormInjector.injectFeatureFlags(instance, e_2.d(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void inject(GenerateReportActivity activity) {
      injectActivity(activity);
    }

    /**
     * SearchProvider's eleven parameters all have distinct types, so swapping two arguments here
     * fails to compile unless one argument also fits the other type. A new presenter is requested
     * on each call.
     */
    FormPresenter formPresenter() {
      return SearchProvider.proxyCreatePresenter(reportPresenterFactory, e_2.d(appComponent.reportService()), e_2.d(appComponent.searchAddressRepository()), e_2.d(appComponent.transactionRepositoryImpl()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.searchModel()), e_2.d(appComponent.statementErrorMessages()), e_2.d(appComponent.resourceProvider()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.miawRepository()));
    }
  }
}
