/*
 * Wires the report type selection screen by hand, in the style of a generated Dagger component. A
 * Builder collects a SelectReportTypePresenterFactory and an AppComponent, and build() passes both
 * to e_2.a before returning a SelectReportTypeInjector. On inject(activity), the injector fills
 * the common activity fields and then hands over a ReportSelectionPresenter built by
 * SelectReportTypeProvider from six AppComponent dependencies. It also sets the intentNavigator as
 * the string provider and the featureFlags.
 */
package app.reports.di;

import app.accounts.presenter.ReportSelectionPresenter;
import app.dashboard.listener.ReportSelectionInjector;
import app.di.AppComponent;

import au.com.valrevan.reports.view.activity.SelectReportTypeActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class SelectReportTypeComponent {
  public static SelectReportTypeComponent.Builder builder() {
    return new SelectReportTypeComponent.Builder();
  }

  public static final class Builder {
    private SelectReportTypePresenterFactory selectReportTypePresenterFactory;

    private AppComponent appComponent;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * Returns this for chaining. A second call replaces the stored factory, and only the value
     * present when build() runs reaches the injector.
     */
    public Builder selectReportTypePresenterFactory(SelectReportTypePresenterFactory selectReportTypePresenterFactory) {
      this.selectReportTypePresenterFactory = e_2.b(selectReportTypePresenterFactory);
      return this;
    }

    public SelectReportTypeInjector build() {
      e_2.a(selectReportTypePresenterFactory, SelectReportTypePresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new SelectReportTypeInjectorImpl(selectReportTypePresenterFactory, appComponent);
    }

    private Builder() {}
  }

  private static final class SelectReportTypeInjectorImpl implements SelectReportTypeInjector {
    private final SelectReportTypeInjectorImpl selectReportTypeInjectorImpl = this;

    private final AppComponent appComponent;

    private final SelectReportTypePresenterFactory selectReportTypePresenterFactory;

    SelectReportTypeInjectorImpl(SelectReportTypePresenterFactory selectReportTypePresenterFactory, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.selectReportTypePresenterFactory = selectReportTypePresenterFactory;
    }

    private SelectReportTypeActivity injectActivity(SelectReportTypeActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // The presenter is injected after the eight shared activity fields, and the string provider
      // and feature flags follow it.
      ReportSelectionInjector.inject(instance, reportSelectionPresenter());
      ReportSelectionInjector.injectStringProvider(instance, e_2.d(appComponent.intentNavigator()));
      ReportSelectionInjector.injectFeatureFlags(instance, e_2.d(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void inject(SelectReportTypeActivity activity) {
      injectActivity(activity);
    }

    ReportSelectionPresenter reportSelectionPresenter() {
      // scheduler and uiScheduler share the type u_2, so the compiler cannot catch them being
      // swapped. appComponent.scheduler() must stay before appComponent.uiScheduler() to match
      // SelectReportTypeProvider's parameter order. A new presenter is requested on every
      // injection.
      return SelectReportTypeProvider.proxyCreatePresenter(selectReportTypePresenterFactory, e_2.d(appComponent.reportService()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.uiScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.miawRepository()));
    }
  }
}
